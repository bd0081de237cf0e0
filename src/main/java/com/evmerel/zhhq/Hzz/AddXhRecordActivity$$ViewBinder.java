/*
 * Wires the views of AddXhRecordActivity for ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks up each view by resource id in the given source and stores it in the matching
 * package-visible field of the activity. unbind sets all those fields back to null. The activity's
 * ButterKnife.bind(this) call in onCreate goes through this class, so the fields are filled before
 * the rest of its view code runs.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

public class AddXhRecordActivity$$ViewBinder<T extends AddXhRecordActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call returns a new unbinder that holds its own reference to the target, so each
    // bind is paired with exactly one unbind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddXhRecordActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws an exception naming the field if the id is absent from the
      // source or the view has an incompatible class. The layout therefore has to contain every id
      // listed here, each with a matching view type.
      target.xcrxmTV = finder.findRequiredViewAsType(source, R.id.tv_xcrxm, "field 'xcrxmTV'", TextView.class);
      target.xcsjTV = finder.findRequiredViewAsType(source, R.id.tv_xcsj, "field 'xcsjTV'", TextView.class);
      target.hdlxTV = finder.findRequiredViewAsType(source, R.id.tv_hdlx, "field 'hdlxTV'", TextView.class);
      target.hdmcTV = finder.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'hdmcTV'", TextView.class);
      target.xcddET = finder.findRequiredViewAsType(source, R.id.et_xcdd, "field 'xcddET'", EditText.class);
      target.qdTV = finder.findRequiredViewAsType(source, R.id.tv_qd, "field 'qdTV'", TextView.class);
      target.zdTV = finder.findRequiredViewAsType(source, R.id.tv_zd, "field 'zdTV'", TextView.class);
      target.cdTV = finder.findRequiredViewAsType(source, R.id.tv_cd, "field 'cdTV'", TextView.class);
      target.szlyTV = finder.findRequiredViewAsType(source, R.id.tv_szly, "field 'szlyTV'", TextView.class);
      target.skxzcTV = finder.findRequiredViewAsType(source, R.id.tv_skxzc, "field 'skxzcTV'", TextView.class);
      target.hzTV = finder.findRequiredViewAsType(source, R.id.tv_hz, "field 'hzTV'", TextView.class);
      target.hzzlTV = finder.findRequiredViewAsType(source, R.id.tv_hzzl, "field 'hzzlTV'", TextView.class);
      target.btET = finder.findRequiredViewAsType(source, R.id.et_bt, "field 'btET'", EditText.class);
      target.hdwtChoosetTV = finder.findRequiredViewAsType(source, R.id.tv_hdwtchoose, "field 'hdwtChoosetTV'", TextView.class);
      target.hdqkET = finder.findRequiredViewAsType(source, R.id.et_hdqk, "field 'hdqkET'", EditText.class);
      target.dqwzTV = finder.findRequiredViewAsType(source, R.id.tv_dqwz, "field 'dqwzTV'", TextView.class);
      target.wzckTV = finder.findRequiredViewAsType(source, R.id.tv_wzck, "field 'wzckTV'", TextView.class);
      target.wzckLayout = finder.findRequiredViewAsType(source, R.id.layout_wzck, "field 'wzckLayout'", LinearLayout.class);
      target.sfpdTV = finder.findRequiredViewAsType(source, R.id.tv_sfpd, "field 'sfpdTV'", TextView.class);
      target.photoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGridView'", MyGridView.class);
      target.hzxcPhotoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo_hzxc, "field 'hzxcPhotoGridView'", MyGridView.class);
      // This is the one lookup done without a type check, because the field is declared as a plain
      // View.
      target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time on the same unbinder throws, because the first call clears
      // target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.xcrxmTV = null;
      target.xcsjTV = null;
      target.hdlxTV = null;
      target.hdmcTV = null;
      target.xcddET = null;
      target.qdTV = null;
      target.zdTV = null;
      target.cdTV = null;
      target.szlyTV = null;
      target.skxzcTV = null;
      target.hzTV = null;
      target.hzzlTV = null;
      target.btET = null;
      target.hdwtChoosetTV = null;
      target.hdqkET = null;
      target.dqwzTV = null;
      target.wzckTV = null;
      target.wzckLayout = null;
      target.sfpdTV = null;
      target.photoGridView = null;
      target.hzxcPhotoGridView = null;
      target.totalBackView = null;
      target.uploadBtn = null;

      // Clearing the reference lets the activity be collected even if this unbinder object
      // outlives it.
      this.target = null;
    }
  }
}
