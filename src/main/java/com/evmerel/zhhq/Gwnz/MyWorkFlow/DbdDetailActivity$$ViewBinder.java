/*
 * Binds the views of a DbdDetailActivity by resource id and clears them again on unbind. bind
 * hands the work to InnerUnbinder, whose constructor looks up each required view through the
 * Finder and assigns it to the matching target field. The returned Unbinder keeps the target so
 * that unbind can null those same fields. Each binding can be unbound only once.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class DbdDetailActivity$$ViewBinder<T extends DbdDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // A fresh InnerUnbinder per call gives each binding its own target reference to clear.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DbdDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, naming the quoted field, if the id is missing or of another
      // type, so the layout must hold all twelve views bound here.
      target.bhTV = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'bhTV'", TextView.class);
      target.xdhfrqTV = finder.findRequiredViewAsType(source, R.id.tv_xdhfrq, "field 'xdhfrqTV'", TextView.class);
      target.lwrqTV = finder.findRequiredViewAsType(source, R.id.tv_lwrq, "field 'lwrqTV'", TextView.class);
      target.lwdwTV = finder.findRequiredViewAsType(source, R.id.tv_lwdw, "field 'lwdwTV'", TextView.class);
      target.jbsxTV = finder.findRequiredViewAsType(source, R.id.tv_jbsx, "field 'jbsxTV'", TextView.class);
      target.ldzsTV = finder.findRequiredViewAsType(source, R.id.tv_ldzs, "field 'ldzsTV'", TextView.class);
      target.jbyjTV = finder.findRequiredViewAsType(source, R.id.tv_jbyj, "field 'jbyjTV'", TextView.class);
      target.bzTV = finder.findRequiredViewAsType(source, R.id.tv_bz, "field 'bzTV'", TextView.class);
      target.handleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);
      target.spBtn = finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
      target.fjBtn = finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
      target.zlcBtn = finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bhTV = null;
      target.xdhfrqTV = null;
      target.lwrqTV = null;
      target.lwdwTV = null;
      target.jbsxTV = null;
      target.ldzsTV = null;
      target.jbyjTV = null;
      target.bzTV = null;
      target.handleBtnLayout = null;
      target.spBtn = null;
      target.fjBtn = null;
      target.zlcBtn = null;

      // Dropping the reference releases the activity and makes the check above catch any later
      // unbind.
      this.target = null;
    }
  }
}
