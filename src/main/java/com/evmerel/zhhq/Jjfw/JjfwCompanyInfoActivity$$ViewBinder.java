/*
 * Binds the company info screen's views. bind() returns an InnerUnbinder whose constructor looks
 * up five required views in the source and writes them into the target's fields: the back
 * ImageButton, three LinearLayouts and the name TextView. unbind() clears those same five fields
 * and drops the target, and throws IllegalStateException if called again after the bindings are
 * cleared.
 */
package com.evmerel.zhhq.Jjfw;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class JjfwCompanyInfoActivity$$ViewBinder<T extends JjfwCompanyInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JjfwCompanyInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string names the field in the error raised when the view is absent or is not of
      // the given class.
      target.backBtn = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'backBtn'", ImageButton.class);

      target.basicInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_basic_info, "field 'basicInfoLayout'", LinearLayout.class);

      target.hbInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_hb_info, "field 'hbInfoLayout'", LinearLayout.class);

      target.hbxcInfoLayout = finder.findRequiredViewAsType(source, R.id.layout_hb_xcinfo, "field 'hbxcInfoLayout'", LinearLayout.class);

      target.companyNameTextView = finder.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.backBtn = null;
      target.basicInfoLayout = null;
      target.hbInfoLayout = null;
      target.hbxcInfoLayout = null;
      target.companyNameTextView = null;

      target = null;
    }
  }
}
