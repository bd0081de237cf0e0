/*
 * Binds the seven view fields of CommunicationDepartChooseActivity from a source by resource id,
 * and later clears them. bind hands the work to InnerUnbinder: its constructor fills each field
 * through the Finder, and its unbind sets the same fields back to null. Between those two calls
 * the unbinder holds the link to the target.
 */
package com.evmerel.zhhq.CommunicationMenu;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class CommunicationDepartChooseActivity$$ViewBinder<T extends CommunicationDepartChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommunicationDepartChooseActivity> implements Unbinder {
    protected T target;

    /**
     * The string passed with each id names the target field it fills.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.searchInputET = finder.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchInputET'", EditText.class);
      target.searchBtn = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", Button.class);
      target.searchXmBtn = finder.findRequiredViewAsType(source, R.id.btn_search_xm, "field 'searchXmBtn'", Button.class);
      target.searchResultTV = finder.findRequiredViewAsType(source, R.id.tv_search_result, "field 'searchResultTV'", TextView.class);
      target.confirmBtn = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
      target.mainDepartLV = finder.findRequiredViewAsType(source, R.id.lv_main_depart, "field 'mainDepartLV'", ListView.class);
      target.subDepartGV = finder.findRequiredViewAsType(source, R.id.gv_sub_depart, "field 'subDepartGV'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already cleared by the first call and throws rather than
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchInputET = null;
      target.searchBtn = null;
      target.searchXmBtn = null;
      target.searchResultTV = null;
      target.confirmBtn = null;
      target.mainDepartLV = null;
      target.subDepartGV = null;

      // Dropping the reference lets the activity be released, and it also marks this unbinder as
      // used up.
      this.target = null;
    }
  }
}
