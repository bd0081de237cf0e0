/*
 * Binds the activity's view fields to views found by layout id and later clears them. bind creates
 * an InnerUnbinder whose constructor looks up all twelve required views through the Finder and
 * stores them in the target's fields. The returned Unbinder nulls those same fields and drops its
 * own reference to the target, so unbind works once and throws on a second call.
 */
package com.evmerel.zhhq.Environment.Qwwfxwjss;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class QwwfxwjssInputActivity$$ViewBinder<T extends com.evmerel.zhhq.Environment.Qwwfxwjss.QwwfxwjssInputActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Finder and source are used only inside the constructor and are not kept. Only the target
    // reference stays in the returned unbinder.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QwwfxwjssInputActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The findRequired calls fail if the id is missing from the inflated layout or the view is
      // not of the given class. The quoted field name is passed along to identify which binding
      // failed.
      target.dwmcET = finder.findRequiredViewAsType(source, R.id.et_dwmc, "field 'dwmcET'", EditText.class);
      target.wjhET = finder.findRequiredViewAsType(source, R.id.et_wjh, "field 'wjhET'", EditText.class);
      target.wfyqET = finder.findRequiredViewAsType(source, R.id.et_wfyq, "field 'wfyqET'", EditText.class);
      target.zgyqET = finder.findRequiredViewAsType(source, R.id.et_zgyq, "field 'zgyqET'", EditText.class);
      target.dwfzrET = finder.findRequiredViewAsType(source, R.id.et_dwfzr, "field 'dwfzrET'", EditText.class);
      target.fzrdhET = finder.findRequiredViewAsType(source, R.id.et_fzrdh, "field 'fzrdhET'", EditText.class);
      target.fzrsjTV = finder.findRequiredViewAsType(source, R.id.tv_fzrsj_detail, "field 'fzrsjTV'", TextView.class);
      target.jcryET = finder.findRequiredViewAsType(source, R.id.et_jcry, "field 'jcryET'", EditText.class);
      target.jcrydhET = finder.findRequiredViewAsType(source, R.id.et_jcrydh, "field 'jcrydhET'", EditText.class);
      target.jcrysjTV = finder.findRequiredViewAsType(source, R.id.tv_jcrysj_detail, "field 'jcrysjTV'", TextView.class);
      // Plain View lookup with no cast, because the activity's field is typed as View.
      target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call is rejected instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.dwmcET = null;
      target.wjhET = null;
      target.wfyqET = null;
      target.zgyqET = null;
      target.dwfzrET = null;
      target.fzrdhET = null;
      target.fzrsjTV = null;
      target.jcryET = null;
      target.jcrydhET = null;
      target.jcrysjTV = null;
      target.totalBackView = null;
      target.uploadBtn = null;

      // Dropping the target reference afterwards is what lets the check above detect a second
      // call.
      this.target = null;
    }
  }
}
