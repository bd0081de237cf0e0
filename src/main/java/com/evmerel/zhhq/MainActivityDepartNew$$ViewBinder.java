/*
 * Fills the activity's fifteen view fields (twelve tile layouts and three count badges) from a
 * layout source, and later clears them. bind hands all the work to an InnerUnbinder, whose
 * constructor looks each view up by id and stores it on the target. unbind then nulls those same
 * fields. The unbinder's only state is the target reference, so each bind allows exactly one
 * unbind; a second call throws.
 */
package com.evmerel.zhhq;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivityDepartNew$$ViewBinder<T extends com.evmerel.zhhq.MainActivityDepartNew> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the constructor, so by the time bind returns, every field on the
    // target is already set.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind can reach the same fields later; a null value marks the
   * bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.evmerel.zhhq.MainActivityDepartNew> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType raises an error when the id is missing
      // from the source or the view is not of the given class, and the quoted field name appears
      // in that error.
      target.mssqLayout = finder.findRequiredViewAsType(source, R.id.layout_mssq, "field 'mssqLayout'", RelativeLayout.class);
      target.jjfwLayout = finder.findRequiredViewAsType(source, R.id.layout_jjfw, "field 'jjfwLayout'", RelativeLayout.class);
      target.hjzzLayout = finder.findRequiredViewAsType(source, R.id.layout_hjzz, "field 'hjzzLayout'", RelativeLayout.class);
      target.gbglLayout = finder.findRequiredViewAsType(source, R.id.layout_gbgl, "field 'gbglLayout'", RelativeLayout.class);
      target.aqscLayout = finder.findRequiredViewAsType(source, R.id.layout_aqsc, "field 'aqscLayout'", RelativeLayout.class);
      target.hbjcLayout = finder.findRequiredViewAsType(source, R.id.layout_hbjc, "field 'hbjcLayout'", RelativeLayout.class);
      target.xxfsLayout = finder.findRequiredViewAsType(source, R.id.layout_xxfs, "field 'xxfsLayout'", RelativeLayout.class);
      target.xtbgLayout = finder.findRequiredViewAsType(source, R.id.layout_xtbg, "field 'xtbgLayout'", RelativeLayout.class);
      target.yjgkLayout = finder.findRequiredViewAsType(source, R.id.layout_yjgk, "field 'yjgkLayout'", RelativeLayout.class);
      target.hzzLayout = finder.findRequiredViewAsType(source, R.id.layout_hzz, "field 'hzzLayout'", RelativeLayout.class);
      target.txlLayout = finder.findRequiredViewAsType(source, R.id.layout_txl, "field 'txlLayout'", RelativeLayout.class);
      target.gzrzLayout = finder.findRequiredViewAsType(source, R.id.layout_gzrz, "field 'gzrzLayout'", RelativeLayout.class);
      target.hjzzCountTV = finder.findRequiredViewAsType(source, R.id.tv_hjzz_count, "field 'hjzzCountTV'", TextView.class);
      target.gwqpCountTV = finder.findRequiredViewAsType(source, R.id.tv_gwqp_count, "field 'gwqpCountTV'", TextView.class);
      target.hzzCountTV = finder.findRequiredViewAsType(source, R.id.tv_hzz_count, "field 'hzzCountTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran once, so a repeated call fails loudly instead of
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mssqLayout = null;
      target.jjfwLayout = null;
      target.hjzzLayout = null;
      target.gbglLayout = null;
      target.aqscLayout = null;
      target.hbjcLayout = null;
      target.xxfsLayout = null;
      target.xtbgLayout = null;
      target.yjgkLayout = null;
      target.hzzLayout = null;
      target.txlLayout = null;
      target.gzrzLayout = null;
      target.hjzzCountTV = null;
      target.gwqpCountTV = null;
      target.hzzCountTV = null;

      // Clearing the reference last is what arms the null check above for any later call.
      this.target = null;
    }
  }
}
