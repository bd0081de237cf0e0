/*
 * Binds three views of the check-in activity to its fields in ButterKnife's generated-binder
 * style. bind creates an InnerUnbinder, whose constructor looks up each view by id and type.
 * unbind later clears those fields. Each InnerUnbinder serves one binding, and a second unbind
 * throws.
 */
package com.evmerel.zhhq.Environment;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentQuickCheckInActivity$$ViewBinder<T extends com.evmerel.zhhq.Environment.EnvironmentQuickCheckInActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Environment.EnvironmentQuickCheckInActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view makes binding fail, and the quoted field name
      // appears in that failure message.
      target.quickCheckinBtn = finder.findRequiredViewAsType(source, R.id.btn_quick_check_in, "field 'quickCheckinBtn'", Button.class);
      target.addCheckBtn = finder.findRequiredViewAsType(source, R.id.btn_add_check, "field 'addCheckBtn'", Button.class);
      target.naviTitleTV = finder.findRequiredViewAsType(source, R.id.tv_navi_titile, "field 'naviTitleTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.quickCheckinBtn = null;
      target.addCheckBtn = null;
      target.naviTitleTV = null;

      // Clearing the target is what makes the null check above throw on a second unbind.
      this.target = null;
    }
  }
}
