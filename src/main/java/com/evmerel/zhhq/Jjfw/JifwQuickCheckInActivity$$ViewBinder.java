/*
 * Binds the quick check-in screen's two buttons by view id onto the activity's fields and returns
 * an Unbinder that sets those fields back to null. The Unbinder can be used only once: a second
 * unbind throws IllegalStateException.
 */
package com.evmerel.zhhq.Jjfw;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class JifwQuickCheckInActivity$$ViewBinder<T extends com.evmerel.zhhq.Jjfw.JifwQuickCheckInActivity> implements ViewBinder<T> {
  @Override 
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Jjfw.JifwQuickCheckInActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or the view is not a Button, and names
      // the quoted field in that failure.
      target.quickCheckinBtn = finder.findRequiredViewAsType(source, R.id.btn_quick_check_in, "field 'quickCheckinBtn'", Button.class);
      target.addCheckBtn = finder.findRequiredViewAsType(source, R.id.btn_add_check, "field 'addCheckBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.quickCheckinBtn = null;
      target.addCheckBtn = null;

      this.target = null;
    }
  }
}
