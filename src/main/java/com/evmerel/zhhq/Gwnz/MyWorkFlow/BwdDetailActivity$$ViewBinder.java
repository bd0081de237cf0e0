/*
 * Connects the detail activity's text views, handle-button layout and three buttons to views in an
 * inflated layout, and later disconnects them. bind creates an InnerUnbinder, whose constructor
 * does every lookup at once and keeps the target. unbind sets the same fields back to null and
 * drops the target, so the two must run in that order, and unbind only once.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

@SuppressWarnings("unchecked")
public class BwdDetailActivity$$ViewBinder<T extends BwdDetailActivity> implements ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this) in the activity after setContentView, so source is the
   * activity whose views are searched.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BwdDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: ButterKnife's finder throws if the id is absent or the view is
      // not of the given class, and the quoted field name goes into that error message.
      target.bhTV = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'bhTV'", TextView.class);
      target.lwhTV = finder.findRequiredViewAsType(source, R.id.tv_lwh, "field 'lwhTV'", TextView.class);
      target.xdhfrqTV = finder.findRequiredViewAsType(source, R.id.tv_xdhfrq, "field 'xdhfrqTV'", TextView.class);
      target.lwrqTV = finder.findRequiredViewAsType(source, R.id.tv_lwrq, "field 'lwrqTV'", TextView.class);
      target.lwdwTV = finder.findRequiredViewAsType(source, R.id.tv_lwdw, "field 'lwdwTV'", TextView.class);
      target.jbsxTV = finder.findRequiredViewAsType(source, R.id.tv_jbsx, "field 'jbsxTV'", TextView.class);
      target.nbyjTV = finder.findRequiredViewAsType(source, R.id.tv_nbyj, "field 'nbyjTV'", TextView.class);
      target.ldzsTV = finder.findRequiredViewAsType(source, R.id.tv_ldzs, "field 'ldzsTV'", TextView.class);
      target.jbyjTV = finder.findRequiredViewAsType(source, R.id.tv_jbyj, "field 'jbyjTV'", TextView.class);
      target.bzTV = finder.findRequiredViewAsType(source, R.id.tv_bz, "field 'bzTV'", TextView.class);
      target.handleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);
      target.spBtn = finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
      target.fjBtn = finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
      target.zlcBtn = finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call finds target already null and fails here, so the Unbinder must be released
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bhTV = null;
      target.lwhTV = null;
      target.xdhfrqTV = null;
      target.lwrqTV = null;
      target.lwdwTV = null;
      target.jbsxTV = null;
      target.nbyjTV = null;
      target.ldzsTV = null;
      target.jbyjTV = null;
      target.bzTV = null;
      target.handleBtnLayout = null;
      target.spBtn = null;
      target.fjBtn = null;
      target.zlcBtn = null;

      // Dropping the reference lets the activity be collected even while this Unbinder object is
      // still held.
      this.target = null;
    }
  }
}
