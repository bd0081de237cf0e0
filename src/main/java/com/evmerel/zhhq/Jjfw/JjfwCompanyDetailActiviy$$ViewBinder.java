/*
 * Binds the company detail screen's ListView. bind() returns an InnerUnbinder whose constructor
 * finds the required lv_company_detail view in the source and stores it in the target's field.
 * unbind() clears that field and the target, and throws IllegalStateException if it is called
 * after the bindings are already cleared.
 */
package com.evmerel.zhhq.Jjfw;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class JjfwCompanyDetailActiviy$$ViewBinder<T extends JjfwCompanyDetailActiviy> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JjfwCompanyDetailActiviy> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.companyDetailLV = finder.findRequiredViewAsType(source, R.id.lv_company_detail, "field 'companyDetailLV'", ListView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.companyDetailLV = null;

      target = null;
    }
  }
}
