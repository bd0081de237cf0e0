/*
 * Butter Knife binder for the company info screen: bind builds an InnerUnbinder that looks up the
 * back button, three section layouts and the company name text on the target, and unbind sets all
 * five fields and its own target reference back to null.
 */
package com.evmerel.zhhq.Safety.CompanySearch;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

/**
* Generated class from Butter Knife. Do not modify!
*/
public class SafeCompanyInfoActivity$$ViewBinder<T extends com.evmerel.zhhq.Safety.CompanySearch.SafeCompanyInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Safety.CompanySearch.SafeCompanyInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a view missing from the layout or of another type makes
      // binding throw, with the field name given as the last argument.
      target.backBtn = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'backBtn'", ImageButton.class);
      target.basicInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_basic_info, "field 'basicInfoLayout'", LinearLayout.class);
      target.hbInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_hb_info, "field 'hbInfoLayout'", LinearLayout.class);
      target.hbxcInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_hb_xcinfo, "field 'hbxcInfoLayout'", LinearLayout.class);
      target.companyNameTextView = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTextView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backBtn = null;
      target.basicInfoLayout = null;
      target.hbInfoLayout = null;
      target.hbxcInfoLayout = null;
      target.companyNameTextView = null;

      this.target = null;
    }
  }
}
