/*
 * Binds the seven view fields of NxjjhDetailActivity to views found by id in the given source, and
 * later clears them. bind hands the work to InnerUnbinder, whose constructor does every lookup at
 * once and keeps the target so that unbind can null the same fields.
 */
package com.evmerel.zhhq.Gbgl.Nxjjh;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class NxjjhDetailActivity$$ViewBinder<T extends NxjjhDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NxjjhDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup names its field in the message Butter Knife uses when a required view is missing
     * or has another type, so a layout lacking one of these ids fails at bind time.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sqrTV = finder.findRequiredViewAsType(source, R.id.tv_sqr, "field 'sqrTV'", TextView.class);
      target.sqrdwTV = finder.findRequiredViewAsType(source, R.id.tv_sqrdw, "field 'sqrdwTV'", TextView.class);
      target.qjtsTV = finder.findRequiredViewAsType(source, R.id.tv_qjts, "field 'qjtsTV'", TextView.class);
      target.qzrqTV = finder.findRequiredViewAsType(source, R.id.tv_qzrq, "field 'qzrqTV'", TextView.class);
      target.sprTV = finder.findRequiredViewAsType(source, R.id.tv_spr, "field 'sprTV'", TextView.class);
      target.sqztTV = finder.findRequiredViewAsType(source, R.id.tv_sqzt, "field 'sqztTV'", TextView.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Because target is cleared last, a second unbind call hits this check instead of nulling
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sqrTV = null;
      target.sqrdwTV = null;
      target.qjtsTV = null;
      target.qzrqTV = null;
      target.sprTV = null;
      target.sqztTV = null;
      target.uploadBtn = null;

      this.target = null;
    }
  }
}
