/*
 * Connects MssqDetailActivity's view fields to the views of its inflated layout and later clears
 * them. bind creates an InnerUnbinder whose constructor looks up each view by resource id and
 * assigns it to the matching field. The returned Unbinder's unbind sets the same seventeen fields
 * back to null and drops its reference to the activity. Binding must therefore come first, and
 * unbind may run only once.
 */
package com.evmerel.zhhq.Mssq;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

public class MssqDetailActivity$$ViewBinder<T extends MssqDetailActivity> implements ViewBinder<T> {

  /**
   * The finder and source are used only inside the InnerUnbinder constructor, so all lookups
   * happen before bind returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MssqDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires a view with that id, of the given class. Otherwise the finder throws
      // and the quoted description names the field in the error. A layout change that drops or
      // retypes one of these views therefore fails at bind time rather than later.
      target.syTV = finder.findRequiredViewAsType(source, R.id.tv_sy, "field 'syTV'", TextView.class);
      target.lbTV = finder.findRequiredViewAsType(source, R.id.tv_lb, "field 'lbTV'", TextView.class);
      target.djTV = finder.findRequiredViewAsType(source, R.id.tv_dj, "field 'djTV'", TextView.class);
      target.sxTV = finder.findRequiredViewAsType(source, R.id.tv_sx, "field 'sxTV'", TextView.class);
      target.blfsTV = finder.findRequiredViewAsType(source, R.id.tv_blfs, "field 'blfsTV'", TextView.class);
      target.dsrTV = finder.findRequiredViewAsType(source, R.id.tv_dsr, "field 'dsrTV'", TextView.class);
      target.sjhmTV = finder.findRequiredViewAsType(source, R.id.tv_sjhm, "field 'sjhmTV'", TextView.class);
      target.btTV = finder.findRequiredViewAsType(source, R.id.tv_bt, "field 'btTV'", TextView.class);
      target.qkjjTV = finder.findRequiredViewAsType(source, R.id.tv_qkjj, "field 'qkjjTV'", TextView.class);
      target.tbdxTV = finder.findRequiredViewAsType(source, R.id.tv_tbdx, "field 'tbdxTV'", TextView.class);
      target.tbsjTV = finder.findRequiredViewAsType(source, R.id.tv_tbsj, "field 'tbsjTV'", TextView.class);
      target.dwdfLayout = finder.findRequiredViewAsType(source, R.id.layout_dwdf, "field 'dwdfLayout'", LinearLayout.class);
      target.dfdxTV = finder.findRequiredViewAsType(source, R.id.tv_dfdx, "field 'dfdxTV'", TextView.class);
      target.dfnrTV = finder.findRequiredViewAsType(source, R.id.tv_dfnr, "field 'dfnrTV'", TextView.class);
      target.cjsjTV = finder.findRequiredViewAsType(source, R.id.tv_cjsj, "field 'cjsjTV'", TextView.class);
      target.gridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'gridView'", MyGridView.class);
      target.gridViewRelative = finder.findRequiredViewAsType(source, R.id.relative_gridView, "field 'gridViewRelative'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Keeping the target until unbind lets a repeated call be detected. The first call nulls it,
      // so a second call throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.syTV = null;
      target.lbTV = null;
      target.djTV = null;
      target.sxTV = null;
      target.blfsTV = null;
      target.dsrTV = null;
      target.sjhmTV = null;
      target.btTV = null;
      target.qkjjTV = null;
      target.tbdxTV = null;
      target.tbsjTV = null;
      target.dwdfLayout = null;
      target.dfdxTV = null;
      target.dfnrTV = null;
      target.cjsjTV = null;
      target.gridView = null;
      target.gridViewRelative = null;

      // Clearing the reference means the unbinder no longer keeps the activity reachable once the
      // views are released.
      this.target = null;
    }
  }
}
