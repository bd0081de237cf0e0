/*
 * Binds the five views of HzzChooseDepartActivity's layout into that activity's fields, and clears
 * them again. bind creates an InnerUnbinder whose constructor looks up each view id in the source
 * through the Finder and casts it to the field's type; a missing required view is reported at bind
 * time. unbind sets the same five fields to null and then drops its own target reference, so the
 * bindings can be cleared only once.
 */
package com.evmerel.zhhq.Hzz.LdHandle;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class HzzChooseDepartActivity$$ViewBinder<T extends com.evmerel.zhhq.Hzz.LdHandle.HzzChooseDepartActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Hzz.LdHandle.HzzChooseDepartActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.zbdwTV = finder.findRequiredViewAsType(source, R.id.tv_zbdw, "field 'zbdwTV'", TextView.class);
      target.xbdwTV = finder.findRequiredViewAsType(source, R.id.tv_xbdw, "field 'xbdwTV'", TextView.class);
      target.pbyjET = finder.findRequiredViewAsType(source, R.id.et_pbyj, "field 'pbyjET'", EditText.class);
      target.clsxTV = finder.findRequiredViewAsType(source, R.id.tv_clsx, "field 'clsxTV'", TextView.class);
      target.uplodaBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uplodaBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The held target works as a one-shot flag: after the first unbind it is null, so a second
      // call fails here instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.zbdwTV = null;
      target.xbdwTV = null;
      target.pbyjET = null;
      target.clsxTV = null;
      target.uplodaBtn = null;

      this.target = null;
    }
  }
}
