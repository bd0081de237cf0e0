/*
 * Binds the detail screen's five views onto the activity's fields, and clears them again on
 * unbind. bind hands the work to InnerUnbinder, whose constructor looks up each view by id through
 * the Finder and assigns it to the target. Its unbind nulls those same fields and then drops its
 * own reference to the target.
 */
package com.evmerel.zhhq.Gwnz.FileMessage;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.R;

public class FileMessageReceiveDetailActivity$$ViewBinder<T extends FileMessageReceiveDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FileMessageReceiveDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleTV = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
      target.bsdwTV = finder.findRequiredViewAsType(source, R.id.tv_bsdx, "field 'bsdwTV'", TextView.class);
      target.bsTimeTV = finder.findRequiredViewAsType(source, R.id.tv_bs_time, "field 'bsTimeTV'", TextView.class);
      target.nrTV = finder.findRequiredViewAsType(source, R.id.tv_yanr, "field 'nrTV'", TextView.class);
      target.fjLV = finder.findRequiredViewAsType(source, R.id.lv_img, "field 'fjLV'", ListViewForScrollView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTV = null;
      target.bsdwTV = null;
      target.bsTimeTV = null;
      target.nrTV = null;
      target.fjLV = null;

      this.target = null;
    }
  }
}
