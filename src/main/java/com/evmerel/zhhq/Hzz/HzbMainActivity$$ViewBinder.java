/*
 * Binds the activity's view fields to the views found in a given source by resource id, and clears
 * them again. bind creates an InnerUnbinder, and its constructor does every lookup at once. Each
 * lookup is a required one, so a missing view or a view of the wrong class makes ButterKnife throw
 * while binding. unbind sets the same fields back to null and then drops the target. A second
 * unbind call throws instead of running twice.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class HzbMainActivity$$ViewBinder<T extends HzbMainActivity> implements ViewBinder<T> {
  /**
   * Nothing is deferred: by the time this returns, every field listed below has been assigned on
   * the target.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target from bind until unbind, so the unbinder returned by bind is the only handle
   * that can clear the fields.
   */
  protected static class InnerUnbinder<T extends HzbMainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind runs; null is the marker that bindings were already
     * cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string is only the description ButterKnife uses in its error message when the
      // view with this id is absent or is not a RelativeLayout.
      target.xhrzLayout = finder.findRequiredViewAsType(source, R.id.layout_xhrz, "field 'xhrzLayout'", RelativeLayout.class);
      target.syxhLayout = finder.findRequiredViewAsType(source, R.id.layout_syxh, "field 'syxhLayout'", RelativeLayout.class);
      target.hddzdtLayout = finder.findRequiredViewAsType(source, R.id.layout_hddzdt, "field 'hddzdtLayout'", RelativeLayout.class);
      target.dfsLayout = finder.findRequiredViewAsType(source, R.id.layout_dfs, "field 'dfsLayout'", RelativeLayout.class);
      target.dspLayout = finder.findRequiredViewAsType(source, R.id.layout_dsp, "field 'dspLayout'", RelativeLayout.class);
      target.ybjLayout = finder.findRequiredViewAsType(source, R.id.layout_ybj, "field 'ybjLayout'", RelativeLayout.class);
      target.zbdwclLayout = finder.findRequiredViewAsType(source, R.id.layout_zbdwcl, "field 'zbdwclLayout'", RelativeLayout.class);
      target.xbdwckLayout = finder.findRequiredViewAsType(source, R.id.layout_xbdwck, "field 'xbdwckLayout'", RelativeLayout.class);
      target.zbdwclallLayout = finder.findRequiredViewAsType(source, R.id.layout_zbdwclall, "field 'zbdwclallLayout'", RelativeLayout.class);
      target.xbdwckallLayout = finder.findRequiredViewAsType(source, R.id.layout_xbdwckall, "field 'xbdwckallLayout'", RelativeLayout.class);
      // The field names here do not follow the id names (layoutKSXH takes layout_ksxh_mj,
      // layoutWTSB takes layout_xzxh_mj), so renaming either side means keeping these pairs in
      // step with the activity's annotations.
      target.layoutKSXH = finder.findRequiredViewAsType(source, R.id.layout_ksxh_mj, "field 'layoutKSXH'", RelativeLayout.class);
      target.layoutWTSB = finder.findRequiredViewAsType(source, R.id.layout_xzxh_mj, "field 'layoutWTSB'", RelativeLayout.class);
      // These four badge fields are looked up as TextView, unlike the layouts above, and the cast
      // must match the activity's declared field types.
      target.dfsSpot = finder.findRequiredViewAsType(source, R.id.spot_dfs, "field 'dfsSpot'", TextView.class);
      target.dspSpot = finder.findRequiredViewAsType(source, R.id.spot_dsp, "field 'dspSpot'", TextView.class);
      target.zbdwclSpot = finder.findRequiredViewAsType(source, R.id.spot_zbdwcl, "field 'zbdwclSpot'", TextView.class);
      target.xbdwckSpot = finder.findRequiredViewAsType(source, R.id.spot_xbdwck, "field 'xbdwckSpot'", TextView.class);
      target.relayoutHZXCJLTJ = finder.findRequiredViewAsType(source, R.id.layout_hzxcjltj, "field 'relayoutHZXCJLTJ'", RelativeLayout.class);
      target.relayoutHDXCJLTJ = finder.findRequiredViewAsType(source, R.id.layout_hdxcjltj, "field 'relayoutHDXCJLTJ'", RelativeLayout.class);
      target.relayoutHZCLPH_YEAR = finder.findRequiredViewAsType(source, R.id.layout_hzclph_year, "field 'relayoutHZCLPH_YEAR'", RelativeLayout.class);
      target.relayoutHZCLPH_MONTH = finder.findRequiredViewAsType(source, R.id.layout_hzclph_month, "field 'relayoutHZCLPH_MONTH'", RelativeLayout.class);
      target.relayoutZBDWCLPH_YEAR = finder.findRequiredViewAsType(source, R.id.layout_zbdwclph_year, "field 'relayoutZBDWCLPH_YEAR'", RelativeLayout.class);
      target.relayoutZBDWCLPH_MONTH = finder.findRequiredViewAsType(source, R.id.layout_zbdwclph_month, "field 'relayoutZBDWCLPH_MONTH'", RelativeLayout.class);
      target.relayoutDWPJYS = finder.findRequiredViewAsType(source, R.id.layout_dwpjys, "field 'relayoutDWPJYS'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Copying to a local first and checking it makes a repeated unbind fail loudly instead of
      // nulling fields on an activity that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field releases the view references held by the activity, so they are
      // not kept alive past unbind.
      target.xhrzLayout = null;
      target.syxhLayout = null;
      target.hddzdtLayout = null;
      target.dfsLayout = null;
      target.dspLayout = null;
      target.ybjLayout = null;
      target.zbdwclLayout = null;
      target.xbdwckLayout = null;
      target.zbdwclallLayout = null;
      target.xbdwckallLayout = null;
      target.layoutKSXH = null;
      target.layoutWTSB = null;
      target.dfsSpot = null;
      target.dspSpot = null;
      target.zbdwclSpot = null;
      target.xbdwckSpot = null;
      target.relayoutHZXCJLTJ = null;
      target.relayoutHDXCJLTJ = null;
      target.relayoutHZCLPH_YEAR = null;
      target.relayoutHZCLPH_MONTH = null;
      target.relayoutZBDWCLPH_YEAR = null;
      target.relayoutZBDWCLPH_MONTH = null;
      target.relayoutDWPJYS = null;

      // Cleared last, after the fields, so the guard above sees null only once all references are
      // gone.
      this.target = null;
    }
  }
}
