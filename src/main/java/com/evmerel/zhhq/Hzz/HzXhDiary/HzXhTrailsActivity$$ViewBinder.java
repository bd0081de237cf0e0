/*
 * Binds HzXhTrailsActivity's six view fields to their layout ids when the activity calls
 * ButterKnife.bind, and clears them again on unbind. bind hands the work to InnerUnbinder. Its
 * constructor looks up each view in the source and casts it to the field's type. It keeps the
 * target so that unbind can null the same fields later.
 */
package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class HzXhTrailsActivity$$ViewBinder<T extends HzXhTrailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HzXhTrailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: a missing id or a view of the wrong type throws, and the quoted
      // field name goes into the error message.
      target.questionUploadBtn = finder.findRequiredViewAsType(source, R.id.btn_question_upload, "field 'questionUploadBtn'", TextView.class);
      target.xhsjTV = finder.findRequiredViewAsType(source, R.id.tv_xhsj, "field 'xhsjTV'", TextView.class);
      target.xhlcTV = finder.findRequiredViewAsType(source, R.id.tv_xhlc, "field 'xhlcTV'", TextView.class);
      target.xhBtn = finder.findRequiredViewAsType(source, R.id.tv_xh, "field 'xhBtn'", TextView.class);
      target.cameraBtn = finder.findRequiredViewAsType(source, R.id.btn_camera, "field 'cameraBtn'", ImageButton.class);
      target.photoGV = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGV'", GridView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of the first unbind, so a second call fails here instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.questionUploadBtn = null;
      target.xhsjTV = null;
      target.xhlcTV = null;
      target.xhBtn = null;
      target.cameraBtn = null;
      target.photoGV = null;

      this.target = null;
    }
  }
}
