/*
 * Connects the activity's two ButterKnife-annotated fields to their layout views and clears them
 * again later. bind creates an InnerUnbinder, whose constructor finds each required view by id in
 * the given source and assigns it to the target. unbind sets both fields and the stored target to
 * null, so each binding can be undone only once.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentManageBmzbAcitivity$$ViewBinder<T extends com.evmerel.zhhq.EnvironmentManage.EnvironmentManageBmzbAcitivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.EnvironmentManage.EnvironmentManageBmzbAcitivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.zbbmTV = finder.findRequiredViewAsType(source, R.id.tv_zbbm, "field 'zbbmTV'", TextView.class);
      target.zbsmET = finder.findRequiredViewAsType(source, R.id.et_zbsm, "field 'zbsmET'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.zbbmTV = null;
      target.zbsmET = null;

      this.target = null;
    }
  }
}
