/*
 * Generated ButterKnife binder for EnvironmentManageBldwChooseActiviy. On bind it fills six of the
 * activity's view fields from the inflated layout, and on unbind it sets them back to null.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentManageBldwChooseActiviy$$ViewBinder<T extends EnvironmentManageBldwChooseActiviy> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so the object returned here is already
    // bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EnvironmentManageBldwChooseActiviy> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of the wrong type throws during
      // binding, and the message names the field.
      target.searchInputET = finder.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchInputET'", EditText.class);
      target.searchBtn = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", Button.class);
      target.searchResultTV = finder.findRequiredViewAsType(source, R.id.tv_search_result, "field 'searchResultTV'", TextView.class);
      target.confirmBtn = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
      target.mainDepartLV = finder.findRequiredViewAsType(source, R.id.lv_main_depart, "field 'mainDepartLV'", ListView.class);
      target.subDepartGV = finder.findRequiredViewAsType(source, R.id.gv_sub_depart, "field 'subDepartGV'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first unbind nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields removes the activity's references to the views. Using them after this
      // point gives null.
      target.searchInputET = null;
      target.searchBtn = null;
      target.searchResultTV = null;
      target.confirmBtn = null;
      target.mainDepartLV = null;
      target.subDepartGV = null;

      this.target = null;
    }
  }
}
