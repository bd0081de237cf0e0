/*
 * Connects the five view fields of ChooseSmsSendActivity to their layout views by resource id, and
 * clears them again on unbind. bind passes the target, finder and source to InnerUnbinder. Its
 * constructor looks up each required view, casts it to the field's widget type and assigns it to
 * the target. unbind sets every one of those fields back to null and drops the target reference,
 * so each returned Unbinder can be used once.
 */
package com.evmerel.zhhq.SmsSend;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class ChooseSmsSendActivity$$ViewBinder<T extends ChooseSmsSendActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChooseSmsSendActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sjhChooseTV = finder.findRequiredViewAsType(source, R.id.tv_sjhChoose, "field 'sjhChooseTV'", TextView.class);
      target.telGV = finder.findRequiredViewAsType(source, R.id.gv_tel, "field 'telGV'", GridView.class);
      target.contentET = finder.findRequiredViewAsType(source, R.id.et_content, "field 'contentET'", EditText.class);
      target.smET = finder.findRequiredViewAsType(source, R.id.et_sm, "field 'smET'", EditText.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind has nulled target, a repeated call fails here with an exception
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sjhChooseTV = null;
      target.telGV = null;
      target.contentET = null;
      target.smET = null;
      target.uploadBtn = null;

      this.target = null;
    }
  }
}
