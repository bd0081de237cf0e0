/*
 * Binds and releases the three views of EnvironmentManageSpActivity for ButterKnife. bind returns
 * an InnerUnbinder whose constructor looks up each view by id in the source and stores it in the
 * matching activity field. unbind sets those fields to null and drops its own target reference.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentManageSpActivity$$ViewBinder<T extends EnvironmentManageSpActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EnvironmentManageSpActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing from the source; the quoted field name
      // is what that error reports.
      target.spTV = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'spTV'", TextView.class);
      target.spyjET = finder.findRequiredViewAsType(source, R.id.et_content, "field 'spyjET'", EditText.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.spTV = null;
      target.spyjET = null;
      target.uploadBtn = null;

      this.target = null;
    }
  }
}
