/*
 * Connects a GbglLdMainActivity to its layout: bind looks up thirteen views by resource id in the
 * given source and stores them in the activity's fields, and the returned unbinder later clears
 * those same fields. Both steps share one target reference, which unbind sets to null so a binding
 * can be released only once.
 */
package com.evmerel.zhhq.Gbgl;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class GbglLdMainActivity$$ViewBinder<T extends GbglLdMainActivity> implements ViewBinder<T> {

  /**
   * All lookups happen eagerly in the InnerUnbinder constructor, so a missing view fails at bind
   * time rather than on first use of the field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between bind and unbind; a null target marks the binding as already
   * released.
   */
  protected static class InnerUnbinder<T extends GbglLdMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType fails if the id is absent from source or the view is not of the
      // requested class; the quoted field name only feeds that error message. The id for
      // nxjjhspLayout is spelled layou_nxjjhsp and must match the layout resource as written.
      target.qjsqLayout = finder.findRequiredViewAsType(source, R.id.layout_qjsq, "field 'qjsqLayout'", RelativeLayout.class);
      target.xjspLayout = finder.findRequiredViewAsType(source, R.id.layout_xjsp, "field 'xjspLayout'", RelativeLayout.class);
      target.nxjjhLayout = finder.findRequiredViewAsType(source, R.id.layout_nxjjh, "field 'nxjjhLayout'", RelativeLayout.class);
      target.qjdspLayout = finder.findRequiredViewAsType(source, R.id.layout_qjdsp, "field 'qjdspLayout'", RelativeLayout.class);
      target.nxjjhspLayout = finder.findRequiredViewAsType(source, R.id.layou_nxjjhsp, "field 'nxjjhspLayout'", RelativeLayout.class);
      target.bdwqxjjlLayout = finder.findRequiredViewAsType(source, R.id.layout_bdwqxjjl, "field 'bdwqxjjlLayout'", RelativeLayout.class);
      target.qqqxjtjLayout = finder.findRequiredViewAsType(source, R.id.layout_qqqxjtj, "field 'qqqxjtjLayout'", RelativeLayout.class);
      target.qzqxjtjLayout = finder.findRequiredViewAsType(source, R.id.layout_qzqxjtj, "field 'qzqxjtjLayout'", RelativeLayout.class);
      target.bdwqxjtjLayout = finder.findRequiredViewAsType(source, R.id.layout_bdwqxjtj, "field 'bdwqxjtjLayout'", RelativeLayout.class);
      target.qxjSpot = finder.findRequiredViewAsType(source, R.id.tv_qxj_spot, "field 'qxjSpot'", TextView.class);
      target.xjspSpot = finder.findRequiredViewAsType(source, R.id.tv_xj_spot, "field 'xjspSpot'", TextView.class);
      target.nxjSpot = finder.findRequiredViewAsType(source, R.id.tv_nxj_spot, "field 'nxjSpot'", TextView.class);
      target.applyQxjSpot = finder.findRequiredViewAsType(source, R.id.tv_apply_qxj_spot, "field 'applyQxjSpot'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.qjsqLayout = null;
      target.xjspLayout = null;
      target.nxjjhLayout = null;
      target.qjdspLayout = null;
      target.nxjjhspLayout = null;
      target.bdwqxjjlLayout = null;
      target.qqqxjtjLayout = null;
      target.qzqxjtjLayout = null;
      target.bdwqxjtjLayout = null;
      target.qxjSpot = null;
      target.xjspSpot = null;
      target.nxjSpot = null;
      target.applyQxjSpot = null;

      // Clearing the reference last is what makes the guard above trip on any later call.
      this.target = null;
    }
  }
}
