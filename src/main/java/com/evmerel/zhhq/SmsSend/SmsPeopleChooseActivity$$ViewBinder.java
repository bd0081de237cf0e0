/*
 * Links the contact-picker activity's view fields to the views in its layout, and clears them
 * again. bind creates an InnerUnbinder, whose constructor looks up each view by id and assigns it
 * to the target. unbind sets those fields and its own target reference back to null, so it can run
 * only once.
 */
package com.evmerel.zhhq.SmsSend;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class SmsPeopleChooseActivity$$ViewBinder<T extends SmsPeopleChooseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SmsPeopleChooseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from source or the view has another
      // type, so no field gets null here. The quoted string names the field in that error.
      target.searchDepartTV = finder.findRequiredViewAsType(source, R.id.tv_search_depart, "field 'searchDepartTV'", TextView.class);
      target.searchResultTV = finder.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchResultTV'", TextView.class);
      target.searchBtn = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", Button.class);
      target.userInfoLV = finder.findRequiredViewAsType(source, R.id.lv_user_info, "field 'userInfoLV'", ListView.class);
      target.searchLayout = finder.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
      target.confirmTV = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call is refused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchDepartTV = null;
      target.searchResultTV = null;
      target.searchBtn = null;
      target.userInfoLV = null;
      target.searchLayout = null;
      target.confirmTV = null;

      this.target = null;
    }
  }
}
