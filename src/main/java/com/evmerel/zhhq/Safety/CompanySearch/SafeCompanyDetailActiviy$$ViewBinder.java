/*
 * Butter Knife binder for the company detail screen: bind creates an InnerUnbinder, whose
 * constructor stores the target and assigns its list view field, and unbind later clears both.
 */
package com.evmerel.zhhq.Safety.CompanySearch;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

/**
* Generated class from Butter Knife. Do not modify!
*/
public class SafeCompanyDetailActiviy$$ViewBinder<T extends com.evmerel.zhhq.Safety.CompanySearch.SafeCompanyDetailActiviy> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Safety.CompanySearch.SafeCompanyDetailActiviy> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookup: Butter Knife throws if lv_company_detail is absent or is not a ListView,
      // naming the field in the message.
      target.companyDetailLV = finder.findRequiredViewAsType(source, R.id.lv_company_detail, "field 'companyDetailLV'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.companyDetailLV = null;

      this.target = null;
    }
  }
}
