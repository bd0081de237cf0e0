/*
 * Connects AskForLeaveDetailActivity's annotated view fields to the views of its layout, and
 * detaches them later. bind hands the work to InnerUnbinder, whose constructor looks up each view
 * by its id and stores it in the matching field of the target. The returned Unbinder keeps the
 * target so that unbind can clear those same fields once.
 */
package com.evmerel.zhhq.Gbgl;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class AskForLeaveDetailActivity$$ViewBinder<T extends com.evmerel.zhhq.Gbgl.AskForLeaveDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Gbgl.AskForLeaveDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup must find a view of the stated type under that id. The quoted text names the
      // field in the error raised when it does not, so a layout missing any of these ids fails at
      // bind time.
      target.sqrTV = finder.findRequiredViewAsType(source, R.id.tv_sqr, "field 'sqrTV'", TextView.class);
      target.sqrdwTV = finder.findRequiredViewAsType(source, R.id.tv_sqrdw, "field 'sqrdwTV'", TextView.class);
      target.qjlxTV = finder.findRequiredViewAsType(source, R.id.tv_qjlx, "field 'qjlxTV'", TextView.class);
      target.wcddTV = finder.findRequiredViewAsType(source, R.id.tv_wcdd, "field 'wcddTV'", TextView.class);
      target.qwmddTV = finder.findRequiredViewAsType(source, R.id.tv_qwmdd, "field 'qwmddTV'", TextView.class);
      target.qjsyTV = finder.findRequiredViewAsType(source, R.id.tv_qjsy, "field 'qjsyTV'", TextView.class);
      target.qjtsTV = finder.findRequiredViewAsType(source, R.id.tv_qjts, "field 'qjtsTV'", TextView.class);
      target.qzrqTV = finder.findRequiredViewAsType(source, R.id.tv_qzrq, "field 'qzrqTV'", TextView.class);
      target.sprTV = finder.findRequiredViewAsType(source, R.id.tv_spr, "field 'sprTV'", TextView.class);
      target.sqztTV = finder.findRequiredViewAsType(source, R.id.tv_sqzt, "field 'sqztTV'", TextView.class);
      target.xjqkTV = finder.findRequiredViewAsType(source, R.id.tv_xjqk, "field 'xjqkTV'", TextView.class);
      target.sjqjtsTV = finder.findRequiredViewAsType(source, R.id.tv_sjqjts, "field 'sjqjtsTV'", TextView.class);
      target.sjqzrqTV = finder.findRequiredViewAsType(source, R.id.tv_sjqzrq, "field 'sjqzrqTV'", TextView.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Clearing works once: the target reference is dropped at the end, so a second unbind finds
      // null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sqrTV = null;
      target.sqrdwTV = null;
      target.qjlxTV = null;
      target.wcddTV = null;
      target.qwmddTV = null;
      target.qjsyTV = null;
      target.qjtsTV = null;
      target.qzrqTV = null;
      target.sprTV = null;
      target.sqztTV = null;
      target.xjqkTV = null;
      target.sjqjtsTV = null;
      target.sjqzrqTV = null;
      target.uploadBtn = null;

      // Dropping the reference lets the activity be collected and marks this unbinder as used.
      this.target = null;
    }
  }
}
