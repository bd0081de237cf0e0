/*
 * Fills the eight RelativeLayout fields of JjfwMainActivity from its inflated content and clears
 * them on unbind. bind returns an InnerUnbinder, whose constructor stores the target and looks up
 * each view by its id. unbind sets the same eight fields and then the stored target to null, so
 * each binding can be released only once.
 */
package com.evmerel.zhhq.Jjfw;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class JjfwMainActivity$$ViewBinder<T extends JjfwMainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JjfwMainActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or the view is not a
     * RelativeLayout, so activity_jjfw_main must provide all eight ids.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.jjzfLayout = finder.findRequiredViewAsType(source, R.id.layout_jjzf, "field 'jjzfLayout'", RelativeLayout.class);
      target.qyssLayout = finder.findRequiredViewAsType(source, R.id.layout_qyss, "field 'qyssLayout'", RelativeLayout.class);
      target.qbzfLayout = finder.findRequiredViewAsType(source, R.id.layout_qbzf, "field 'qbzfLayout'", RelativeLayout.class);
      target.wdzfLayout = finder.findRequiredViewAsType(source, R.id.layout_wdzf, "field 'wdzfLayout'", RelativeLayout.class);
      target.qyzctjLayout = finder.findRequiredViewAsType(source, R.id.layout_qyzctj, "field 'qyzctjLayout'", RelativeLayout.class);
      target.czzltjLayout = finder.findRequiredViewAsType(source, R.id.layout_czzltj, "field 'czzltjLayout'", RelativeLayout.class);
      target.qytjLayout = finder.findRequiredViewAsType(source, R.id.layout_qytj, "field 'qytjLayout'", RelativeLayout.class);
      target.jjzbTjLayout = finder.findRequiredViewAsType(source, R.id.layout_jjzbtj, "field 'jjzbTjLayout'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.jjzfLayout = null;
      target.qyssLayout = null;
      target.qbzfLayout = null;
      target.wdzfLayout = null;
      target.qyzctjLayout = null;
      target.czzltjLayout = null;
      target.qytjLayout = null;
      target.jjzbTjLayout = null;

      this.target = null;
    }
  }
}
