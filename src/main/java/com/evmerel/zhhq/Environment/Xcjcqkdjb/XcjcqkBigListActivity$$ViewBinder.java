/*
 * Binds the activity's add-week button and navigation title view from the given source through
 * ButterKnife's Finder, and clears both fields again on unbind.
 */
package com.evmerel.zhhq.Environment.Xcjcqkdjb;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class XcjcqkBigListActivity$$ViewBinder<T extends XcjcqkBigListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends XcjcqkBigListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type, and the
      // quoted field name is used in that error message.
      target.addWeekBtn = finder.findRequiredViewAsType(source, R.id.btn_add_week_table, "field 'addWeekBtn'", Button.class);
      target.naviTitleTV = finder.findRequiredViewAsType(source, R.id.tv_navi_titile, "field 'naviTitleTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.addWeekBtn = null;
      target.naviTitleTV = null;

      this.target = null;
    }
  }
}
