/*
 * Connects six views from the upload screen's layout to the activity's fields, using ButterKnife's
 * binder contract. bind creates an InnerUnbinder, and its constructor looks up each view in source
 * by id and assigns it to the target. unbind clears those fields and its own target reference, so
 * it works only once.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.R;

public class XjspUploadActivity$$ViewBinder<T extends XjspUploadActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity until unbind. A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends XjspUploadActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
      // text names the field in that error.
      target.sjqjtsET = finder.findRequiredViewAsType(source, R.id.et_sjqjts, "field 'sjqjtsET'", EditText.class);
      target.qsrqTV = finder.findRequiredViewAsType(source, R.id.tv_qsrq, "field 'qsrqTV'", TextView.class);
      target.zzrqTV = finder.findRequiredViewAsType(source, R.id.tv_zzrq, "field 'zzrqTV'", TextView.class);
      target.sjfdLv = finder.findRequiredViewAsType(source, R.id.lv_sjfd, "field 'sjfdLv'", ListViewForScrollView.class);
      target.tjfdBtn = finder.findRequiredViewAsType(source, R.id.btn_tjfd, "field 'tjfdBtn'", Button.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The second call throws, because this.target was set to null by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sjqjtsET = null;
      target.qsrqTV = null;
      target.zzrqTV = null;
      target.sjfdLv = null;
      target.tjfdBtn = null;
      target.uploadBtn = null;

      this.target = null;
    }
  }
}
