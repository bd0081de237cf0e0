/*
 * Fills the view fields of MainActivityDepart from its layout and clears them again. bind creates
 * an InnerUnbinder, and its constructor looks up each of the fifteen views by id through the
 * Finder and assigns it to the matching field on the target. unbind sets the same fields back to
 * null and drops its own target reference, so it can succeed only once for each bind.
 */
package com.evmerel.zhhq;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivityDepart$$ViewBinder<T extends MainActivityDepart> implements ViewBinder<T> {
  /**
   * All lookups happen eagerly, before bind returns; the returned Unbinder is the only handle for
   * releasing the references afterwards.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivityDepart> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing from the source or the view is not of
      // the given class; the quoted field description only labels that failure.
      target.gzrzLayout = finder.findRequiredViewAsType(source, R.id.layout_gzrz, "field 'gzrzLayout'", RelativeLayout.class);
      target.yjgkLayout = finder.findRequiredViewAsType(source, R.id.layout_yjgk, "field 'yjgkLayout'", RelativeLayout.class);
      target.hjzzLayout = finder.findRequiredViewAsType(source, R.id.layout_hjzz, "field 'hjzzLayout'", RelativeLayout.class);
      target.hbjcLayout = finder.findRequiredViewAsType(source, R.id.layout_hbjc, "field 'hbjcLayout'", RelativeLayout.class);
      target.aqscLayout = finder.findRequiredViewAsType(source, R.id.layout_aqsc, "field 'aqscLayout'", RelativeLayout.class);
      target.gbglLayout = finder.findRequiredViewAsType(source, R.id.layout_gbgl, "field 'gbglLayout'", RelativeLayout.class);
      target.wfqdgwLayout = finder.findRequiredViewAsType(source, R.id.layout_wfqdgw, "field 'wfqdgwLayout'", RelativeLayout.class);
      target.wcydgwLayout = finder.findRequiredViewAsType(source, R.id.layout_wcydgw, "field 'wcydgwLayout'", RelativeLayout.class);
      target.gwqpLayout = finder.findRequiredViewAsType(source, R.id.layout_gwqp, "field 'gwqpLayout'", RelativeLayout.class);
      target.txlLayout = finder.findRequiredViewAsType(source, R.id.layout_txl, "field 'txlLayout'", RelativeLayout.class);
      target.hjzzCountTV = finder.findRequiredViewAsType(source, R.id.tv_hjzz_count, "field 'hjzzCountTV'", TextView.class);
      target.gwqpCountTV = finder.findRequiredViewAsType(source, R.id.tv_gwqp_count, "field 'gwqpCountTV'", TextView.class);
      // dzbLayout is the one field looked up as a LinearLayout, which matches its declared type in
      // the activity.
      target.dzbLayout = finder.findRequiredViewAsType(source, R.id.layout_dzb, "field 'dzbLayout'", LinearLayout.class);
      target.jjfwLayout = finder.findRequiredViewAsType(source, R.id.layout_jjfw, "field 'jjfwLayout'", RelativeLayout.class);
      target.mssqLayout = finder.findRequiredViewAsType(source, R.id.layout_mssq, "field 'mssqLayout'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gzrzLayout = null;
      target.yjgkLayout = null;
      target.hjzzLayout = null;
      target.hbjcLayout = null;
      target.aqscLayout = null;
      target.gbglLayout = null;
      target.wfqdgwLayout = null;
      target.wcydgwLayout = null;
      target.gwqpLayout = null;
      target.txlLayout = null;
      target.hjzzCountTV = null;
      target.gwqpCountTV = null;
      target.dzbLayout = null;
      target.jjfwLayout = null;
      target.mssqLayout = null;

      // Clearing the reference last is what lets the null check above catch a repeated call.
      this.target = null;
    }
  }
}
