/*
 * Binds seventeen view fields of the environment case detail screen to views looked up by resource
 * id, and releases them again. bind hands all the work to an InnerUnbinder: its constructor makes
 * every lookup at once and assigns the fields, and its unbind sets the same fields to null. After
 * unbind clears the unbinder's own target reference, any later unbind call throws. Each lookup
 * requires the view to exist with the given type, so a layout that lacks one of these ids fails
 * while binding.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

public class EnvironmentManageDetailActivity$$ViewBinder<T extends EnvironmentManageDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller keeps this Unbinder and calls unbind on it later to drop the view references.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EnvironmentManageDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is only used in the error message when the view with this id is
      // absent or of another type. Each id here matches the @BindView annotation on the same field
      // in the activity.
      target.sxbtTV = finder.findRequiredViewAsType(source, R.id.tv_sxbt, "field 'sxbtTV'", TextView.class);
      target.lbTV = finder.findRequiredViewAsType(source, R.id.tv_lb, "field 'lbTV'", TextView.class);
      target.sxjyTV = finder.findRequiredViewAsType(source, R.id.tv_sxjy, "field 'sxjyTV'", TextView.class);
      target.dlwzTV = finder.findRequiredViewAsType(source, R.id.tv_dlwz, "field 'dlwzTV'", TextView.class);
      target.jtdzTV = finder.findRequiredViewAsType(source, R.id.tv_jtdz, "field 'jtdzTV'", TextView.class);
      target.bgrTV = finder.findRequiredViewAsType(source, R.id.tv_bgr, "field 'bgrTV'", TextView.class);
      target.sjhmTV = finder.findRequiredViewAsType(source, R.id.tv_sjhm, "field 'sjhmTV'", TextView.class);
      target.qksmTV = finder.findRequiredViewAsType(source, R.id.tv_qksm, "field 'qksmTV'", TextView.class);
      target.tbdxTV = finder.findRequiredViewAsType(source, R.id.tv_tbdx, "field 'tbdxTV'", TextView.class);
      target.tbsjTV = finder.findRequiredViewAsType(source, R.id.tv_tbsj, "field 'tbsjTV'", TextView.class);
      target.zbdwTV = finder.findRequiredViewAsType(source, R.id.tv_zbdw, "field 'zbdwTV'", TextView.class);
      target.gridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'gridView'", MyGridView.class);
      target.cjsqBtn = finder.findRequiredViewAsType(source, R.id.btn_cjsq, "field 'cjsqBtn'", Button.class);
      target.bmzbBtn = finder.findRequiredViewAsType(source, R.id.btn_bmzb, "field 'bmzbBtn'", Button.class);
      target.wzckBtn = finder.findRequiredViewAsType(source, R.id.btn_wzck, "field 'wzckBtn'", Button.class);
      target.gridViewRelative = finder.findRequiredViewAsType(source, R.id.relative_gridView, "field 'gridViewRelative'", RelativeLayout.class);
      target.listView = finder.findRequiredViewAsType(source, R.id.lv_event_detail, "field 'listView'", ListViewForScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run once, so a second call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sxbtTV = null;
      target.lbTV = null;
      target.sxjyTV = null;
      target.dlwzTV = null;
      target.jtdzTV = null;
      target.bgrTV = null;
      target.sjhmTV = null;
      target.qksmTV = null;
      target.tbdxTV = null;
      target.tbsjTV = null;
      target.zbdwTV = null;
      target.gridView = null;
      target.cjsqBtn = null;
      target.bmzbBtn = null;
      target.wzckBtn = null;
      target.gridViewRelative = null;
      target.listView = null;

      // Cleared last: this releases the activity reference and arms the null check above for any
      // repeated call.
      this.target = null;
    }
  }
}
