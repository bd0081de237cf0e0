/*
 * Binds every view field of a TzzlbInputActivity to the view with the matching resource id, and
 * later clears those same fields. bind() does no lookups itself: it builds an InnerUnbinder, whose
 * constructor asks the Finder for each view in turn and writes it into the target's field. The
 * unbinder keeps the target so that unbind() can set the same fields back to null. The layout must
 * already be inflated when bind() is called, because every lookup is a required one. unbind() may
 * run only once; after that the stored target is null and a second call throws.
 */
package com.evmerel.zhhq.Environment.Tzzlb;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.refactor.library.SmoothCheckBox;

import com.evmerel.zhhq.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

/**
 * The type bound T extends TzzlbInputActivity, so the same binder also serves subclasses of the
 * activity; every field it writes must exist with a matching type on that class.
 */
public class TzzlbInputActivity$$ViewBinder<T extends TzzlbInputActivity> implements ViewBinder<T> {
  /**
   * All lookups run inside the InnerUnbinder constructor, so a missing or mistyped view shows up
   * as a failure during this call, not later when the field is first used.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; it is protected and static, so it needs no outer
   * instance and a subclass binder can extend it.
   */
  protected static class InnerUnbinder<T extends TzzlbInputActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(); null afterwards, which is how unbind() detects
     * that the bindings were already cleared.
     */
    protected T target;

    /**
     * The target is stored before any lookup, and source is the object the Finder searches for
     * views (for ButterKnife.bind(this) in the activity, that is the activity itself).
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup casts the found view to the given class; the quoted description such
      // as "field 'qymcET'" is what the Finder uses to name the field in its error when the id is
      // missing from the layout.
      target.qymcET = finder.findRequiredViewAsType(source, R.id.et_qymc, "field 'qymcET'", EditText.class);
      target.qydzET = finder.findRequiredViewAsType(source, R.id.et_qydz, "field 'qydzET'", EditText.class);
      target.frdbET = finder.findRequiredViewAsType(source, R.id.et_frdb, "field 'frdbET'", EditText.class);
      target.lxdhET = finder.findRequiredViewAsType(source, R.id.et_lxdh, "field 'lxdhET'", EditText.class);
      target.jwdET = finder.findRequiredViewAsType(source, R.id.et_jwd, "field 'jwdET'", EditText.class);
      target.jwdChooseTV = finder.findRequiredViewAsType(source, R.id.tv_jwd_choose, "field 'jwdChooseTV'", TextView.class);
      // The controls are bound strictly by number, so bz1 is sc_bz1 through bz28 is sc_bz28; the
      // activity's listeners and its upload keys rely on bzN being the Nth control.
      target.bz1 = finder.findRequiredViewAsType(source, R.id.sc_bz1, "field 'bz1'", SegmentControl.class);
      target.bz2 = finder.findRequiredViewAsType(source, R.id.sc_bz2, "field 'bz2'", SegmentControl.class);
      target.bz3 = finder.findRequiredViewAsType(source, R.id.sc_bz3, "field 'bz3'", SegmentControl.class);
      target.bz4 = finder.findRequiredViewAsType(source, R.id.sc_bz4, "field 'bz4'", SegmentControl.class);
      target.bz5 = finder.findRequiredViewAsType(source, R.id.sc_bz5, "field 'bz5'", SegmentControl.class);
      target.bz6 = finder.findRequiredViewAsType(source, R.id.sc_bz6, "field 'bz6'", SegmentControl.class);
      target.bz7 = finder.findRequiredViewAsType(source, R.id.sc_bz7, "field 'bz7'", SegmentControl.class);
      target.bz8 = finder.findRequiredViewAsType(source, R.id.sc_bz8, "field 'bz8'", SegmentControl.class);
      target.bz9 = finder.findRequiredViewAsType(source, R.id.sc_bz9, "field 'bz9'", SegmentControl.class);
      target.bz10 = finder.findRequiredViewAsType(source, R.id.sc_bz10, "field 'bz10'", SegmentControl.class);
      target.bz11 = finder.findRequiredViewAsType(source, R.id.sc_bz11, "field 'bz11'", SegmentControl.class);
      target.bz12 = finder.findRequiredViewAsType(source, R.id.sc_bz12, "field 'bz12'", SegmentControl.class);
      target.bz13 = finder.findRequiredViewAsType(source, R.id.sc_bz13, "field 'bz13'", SegmentControl.class);
      target.bz14 = finder.findRequiredViewAsType(source, R.id.sc_bz14, "field 'bz14'", SegmentControl.class);
      target.bz15 = finder.findRequiredViewAsType(source, R.id.sc_bz15, "field 'bz15'", SegmentControl.class);
      target.bz16 = finder.findRequiredViewAsType(source, R.id.sc_bz16, "field 'bz16'", SegmentControl.class);
      target.bz17 = finder.findRequiredViewAsType(source, R.id.sc_bz17, "field 'bz17'", SegmentControl.class);
      target.bz18 = finder.findRequiredViewAsType(source, R.id.sc_bz18, "field 'bz18'", SegmentControl.class);
      target.bz19 = finder.findRequiredViewAsType(source, R.id.sc_bz19, "field 'bz19'", SegmentControl.class);
      target.bz20 = finder.findRequiredViewAsType(source, R.id.sc_bz20, "field 'bz20'", SegmentControl.class);
      target.bz21 = finder.findRequiredViewAsType(source, R.id.sc_bz21, "field 'bz21'", SegmentControl.class);
      target.bz22 = finder.findRequiredViewAsType(source, R.id.sc_bz22, "field 'bz22'", SegmentControl.class);
      target.bz23 = finder.findRequiredViewAsType(source, R.id.sc_bz23, "field 'bz23'", SegmentControl.class);
      target.bz24 = finder.findRequiredViewAsType(source, R.id.sc_bz24, "field 'bz24'", SegmentControl.class);
      target.bz25 = finder.findRequiredViewAsType(source, R.id.sc_bz25, "field 'bz25'", SegmentControl.class);
      target.bz26 = finder.findRequiredViewAsType(source, R.id.sc_bz26, "field 'bz26'", SegmentControl.class);
      target.bz27 = finder.findRequiredViewAsType(source, R.id.sc_bz27, "field 'bz27'", SegmentControl.class);
      target.bz28 = finder.findRequiredViewAsType(source, R.id.sc_bz28, "field 'bz28'", SegmentControl.class);
      // Each numbered question's container layout is bound just before the check boxes and text
      // fields that belong to that question, in the same numeric order as the fields are declared
      // on the activity.
      target.layout_3_check = finder.findRequiredViewAsType(source, R.id.layout_3_check, "field 'layout_3_check'", LinearLayout.class);
      target.cb_3_fs = finder.findRequiredViewAsType(source, R.id.cb_3_fs, "field 'cb_3_fs'", SmoothCheckBox.class);
      target.cb_3_fq = finder.findRequiredViewAsType(source, R.id.cb_3_fq, "field 'cb_3_fq'", SmoothCheckBox.class);
      target.cb_3_zs = finder.findRequiredViewAsType(source, R.id.cb_3_zs, "field 'cb_3_zs'", SmoothCheckBox.class);
      target.cb_3_gf = finder.findRequiredViewAsType(source, R.id.cb_3_gf, "field 'cb_3_gf'", SmoothCheckBox.class);
      target.layout_4_check = finder.findRequiredViewAsType(source, R.id.layout_4_check, "field 'layout_4_check'", LinearLayout.class);
      target.cb_4_fs = finder.findRequiredViewAsType(source, R.id.cb_4_fs, "field 'cb_4_fs'", SmoothCheckBox.class);
      target.cb_4_fq = finder.findRequiredViewAsType(source, R.id.cb_4_fq, "field 'cb_4_fq'", SmoothCheckBox.class);
      target.cb_4_zs = finder.findRequiredViewAsType(source, R.id.cb_4_zs, "field 'cb_4_zs'", SmoothCheckBox.class);
      target.cb_4_gf = finder.findRequiredViewAsType(source, R.id.cb_4_gf, "field 'cb_4_gf'", SmoothCheckBox.class);
      target.layout_5_check = finder.findRequiredViewAsType(source, R.id.layout_5_check, "field 'layout_5_check'", LinearLayout.class);
      target.cb_5_yes = finder.findRequiredViewAsType(source, R.id.cb_5_yes, "field 'cb_5_yes'", SmoothCheckBox.class);
      target.cb_5_no = finder.findRequiredViewAsType(source, R.id.cb_5_no, "field 'cb_5_no'", SmoothCheckBox.class);
      target.layout_10_check = finder.findRequiredViewAsType(source, R.id.layout_10_check, "field 'layout_10_check'", LinearLayout.class);
      target.et_10_nysl = finder.findRequiredViewAsType(source, R.id.et_10_nysl, "field 'et_10_nysl'", EditText.class);
      target.cb_10_yes = finder.findRequiredViewAsType(source, R.id.cb_10_yes, "field 'cb_10_yes'", SmoothCheckBox.class);
      target.cb_10_no = finder.findRequiredViewAsType(source, R.id.cb_10_no, "field 'cb_10_no'", SmoothCheckBox.class);
      target.layout_11_check = finder.findRequiredViewAsType(source, R.id.layout_11_check, "field 'layout_11_check'", LinearLayout.class);
      target.et_11_nysl = finder.findRequiredViewAsType(source, R.id.et_11_nysl, "field 'et_11_nysl'", EditText.class);
      target.cb_11_yes = finder.findRequiredViewAsType(source, R.id.cb_11_yes, "field 'cb_11_yes'", SmoothCheckBox.class);
      target.cb_11_no = finder.findRequiredViewAsType(source, R.id.cb_11_no, "field 'cb_11_no'", SmoothCheckBox.class);
      target.layout_15_16_check = finder.findRequiredViewAsType(source, R.id.layout_15_16_check, "field 'layout_15_16_check'", LinearLayout.class);
      target.cb_15_16_yes = finder.findRequiredViewAsType(source, R.id.cb_15_16_yes, "field 'cb_15_16_yes'", SmoothCheckBox.class);
      target.cb_15_16_no = finder.findRequiredViewAsType(source, R.id.cb_15_16_no, "field 'cb_15_16_no'", SmoothCheckBox.class);
      // These six boxes have no question number in their ids; the activity treats them as one
      // multi-select group that is joined into a comma list on upload.
      target.cb_m = finder.findRequiredViewAsType(source, R.id.cb_m, "field 'cb_m'", SmoothCheckBox.class);
      target.cb_mc = finder.findRequiredViewAsType(source, R.id.cb_mc, "field 'cb_mc'", SmoothCheckBox.class);
      target.cb_cy = finder.findRequiredViewAsType(source, R.id.cb_cy, "field 'cb_cy'", SmoothCheckBox.class);
      target.cb_zy = finder.findRequiredViewAsType(source, R.id.cb_zy, "field 'cb_zy'", SmoothCheckBox.class);
      target.cb_trq = finder.findRequiredViewAsType(source, R.id.cb_trq, "field 'cb_trq'", SmoothCheckBox.class);
      target.cb_swz = finder.findRequiredViewAsType(source, R.id.cb_swz, "field 'cb_swz'", SmoothCheckBox.class);
      target.layout_17_check = finder.findRequiredViewAsType(source, R.id.layout_17_check, "field 'layout_17_check'", LinearLayout.class);
      target.cb_17_yes = finder.findRequiredViewAsType(source, R.id.cb_17_yes, "field 'cb_17_yes'", SmoothCheckBox.class);
      target.cb_17_no = finder.findRequiredViewAsType(source, R.id.cb_17_no, "field 'cb_17_no'", SmoothCheckBox.class);
      target.cb_17_yjfq = finder.findRequiredViewAsType(source, R.id.cb_17_yjfq, "field 'cb_17_yjfq'", SmoothCheckBox.class);
      target.et_18_clfs = finder.findRequiredViewAsType(source, R.id.et_18_clfs, "field 'et_18_clfs'", EditText.class);
      target.layout_21_check = finder.findRequiredViewAsType(source, R.id.layout_21_check, "field 'layout_21_check'", LinearLayout.class);
      target.cb_21_yes = finder.findRequiredViewAsType(source, R.id.cb_21_yes, "field 'cb_21_yes'", SmoothCheckBox.class);
      target.cb_21_no = finder.findRequiredViewAsType(source, R.id.cb_21_no, "field 'cb_21_no'", SmoothCheckBox.class);
      target.qtwtET = finder.findRequiredViewAsType(source, R.id.et_qtwt, "field 'qtwtET'", EditText.class);
      target.sjcrET = finder.findRequiredViewAsType(source, R.id.et_sjcr, "field 'sjcrET'", EditText.class);
      target.bjcrqTV = finder.findRequiredViewAsType(source, R.id.tv_bjcrq_input, "field 'bjcrqTV'", TextView.class);
      target.jcryET = finder.findRequiredViewAsType(source, R.id.et_jcry, "field 'jcryET'", EditText.class);
      target.xcrqTV = finder.findRequiredViewAsType(source, R.id.tv_xcrq_input, "field 'xcrqTV'", TextView.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
      // This view is looked up without a type argument because the field is a plain View, so no
      // cast is needed.
      target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
    }

    /**
     * Nulls every field that the constructor set, in the same order, and then drops the target; it
     * must be called on the main thread only as far as the views themselves require, since it
     * touches no view, only references.
     */
    @Override public void unbind() {
      T target = this.target;
      // Guard against a second call: once the target is null the bindings are considered cleared
      // and calling again is an error rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this block every bound view field on the activity is null, so activity code that
      // runs later, such as a network callback writing into qymcET, must not assume these fields
      // are still set.
      target.qymcET = null;
      target.qydzET = null;
      target.frdbET = null;
      target.lxdhET = null;
      target.jwdET = null;
      target.jwdChooseTV = null;
      target.bz1 = null;
      target.bz2 = null;
      target.bz3 = null;
      target.bz4 = null;
      target.bz5 = null;
      target.bz6 = null;
      target.bz7 = null;
      target.bz8 = null;
      target.bz9 = null;
      target.bz10 = null;
      target.bz11 = null;
      target.bz12 = null;
      target.bz13 = null;
      target.bz14 = null;
      target.bz15 = null;
      target.bz16 = null;
      target.bz17 = null;
      target.bz18 = null;
      target.bz19 = null;
      target.bz20 = null;
      target.bz21 = null;
      target.bz22 = null;
      target.bz23 = null;
      target.bz24 = null;
      target.bz25 = null;
      target.bz26 = null;
      target.bz27 = null;
      target.bz28 = null;
      target.layout_3_check = null;
      target.cb_3_fs = null;
      target.cb_3_fq = null;
      target.cb_3_zs = null;
      target.cb_3_gf = null;
      target.layout_4_check = null;
      target.cb_4_fs = null;
      target.cb_4_fq = null;
      target.cb_4_zs = null;
      target.cb_4_gf = null;
      target.layout_5_check = null;
      target.cb_5_yes = null;
      target.cb_5_no = null;
      target.layout_10_check = null;
      target.et_10_nysl = null;
      target.cb_10_yes = null;
      target.cb_10_no = null;
      target.layout_11_check = null;
      target.et_11_nysl = null;
      target.cb_11_yes = null;
      target.cb_11_no = null;
      target.layout_15_16_check = null;
      target.cb_15_16_yes = null;
      target.cb_15_16_no = null;
      target.cb_m = null;
      target.cb_mc = null;
      target.cb_cy = null;
      target.cb_zy = null;
      target.cb_trq = null;
      target.cb_swz = null;
      target.layout_17_check = null;
      target.cb_17_yes = null;
      target.cb_17_no = null;
      target.cb_17_yjfq = null;
      target.et_18_clfs = null;
      target.layout_21_check = null;
      target.cb_21_yes = null;
      target.cb_21_no = null;
      target.qtwtET = null;
      target.sjcrET = null;
      target.bjcrqTV = null;
      target.jcryET = null;
      target.xcrqTV = null;
      target.uploadBtn = null;
      target.totalBackView = null;

      // Clearing the stored target is what makes a repeated unbind() reach the guard above.
      this.target = null;
    }
  }
}
