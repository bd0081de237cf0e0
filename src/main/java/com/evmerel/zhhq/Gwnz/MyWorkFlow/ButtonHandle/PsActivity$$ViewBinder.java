/*
 * Binds the three annotated view fields of PsActivity to views looked up by id in the given
 * source, and clears them again on unbind. bind creates an InnerUnbinder whose constructor does
 * all lookups at once, passing each field's description so a missing or mistyped required view can
 * be reported by name.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class PsActivity$$ViewBinder<T extends PsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
      target.listLayout = finder.findRequiredViewAsType(source, R.id.layout_list, "field 'listLayout'", LinearLayout.class);
      target.ldpsET = finder.findRequiredViewAsType(source, R.id.et_ldps, "field 'ldpsET'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind can run only once: the first call nulls the held target, so a second call reaches
      // this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.uploadBtn = null;
      target.listLayout = null;
      target.ldpsET = null;

      this.target = null;
    }
  }
}
