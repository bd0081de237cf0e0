/*
 * Butter Knife view binder for the company info screen. bind resolves five required views by id
 * from the source (a back button, three clickable layouts and the company-name TextView) and
 * assigns them to the activity's matching fields. The unbinder holds the target until unbind,
 * which nulls those five fields and the target, so a second unbind throws IllegalStateException.
 */
package com.evmerel.zhhq.Environment.CompanySearch;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentCompanyInfoActivity$$ViewBinder<T extends com.evmerel.zhhq.Environment.CompanySearch.EnvironmentCompanyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Environment.CompanySearch.EnvironmentCompanyInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout without one of these ids makes the bind fail, and the
      // quoted field name identifies which view was missing.
      target.backBtn = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'backBtn'", ImageButton.class);
      target.basicInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_basic_info, "field 'basicInfoLayout'", LinearLayout.class);
      target.hbInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_hb_info, "field 'hbInfoLayout'", LinearLayout.class);
      target.hbxcInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_hb_xcinfo, "field 'hbxcInfoLayout'", LinearLayout.class);
      target.companyNameTextView = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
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
