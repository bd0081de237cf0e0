/*
 * Connects ten views of the main 民生 screen to the activity's fields and later clears them. bind
 * hands the work to InnerUnbinder, whose constructor looks up each id in the given source and
 * casts it to RelativeLayout or TextView. unbind sets the same fields back to null and drops its
 * own target reference. Binding has to run after the layout is inflated, and unbind may be called
 * only once.
 */
package com.evmerel.zhhq.Mssq;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class MssqMainActivity$$ViewBinder<T extends MssqMainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object keeps the target so that the same fields can be cleared later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MssqMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup names its field, so a missing id or a view of the wrong type fails at bind
      // time with a message naming that field.
      target.lhbLayout = finder.findRequiredViewAsType(source, R.id.layout_lhb, "field 'lhbLayout'", RelativeLayout.class);
      target.jsbLayout = finder.findRequiredViewAsType(source, R.id.layout_jsb, "field 'jsbLayout'", RelativeLayout.class);
      target.tsbLayout = finder.findRequiredViewAsType(source, R.id.layout_tsb, "field 'tsbLayout'", RelativeLayout.class);
      target.dwclpmLayout = finder.findRequiredViewAsType(source, R.id.layout_dwclpm, "field 'dwclpmLayout'", RelativeLayout.class);
      target.sxgkblLayout = finder.findRequiredViewAsType(source, R.id.layout_sxgkbl, "field 'sxgkblLayout'", RelativeLayout.class);
      target.dysxclLayout = finder.findRequiredViewAsType(source, R.id.layout_dysxcl, "field 'dysxclLayout'", RelativeLayout.class);
      target.wbjclpmLayout = finder.findRequiredViewAsType(source, R.id.layout_wbjclpm, "field 'wbjclpmLayout'", RelativeLayout.class);
      target.sxclzlLayout = finder.findRequiredViewAsType(source, R.id.layout_sxclzl, "field 'sxclzlLayout'", RelativeLayout.class);
      target.tbsythbfxLayout = finder.findRequiredViewAsType(source, R.id.layout_tbsythbfx, "field 'tbsythbfxLayout'", RelativeLayout.class);
      target.eventTitleTV = finder.findRequiredViewAsType(source, R.id.tv_event_title, "field 'eventTitleTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.lhbLayout = null;
      target.jsbLayout = null;
      target.tsbLayout = null;
      target.dwclpmLayout = null;
      target.sxgkblLayout = null;
      target.dysxclLayout = null;
      target.wbjclpmLayout = null;
      target.sxclzlLayout = null;
      target.tbsythbfxLayout = null;
      target.eventTitleTV = null;

      this.target = null;
    }
  }
}
