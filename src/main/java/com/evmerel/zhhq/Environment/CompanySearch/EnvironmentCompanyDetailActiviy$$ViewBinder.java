/*
 * Butter Knife view binder for the company detail screen: bind looks up the required ListView by
 * its id in the given source and stores it in the activity's companyDetailLV field, and the
 * returned unbinder later clears that field. The unbinder keeps the target until unbind, so
 * unbinding a second time throws IllegalStateException.
 */
package com.evmerel.zhhq.Environment.CompanySearch;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentCompanyDetailActiviy$$ViewBinder<T extends com.evmerel.zhhq.Environment.CompanySearch.EnvironmentCompanyDetailActiviy> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Environment.CompanySearch.EnvironmentCompanyDetailActiviy> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.companyDetailLV = finder.findRequiredViewAsType(source, R.id.lv_company_detail, "field 'companyDetailLV'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.companyDetailLV = null;

      this.target = null;
    }
  }
}
