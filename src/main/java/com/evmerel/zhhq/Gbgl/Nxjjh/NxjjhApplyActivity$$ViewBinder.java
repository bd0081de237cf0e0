/*
 * Connects NxjjhApplyActivity's view fields to its layout. bind returns an InnerUnbinder, and its
 * constructor looks up nine views by resource ID, checks each one's type, and stores it in the
 * activity. unbind reverses this: it nulls those same fields and drops the activity reference, so
 * the binder no longer holds the views once the screen is gone.
 */
package com.evmerel.zhhq.Gbgl.Nxjjh;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.R;

public class NxjjhApplyActivity$$ViewBinder<T extends com.evmerel.zhhq.Gbgl.Nxjjh.NxjjhApplyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new NxjjhApplyActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Gbgl.Nxjjh.NxjjhApplyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A missing ID, or a view of another type, makes the finder fail,
      // and the quoted field name appears in its message.
      target.sqrTV = finder.findRequiredViewAsType(source, R.id.tv_sqr, "field 'sqrTV'", TextView.class);
      target.sqrdwTV = finder.findRequiredViewAsType(source, R.id.tv_sqrdw, "field 'sqrdwTV'", TextView.class);
      target.kxnjtsTV = finder.findRequiredViewAsType(source, R.id.tv_kxnjts, "field 'kxnjtsTV'", TextView.class);
      target.qsrqTV = finder.findRequiredViewAsType(source, R.id.tv_qsrq, "field 'qsrqTV'", TextView.class);
      target.zzrqTV = finder.findRequiredViewAsType(source, R.id.tv_zzrq, "field 'zzrqTV'", TextView.class);
      target.sjfdLv = finder.findRequiredViewAsType(source, R.id.lv_sjfd, "field 'sjfdLv'", ListViewForScrollView.class);
      target.tjfdBtn = finder.findRequiredViewAsType(source, R.id.btn_tjfd, "field 'tjfdBtn'", Button.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
      target.askTv = finder.findRequiredViewAsType(source, R.id.tv_ask, "field 'askTv'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is cleared at the end of this method, so a second unbind call reaches this check
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sqrTV = null;
      target.sqrdwTV = null;
      target.kxnjtsTV = null;
      target.qsrqTV = null;
      target.zzrqTV = null;
      target.sjfdLv = null;
      target.tjfdBtn = null;
      target.uploadBtn = null;
      target.askTv = null;

      this.target = null;
    }
  }
}
