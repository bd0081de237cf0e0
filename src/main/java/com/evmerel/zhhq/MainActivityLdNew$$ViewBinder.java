/*
 * Connects the view fields of a MainActivityLdNew to views found in a layout source, and later
 * detaches them. bind creates an InnerUnbinder whose constructor does every lookup at once through
 * the Finder, each by resource ID and expected class. The returned Unbinder keeps the target so
 * that unbind can set the same fields back to null. unbind works once per binding, because it
 * clears its target reference and then rejects any later call.
 */
package com.evmerel.zhhq;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivityLdNew$$ViewBinder<T extends MainActivityLdNew> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the work happens in the InnerUnbinder constructor, so by the time bind returns every
    // listed field is set or a lookup has thrown. The caller keeps the returned Unbinder to undo
    // the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivityLdNew> implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, and that is how a repeated
     * unbind call is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Stored first so that unbind, which takes no arguments, can reach the same target.
      this.target = target;

      // Each findRequiredViewAsType looks up the ID in source and casts the view to the given
      // class. With ButterKnife, a missing view or a view of another type raises an exception
      // whose message names the field from the quoted description. The IDs must match the layout
      // the target inflates, and the classes must match the declared field types: LinearLayout for
      // xtbgLayout, RelativeLayout for the other five layouts, and TextView for the rest.
      target.xtbgLayout = finder.findRequiredViewAsType(source, R.id.layout_xtbg_new, "field 'xtbgLayout'", LinearLayout.class);
      target.gbglLayout = finder.findRequiredViewAsType(source, R.id.layout_gbgl, "field 'gbglLayout'", RelativeLayout.class);
      target.yjgkLayout = finder.findRequiredViewAsType(source, R.id.layout_yjgk, "field 'yjgkLayout'", RelativeLayout.class);
      target.txlLayout = finder.findRequiredViewAsType(source, R.id.layout_txl, "field 'txlLayout'", RelativeLayout.class);
      target.gzrzLayout = finder.findRequiredViewAsType(source, R.id.layout_gzrz, "field 'gzrzLayout'", RelativeLayout.class);
      target.hzzLayout = finder.findRequiredViewAsType(source, R.id.layout_hzz, "field 'hzzLayout'", RelativeLayout.class);
      target.msblMoreTV = finder.findRequiredViewAsType(source, R.id.tv_msbl_more, "field 'msblMoreTV'", TextView.class);
      target.mstj01TV = finder.findRequiredViewAsType(source, R.id.ms_tj_01_tv, "field 'mstj01TV'", TextView.class);
      target.mstj02TV = finder.findRequiredViewAsType(source, R.id.ms_tj_02_tv, "field 'mstj02TV'", TextView.class);
      target.mstj03TV = finder.findRequiredViewAsType(source, R.id.ms_tj_03_tv, "field 'mstj03TV'", TextView.class);
      target.mstj04TV = finder.findRequiredViewAsType(source, R.id.ms_tj_04_tv, "field 'mstj04TV'", TextView.class);
      target.mstj05TV = finder.findRequiredViewAsType(source, R.id.ms_tj_05_tv, "field 'mstj05TV'", TextView.class);
      target.mstj06TV = finder.findRequiredViewAsType(source, R.id.ms_tj_06_tv, "field 'mstj06TV'", TextView.class);
      target.jjfwMoreTV = finder.findRequiredViewAsType(source, R.id.tv_jjfw_more, "field 'jjfwMoreTV'", TextView.class);
      target.jjfwtj01TV = finder.findRequiredViewAsType(source, R.id.jjfw_tj_01_tv, "field 'jjfwtj01TV'", TextView.class);
      target.jjfwtj02TV = finder.findRequiredViewAsType(source, R.id.jjfw_tj_02_tv, "field 'jjfwtj02TV'", TextView.class);
      target.jjfwtj03TV = finder.findRequiredViewAsType(source, R.id.jjfw_tj_03_tv, "field 'jjfwtj03TV'", TextView.class);
      target.jjfwtj04TV = finder.findRequiredViewAsType(source, R.id.jjfw_tj_04_tv, "field 'jjfwtj04TV'", TextView.class);
      target.hjzzMoreTV = finder.findRequiredViewAsType(source, R.id.tv_hjzz_more, "field 'hjzzMoreTV'", TextView.class);
      target.hjzztj01TV = finder.findRequiredViewAsType(source, R.id.jjfw_hjzz_01_tv, "field 'hjzztj01TV'", TextView.class);
      target.hjzztj02TV = finder.findRequiredViewAsType(source, R.id.jjfw_hjzz_02_tv, "field 'hjzztj02TV'", TextView.class);
      target.hjzztj03TV = finder.findRequiredViewAsType(source, R.id.jjfw_hjzz_03_tv, "field 'hjzztj03TV'", TextView.class);
      target.hjzztj04TV = finder.findRequiredViewAsType(source, R.id.jjfw_hjzz_04_tv, "field 'hjzztj04TV'", TextView.class);
      target.gwlzMoreTV = finder.findRequiredViewAsType(source, R.id.tv_gwlz_more, "field 'gwlzMoreTV'", TextView.class);
      target.gwlztj01TV = finder.findRequiredViewAsType(source, R.id.gwlz_tj_01_tv, "field 'gwlztj01TV'", TextView.class);
      target.gwlztj02TV = finder.findRequiredViewAsType(source, R.id.gwlz_tj_02_tv, "field 'gwlztj02TV'", TextView.class);
      target.gwlztj03TV = finder.findRequiredViewAsType(source, R.id.gwlz_tj_03_tv, "field 'gwlztj03TV'", TextView.class);
      target.aqhbMoreTV = finder.findRequiredViewAsType(source, R.id.tv_aqhb_more, "field 'aqhbMoreTV'", TextView.class);
      target.aqhbtj01TV = finder.findRequiredViewAsType(source, R.id.aqhb_tj_01_tv, "field 'aqhbtj01TV'", TextView.class);
      target.aqhbtj02TV = finder.findRequiredViewAsType(source, R.id.aqhb_tj_02_tv, "field 'aqhbtj02TV'", TextView.class);
      target.gbglCountTV = finder.findRequiredViewAsType(source, R.id.tv_gbgl_count, "field 'gbglCountTV'", TextView.class);
      target.hzzCountTV = finder.findRequiredViewAsType(source, R.id.tv_hzz_count, "field 'hzzCountTV'", TextView.class);
    }

    @Override
    public void unbind() {
      // Read into a local so the null check and the clearing below act on one reference.
      T target = this.target;
      // A repeated unbind fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      // Every field assigned in the constructor is cleared here, so the activity holds no view
      // references after unbind. Adding a binding means adding its line in both places.
      target.xtbgLayout = null;
      target.gbglLayout = null;
      target.yjgkLayout = null;
      target.txlLayout = null;
      target.gzrzLayout = null;
      target.hzzLayout = null;
      target.msblMoreTV = null;
      target.mstj01TV = null;
      target.mstj02TV = null;
      target.mstj03TV = null;
      target.mstj04TV = null;
      target.mstj05TV = null;
      target.mstj06TV = null;
      target.jjfwMoreTV = null;
      target.jjfwtj01TV = null;
      target.jjfwtj02TV = null;
      target.jjfwtj03TV = null;
      target.jjfwtj04TV = null;
      target.hjzzMoreTV = null;
      target.hjzztj01TV = null;
      target.hjzztj02TV = null;
      target.hjzztj03TV = null;
      target.hjzztj04TV = null;
      target.gwlzMoreTV = null;
      target.gwlztj01TV = null;
      target.gwlztj02TV = null;
      target.gwlztj03TV = null;
      target.aqhbMoreTV = null;
      target.aqhbtj01TV = null;
      target.aqhbtj02TV = null;
      target.gbglCountTV = null;
      target.hzzCountTV = null;

      // Cleared last, so the check above rejects any later call.
      this.target = null;
    }
  }
}
