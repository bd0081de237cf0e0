/*
 * Binds the activity's four view fields to the matching views in its layout and clears them again.
 * bind creates an InnerUnbinder whose constructor looks up each required view by id and type.
 * unbind sets those fields and the unbinder's own target reference to null.
 */
package com.evmerel.zhhq.Environment.Xcjcqkdjb;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class XcjcqkdjbQuickCheckInActivity$$ViewBinder<T extends XcjcqkdjbQuickCheckInActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends XcjcqkdjbQuickCheckInActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, with the quoted field name in its message, when the id is
      // missing or the view has a different type.
      target.quickCheckinBtn = finder.findRequiredViewAsType(source, R.id.btn_quick_check_in, "field 'quickCheckinBtn'", Button.class);
      target.addCheckBtn = finder.findRequiredViewAsType(source, R.id.btn_add_check, "field 'addCheckBtn'", Button.class);
      target.naviTitleTV = finder.findRequiredViewAsType(source, R.id.tv_navi_titile, "field 'naviTitleTV'", TextView.class);
      target.doubleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_double_btn, "field 'doubleBtnLayout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.quickCheckinBtn = null;
      target.addCheckBtn = null;
      target.naviTitleTV = null;
      target.doubleBtnLayout = null;

      this.target = null;
    }
  }
}
