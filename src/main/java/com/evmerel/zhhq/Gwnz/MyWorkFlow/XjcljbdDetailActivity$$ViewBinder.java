/*
 * Binds the detail activity's view fields to views found by resource id, and clears them again.
 * bind only creates an InnerUnbinder, and that constructor does every lookup in source and assigns
 * each result to the target's field, so the target's layout must already be set. unbind nulls the
 * same thirteen fields and then drops the target. A second unbind call throws
 * IllegalStateException.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class XjcljbdDetailActivity$$ViewBinder<T extends XjcljbdDetailActivity> implements ViewBinder<T> {
  /**
   * Called through ButterKnife.bind, and all view lookups happen while the returned unbinder is
   * being constructed.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends XjcljbdDetailActivity> implements Unbinder {
    /**
     * Held only until unbind runs, and a null value marks the bindings as already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and typed, so a missing id or a view of another class fails at
      // once; the quoted field name labels that failure.
      target.tv_bh = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'tv_bh'", TextView.class);
      target.tv_jbrq = finder.findRequiredViewAsType(source, R.id.tv_jbrq, "field 'tv_jbrq'", TextView.class);
      target.tv_lxr = finder.findRequiredViewAsType(source, R.id.tv_lxr, "field 'tv_lxr'", TextView.class);
      target.tv_lxdh = finder.findRequiredViewAsType(source, R.id.tv_lxdh, "field 'tv_lxdh'", TextView.class);
      target.tv_lxdz = finder.findRequiredViewAsType(source, R.id.tv_lxdz, "field 'tv_lxdz'", TextView.class);
      target.tv_nrzy = finder.findRequiredViewAsType(source, R.id.tv_nrzy, "field 'tv_nrzy'", TextView.class);
      target.tv_jbyj = finder.findRequiredViewAsType(source, R.id.tv_jbyj, "field 'tv_jbyj'", TextView.class);
      target.tv_ldzs = finder.findRequiredViewAsType(source, R.id.tv_ldzs, "field 'tv_ldzs'", TextView.class);
      target.tv_bz = finder.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
      target.handleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);
      target.spBtn = finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
      target.fjBtn = finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
      target.zlcBtn = finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_bh = null;
      target.tv_jbrq = null;
      target.tv_lxr = null;
      target.tv_lxdh = null;
      target.tv_lxdz = null;
      target.tv_nrzy = null;
      target.tv_jbyj = null;
      target.tv_ldzs = null;
      target.tv_bz = null;
      target.handleBtnLayout = null;
      target.spBtn = null;
      target.fjBtn = null;
      target.zlcBtn = null;

      // Clearing the reference makes any later unbind call fail the null check above.
      this.target = null;
    }
  }
}
