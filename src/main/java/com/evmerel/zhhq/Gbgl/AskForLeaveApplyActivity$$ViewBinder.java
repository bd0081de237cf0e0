/*
 * Looks up each view a form screen needs by resource id and stores it in the matching field of the
 * target activity, then clears those fields again on request. bind creates an InnerUnbinder whose
 * constructor does every lookup at once, so the fields are usable as soon as bind returns. unbind
 * sets each of them back to null and drops the target reference. The list of assignments here has
 * to stay in step with the @BindView fields of the activity, one for one.
 */
package com.evmerel.zhhq.Gbgl;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.R;

/**
 * Generic over the activity type so that a subclass of the activity can be bound by the same code.
 */
public class AskForLeaveApplyActivity$$ViewBinder<T extends com.evmerel.zhhq.Gbgl.AskForLeaveApplyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later release the views, so a caller that
    // wants to unbind must keep it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Gbgl.AskForLeaveApplyActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is a required one: a view missing from source makes the finder throw, and the
     * quoted text names the field in that error.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.sqrTV = finder.findRequiredViewAsType(source, R.id.tv_sqr, "field 'sqrTV'", TextView.class);
      target.sqrdwTV = finder.findRequiredViewAsType(source, R.id.tv_sqrdw, "field 'sqrdwTV'", TextView.class);
      target.zwTV = finder.findRequiredViewAsType(source, R.id.tv_zw, "field 'zwTV'", TextView.class);
      target.zjTV = finder.findRequiredViewAsType(source, R.id.tv_zj, "field 'zjTV'", TextView.class);
      target.yqbsjTV = finder.findRequiredViewAsType(source, R.id.tv_yqbsj, "field 'yqbsjTV'", TextView.class);
      target.yqnxjTV = finder.findRequiredViewAsType(source, R.id.tv_yqnxj, "field 'yqnxjTV'", TextView.class);
      target.qjlxTV = finder.findRequiredViewAsType(source, R.id.tv_qjlx, "field 'qjlxTV'", TextView.class);
      target.wcddTV = finder.findRequiredViewAsType(source, R.id.tv_wcdd, "field 'wcddTV'", TextView.class);
      // The class argument decides the cast: this id is read as EditText to match its field, while
      // the other et_ ids below are asked for only as TextView.
      target.qwmddTV = finder.findRequiredViewAsType(source, R.id.et_qwmdd, "field 'qwmddTV'", EditText.class);
      target.kxnjtsTV = finder.findRequiredViewAsType(source, R.id.tv_kxnjts, "field 'kxnjtsTV'", TextView.class);
      target.qjsyTV = finder.findRequiredViewAsType(source, R.id.et_qjsy, "field 'qjsyTV'", TextView.class);
      target.qjtsTV = finder.findRequiredViewAsType(source, R.id.et_qjts, "field 'qjtsTV'", TextView.class);
      target.qsrqTV = finder.findRequiredViewAsType(source, R.id.tv_qsrq, "field 'qsrqTV'", TextView.class);
      target.zzrqTV = finder.findRequiredViewAsType(source, R.id.tv_zzrq, "field 'zzrqTV'", TextView.class);
      target.qsrq1TV = finder.findRequiredViewAsType(source, R.id.tv_qsrq1, "field 'qsrq1TV'", TextView.class);
      target.zzrq1TV = finder.findRequiredViewAsType(source, R.id.tv_zzrq1, "field 'zzrq1TV'", TextView.class);
      target.qsrq2TV = finder.findRequiredViewAsType(source, R.id.tv_qsrq2, "field 'qsrq2TV'", TextView.class);
      target.zzrq2TV = finder.findRequiredViewAsType(source, R.id.tv_zzrq2, "field 'zzrq2TV'", TextView.class);
      target.qsrq3TV = finder.findRequiredViewAsType(source, R.id.tv_qsrq3, "field 'qsrq3TV'", TextView.class);
      target.zzrq3TV = finder.findRequiredViewAsType(source, R.id.tv_zzrq3, "field 'zzrq3TV'", TextView.class);
      // The project's own ListViewForScrollView type is requested, so the layout must declare that
      // class at this id or the cast fails.
      target.sjfdLv = finder.findRequiredViewAsType(source, R.id.lv_sjfd, "field 'sjfdLv'", ListViewForScrollView.class);
      target.tjfdBtn = finder.findRequiredViewAsType(source, R.id.btn_tjfd, "field 'tjfdBtn'", Button.class);
      target.scfd1Btn = finder.findRequiredViewAsType(source, R.id.btn_scfd_1, "field 'scfd1Btn'", Button.class);
      target.scfd2Btn = finder.findRequiredViewAsType(source, R.id.btn_scfd_2, "field 'scfd2Btn'", Button.class);
      target.scfd3Btn = finder.findRequiredViewAsType(source, R.id.btn_scfd_3, "field 'scfd3Btn'", Button.class);
      target.sprTV = finder.findRequiredViewAsType(source, R.id.tv_spr, "field 'sprTV'", TextView.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
      target.askTv = finder.findRequiredViewAsType(source, R.id.tv_ask, "field 'askTv'", TextView.class);
      target.name1TV = finder.findRequiredViewAsType(source, R.id.tv_name1, "field 'name1TV'", TextView.class);
      target.name2TV = finder.findRequiredViewAsType(source, R.id.tv_name2, "field 'name2TV'", TextView.class);
      target.name3TV = finder.findRequiredViewAsType(source, R.id.tv_name3, "field 'name3TV'", TextView.class);
      target.arrow1TV = finder.findRequiredViewAsType(source, R.id.tv_arrow1, "field 'arrow1TV'", TextView.class);
      target.arrow2TV = finder.findRequiredViewAsType(source, R.id.tv_arrow2, "field 'arrow2TV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind, or any call after the target was dropped, fails here instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field lets the activity's views be collected even while the activity object
      // itself stays reachable.
      target.sqrTV = null;
      target.sqrdwTV = null;
      target.zwTV = null;
      target.zjTV = null;
      target.yqbsjTV = null;
      target.yqnxjTV = null;
      target.qjlxTV = null;
      target.wcddTV = null;
      target.qwmddTV = null;
      target.kxnjtsTV = null;
      target.qjsyTV = null;
      target.qjtsTV = null;
      target.qsrqTV = null;
      target.zzrqTV = null;
      target.qsrq1TV = null;
      target.zzrq1TV = null;
      target.qsrq2TV = null;
      target.zzrq2TV = null;
      target.qsrq3TV = null;
      target.zzrq3TV = null;
      target.sjfdLv = null;
      target.tjfdBtn = null;
      target.scfd1Btn = null;
      target.scfd2Btn = null;
      target.scfd3Btn = null;
      target.sprTV = null;
      target.uploadBtn = null;
      target.askTv = null;
      target.name1TV = null;
      target.name2TV = null;
      target.name3TV = null;
      target.arrow1TV = null;
      target.arrow2TV = null;

      // Clearing target last marks this unbinder as spent, which is what the check at the top
      // reads.
      this.target = null;
    }
  }
}
