/*
 * Binds CxqjUploadActivity's text input and button to the views with ids et_content and btn_upload
 * in the same way. unbind nulls both fields and then the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.evmerel.zhhq.Gbgl;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class CxqjUploadActivity$$ViewBinder<T extends com.evmerel.zhhq.Gbgl.CxqjUploadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Gbgl.CxqjUploadActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both views are required; if either id is absent or the view has another type, binding
      // fails with an error naming the field.
      target.spyjET = finder.findRequiredViewAsType(source, R.id.et_content, "field 'spyjET'", EditText.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.spyjET = null;
      target.uploadBtn = null;

      this.target = null;
    }
  }
}
