/*
 * Looks up each annotated view of the input activity in a source by its resource id and stores it
 * in the matching field, and later clears those fields. bind creates an InnerUnbinder, whose
 * constructor does all lookups at once. The caller keeps the returned Unbinder and calls unbind
 * once to drop the view references.
 */
package com.evmerel.zhhq.Environment.Xcjcqkdjb;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class XcjcqkInputActivity$$ViewBinder<T extends com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkInputActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens inside the unbinder's constructor, so the object returned here already
    // holds the target with every field filled.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkInputActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: a missing id or a view of another class makes the finder throw, and
     * the quoted field name goes into that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.qymcET = finder.findRequiredViewAsType(source, R.id.et_qymc, "field 'qymcET'", EditText.class);
      target.jcbmET = finder.findRequiredViewAsType(source, R.id.et_jcbm, "field 'jcbmET'", EditText.class);
      target.ssqzET = finder.findRequiredViewAsType(source, R.id.et_ssqz, "field 'ssqzET'", EditText.class);
      target.qydzET = finder.findRequiredViewAsType(source, R.id.et_qydz, "field 'qydzET'", EditText.class);
      target.xgxzmlwhET = finder.findRequiredViewAsType(source, R.id.et_xgxzmlwh, "field 'xgxzmlwhET'", EditText.class);
      target.jcsjInputTV = finder.findRequiredViewAsType(source, R.id.tv_jcsj_input, "field 'jcsjInputTV'", TextView.class);
      target.jcjlET = finder.findRequiredViewAsType(source, R.id.et_jcjl, "field 'jcjlET'", EditText.class);
      target.sfsbInputTV = finder.findRequiredViewAsType(source, R.id.tv_sfsb_input, "field 'sfsbInputTV'", TextView.class);
      target.bzET = finder.findRequiredViewAsType(source, R.id.et_bz, "field 'bzET'", EditText.class);
      // This field is a plain View, so no type check or cast is requested.
      target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.qymcET = null;
      target.jcbmET = null;
      target.ssqzET = null;
      target.qydzET = null;
      target.xgxzmlwhET = null;
      target.jcsjInputTV = null;
      target.jcjlET = null;
      target.sfsbInputTV = null;
      target.bzET = null;
      target.totalBackView = null;
      target.uploadBtn = null;

      this.target = null;
    }
  }
}
