/*
 * Attaches the activity's three annotated view fields to views looked up by id in a source, and
 * detaches them again. bind passes the work to InnerUnbinder: its constructor does every lookup
 * and its unbind clears the same fields.
 */
package com.evmerel.zhhq.Safety;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class SafeQuickCheckInActivity$$ViewBinder<T extends com.evmerel.zhhq.Safety.SafeQuickCheckInActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Safety.SafeQuickCheckInActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup finds the id in source and casts it to the given class. The quoted field name
      // identifies which binding failed if the view is absent.
      target.quickCheckinBtn = finder.findRequiredViewAsType(source, R.id.btn_quick_check_in, "field 'quickCheckinBtn'", Button.class);
      target.addCheckBtn = finder.findRequiredViewAsType(source, R.id.btn_add_check, "field 'addCheckBtn'", Button.class);
      target.naviTitleTV = finder.findRequiredViewAsType(source, R.id.tv_navi_titile, "field 'naviTitleTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind may run once only, because the first call nulls this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.quickCheckinBtn = null;
      target.addCheckBtn = null;
      target.naviTitleTV = null;

      this.target = null;
    }
  }
}
