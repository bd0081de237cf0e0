/*
 * Wires the views of an XfwtDetailActivity to its fields and clears them again. bind creates an
 * InnerUnbinder, whose constructor looks up each view by resource id through the Finder and stores
 * it in the matching target field. unbind later nulls those same fields and drops the target
 * reference, so it can succeed only once per binding.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class XfwtDetailActivity$$ViewBinder<T extends XfwtDetailActivity> implements ViewBinder<T> {
  /**
   * Returns the unbinder that the caller keeps and later calls unbind on. All view lookups happen
   * inside its constructor, so the fields are filled when this returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends XfwtDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType call throws, naming the field given in its description string,
     * if the id is absent from source or the view is not of the given class. A layout missing any
     * of these eighteen ids therefore fails here at bind time rather than leaving a null field.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tv_sy = finder.findRequiredViewAsType(source, R.id.tv_sy, "field 'tv_sy'", TextView.class);
      target.tv_wjnr = finder.findRequiredViewAsType(source, R.id.tv_wjnr, "field 'tv_wjnr'", TextView.class);
      target.tv_bh = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'tv_bh'", TextView.class);
      target.tv_xfzxm = finder.findRequiredViewAsType(source, R.id.tv_xfzxm, "field 'tv_xfzxm'", TextView.class);
      target.tv_xb = finder.findRequiredViewAsType(source, R.id.tv_xb, "field 'tv_xb'", TextView.class);
      target.tv_nl = finder.findRequiredViewAsType(source, R.id.tv_nl, "field 'tv_nl'", TextView.class);
      target.tv_sf = finder.findRequiredViewAsType(source, R.id.tv_sf, "field 'tv_sf'", TextView.class);
      target.tv_address = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
      target.tv_cxsj = finder.findRequiredViewAsType(source, R.id.tv_cxsj, "field 'tv_cxsj'", TextView.class);
      target.tv_cfxc = finder.findRequiredViewAsType(source, R.id.tv_cfxc, "field 'tv_cfxc'", TextView.class);
      target.tv_xfyd = finder.findRequiredViewAsType(source, R.id.tv_xfyd, "field 'tv_xfyd'", TextView.class);
      target.tv_nbyj = finder.findRequiredViewAsType(source, R.id.tv_nbyj, "field 'tv_nbyj'", TextView.class);
      target.tv_ldyj = finder.findRequiredViewAsType(source, R.id.tv_ldyj, "field 'tv_ldyj'", TextView.class);
      target.tv_slryj = finder.findRequiredViewAsType(source, R.id.tv_slryj, "field 'tv_slryj'", TextView.class);
      target.handleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);
      target.spBtn = finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
      target.fjBtn = finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
      target.zlcBtn = finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);
    }

    /**
     * Clears every field set in the constructor so the activity no longer holds its views. The
     * target reference is nulled last, which makes a second unbind call throw the
     * IllegalStateException above.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_sy = null;
      target.tv_wjnr = null;
      target.tv_bh = null;
      target.tv_xfzxm = null;
      target.tv_xb = null;
      target.tv_nl = null;
      target.tv_sf = null;
      target.tv_address = null;
      target.tv_cxsj = null;
      target.tv_cfxc = null;
      target.tv_xfyd = null;
      target.tv_nbyj = null;
      target.tv_ldyj = null;
      target.tv_slryj = null;
      target.handleBtnLayout = null;
      target.spBtn = null;
      target.fjBtn = null;
      target.zlcBtn = null;

      this.target = null;
    }
  }
}
