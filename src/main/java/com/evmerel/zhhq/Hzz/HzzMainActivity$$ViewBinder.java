/*
 * Connects HzzMainActivity's fifteen view fields to the views of its inflated layout and later
 * clears them. bind creates an InnerUnbinder whose constructor performs every lookup at once. The
 * returned Unbinder keeps the activity referenced until unbind nulls each field and then drops its
 * own reference, so the two calls must come in that order and unbind can succeed only once.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class HzzMainActivity$$ViewBinder<T extends HzzMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, so source must already contain
    // every listed id when bind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HzzMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id, or a view that is not of the given class, makes
      // findRequiredViewAsType fail, and the quoted field text identifies which field caused that
      // failure.
      target.ksxhLayout = finder.findRequiredViewAsType(source, R.id.layout_ksxh, "field 'ksxhLayout'", RelativeLayout.class);
      target.xzxhLayout = finder.findRequiredViewAsType(source, R.id.layout_xzxh, "field 'xzxhLayout'", RelativeLayout.class);
      target.wfzdhdLayout = finder.findRequiredViewAsType(source, R.id.layout_wfzdhd, "field 'wfzdhdLayout'", RelativeLayout.class);
      target.wdxhLayout = finder.findRequiredViewAsType(source, R.id.layout_wdxh, "field 'wdxhLayout'", RelativeLayout.class);
      target.wfzdhdxhLayout = finder.findRequiredViewAsType(source, R.id.layout_wfzdhdxh, "field 'wfzdhdxhLayout'", RelativeLayout.class);
      target.hddzdtLayout = finder.findRequiredViewAsType(source, R.id.layout_hddzdt, "field 'hddzdtLayout'", RelativeLayout.class);
      target.dspLayout = finder.findRequiredViewAsType(source, R.id.layout_dsp, "field 'dspLayout'", RelativeLayout.class);
      target.ybjLayout = finder.findRequiredViewAsType(source, R.id.layout_ybj, "field 'ybjLayout'", RelativeLayout.class);
      target.dfsLayout = finder.findRequiredViewAsType(source, R.id.layout_dfs, "field 'dfsLayout'", RelativeLayout.class);
      target.emptyLayout = finder.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLayout'", RelativeLayout.class);
      target.empty2Layout = finder.findRequiredViewAsType(source, R.id.layout_empty2, "field 'empty2Layout'", RelativeLayout.class);
      // The field and id names differ on this line: xhrzLayout is bound to layout_wdxhrz, unlike
      // the neighbouring lines whose field names follow their ids.
      target.xhrzLayout = finder.findRequiredViewAsType(source, R.id.layout_wdxhrz, "field 'xhrzLayout'", RelativeLayout.class);
      target.wfzdhdxhrzLayout = finder.findRequiredViewAsType(source, R.id.layout_wfzdhdxhrz, "field 'wfzdhdxhrzLayout'", RelativeLayout.class);
      target.dfsSpot = finder.findRequiredViewAsType(source, R.id.spot_dfs, "field 'dfsSpot'", TextView.class);
      target.dspSpot = finder.findRequiredViewAsType(source, R.id.spot_dsp, "field 'dspSpot'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ksxhLayout = null;
      target.xzxhLayout = null;
      target.wfzdhdLayout = null;
      target.wdxhLayout = null;
      target.wfzdhdxhLayout = null;
      target.hddzdtLayout = null;
      target.dspLayout = null;
      target.ybjLayout = null;
      target.dfsLayout = null;
      target.emptyLayout = null;
      target.empty2Layout = null;
      target.xhrzLayout = null;
      target.wfzdhdxhrzLayout = null;
      target.dfsSpot = null;
      target.dspSpot = null;

      // Dropping the reference last is what marks the bindings as cleared for the check above.
      this.target = null;
    }
  }
}
