/*
 * ButterKnife binder for SwbjbdDetailActivity. bind creates an InnerUnbinder, whose constructor
 * uses the Finder to look up thirteen views in source and store them in the activity's fields:
 * nine TextViews, one LinearLayout and three Buttons. The unbinder keeps the target so that unbind
 * can later null those same fields, and it allows only one unbind.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

/**
 * Generic over subclasses, so this binder fills the fields of any activity that extends
 * SwbjbdDetailActivity.
 */
public class SwbjbdDetailActivity$$ViewBinder<T extends SwbjbdDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SwbjbdDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view, or one of another type, makes ButterKnife throw
      // an error that names the field from the description string, and no later fields are
      // assigned.
      target.bhTV = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'bhTV'", TextView.class);
      target.xdhfrqTV = finder.findRequiredViewAsType(source, R.id.tv_xdhfrq, "field 'xdhfrqTV'", TextView.class);
      target.lwrqTV = finder.findRequiredViewAsType(source, R.id.tv_lwrq, "field 'lwrqTV'", TextView.class);
      target.lwdwTV = finder.findRequiredViewAsType(source, R.id.tv_lwdw, "field 'lwdwTV'", TextView.class);
      target.jbsxTV = finder.findRequiredViewAsType(source, R.id.tv_jbsx, "field 'jbsxTV'", TextView.class);
      target.jymsTV = finder.findRequiredViewAsType(source, R.id.tv_jyms, "field 'jymsTV'", TextView.class);
      target.ldzsTV = finder.findRequiredViewAsType(source, R.id.tv_ldzs, "field 'ldzsTV'", TextView.class);
      target.jbyjTV = finder.findRequiredViewAsType(source, R.id.tv_jbyj, "field 'jbyjTV'", TextView.class);
      target.bzTV = finder.findRequiredViewAsType(source, R.id.tv_bz, "field 'bzTV'", TextView.class);
      target.handleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);
      target.spBtn = finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
      target.fjBtn = finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
      target.zlcBtn = finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call fails here because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bhTV = null;
      target.xdhfrqTV = null;
      target.lwrqTV = null;
      target.lwdwTV = null;
      target.jbsxTV = null;
      target.jymsTV = null;
      target.ldzsTV = null;
      target.jbyjTV = null;
      target.bzTV = null;
      target.handleBtnLayout = null;
      target.spBtn = null;
      target.fjBtn = null;
      target.zlcBtn = null;

      this.target = null;
    }
  }
}
