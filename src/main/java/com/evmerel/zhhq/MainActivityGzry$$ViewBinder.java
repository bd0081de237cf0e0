/*
 * Binds views for MainActivityGzry in ButterKnife's generated style. bind creates an InnerUnbinder
 * whose constructor finds each required view by id, checks its class and stores it in the target's
 * field. unbind later nulls the same fields and can run only once.
 */
package com.evmerel.zhhq;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;

public class MainActivityGzry$$ViewBinder<T extends MainActivityGzry> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The caller keeps the returned Unbinder and calls unbind when the activity's views go away.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivityGzry> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with an error built from the quoted field description if the
      // id is absent or the view is not of the given class.
      target.hjzzLayout = finder.findRequiredViewAsType(source, R.id.layout_hjzz, "field 'hjzzLayout'", RelativeLayout.class);
      target.yjgkLayout = finder.findRequiredViewAsType(source, R.id.layout_yjgk, "field 'yjgkLayout'", RelativeLayout.class);
      target.hbjcLayout = finder.findRequiredViewAsType(source, R.id.layout_hbjc, "field 'hbjcLayout'", RelativeLayout.class);
      target.aqscLayout = finder.findRequiredViewAsType(source, R.id.layout_aqsc, "field 'aqscLayout'", RelativeLayout.class);
      target.gbglLayout = finder.findRequiredViewAsType(source, R.id.layout_gbgl, "field 'gbglLayout'", RelativeLayout.class);
      // msblLayout is filled from the view with id layout_mssq, so the field and id names do not
      // match.
      target.msblLayout = finder.findRequiredViewAsType(source, R.id.layout_mssq, "field 'msblLayout'", RelativeLayout.class);
      target.txlLayout = finder.findRequiredViewAsType(source, R.id.layout_txl, "field 'txlLayout'", RelativeLayout.class);
      // The class argument must match each layout's real view type; the "_more" ids are
      // LinearLayouts, while the tile ids above are RelativeLayouts.
      target.emailLayout = finder.findRequiredViewAsType(source, R.id.layout_email_more, "field 'emailLayout'", LinearLayout.class);
      target.xxbsLayout = finder.findRequiredViewAsType(source, R.id.layout_xxbs_more, "field 'xxbsLayout'", LinearLayout.class);
      target.gzlLayout = finder.findRequiredViewAsType(source, R.id.layout_gzl_more, "field 'gzlLayout'", LinearLayout.class);
      target.wjtzLayout = finder.findRequiredViewAsType(source, R.id.layout_wjtz_more, "field 'wjtzLayout'", LinearLayout.class);
      target.wfqdgwLayout = finder.findRequiredViewAsType(source, R.id.layout_wfqdgw_more, "field 'wfqdgwLayout'", LinearLayout.class);
      target.wcydgwLayout = finder.findRequiredViewAsType(source, R.id.layout_wcydgw_more, "field 'wcydgwLayout'", LinearLayout.class);
      target.dclgwLayout = finder.findRequiredViewAsType(source, R.id.layout_dclgw_more, "field 'dclgwLayout'", LinearLayout.class);
      target.writeDiaryBtn = finder.findRequiredViewAsType(source, R.id.btn_write_rz, "field 'writeDiaryBtn'", Button.class);
      target.gzrzLayout = finder.findRequiredViewAsType(source, R.id.layout_gzrz, "field 'gzrzLayout'", RelativeLayout.class);
      target.wdrzTV = finder.findRequiredViewAsType(source, R.id.tv_wdrz, "field 'wdrzTV'", TextView.class);
      target.gbglCountTV = finder.findRequiredViewAsType(source, R.id.tv_gbgl_count, "field 'gbglCountTV'", TextView.class);
      // The lists use ListViewForScrollView, each paired with a TextView shown in place of its
      // list, judging by the no_info ids.
      target.xxbsLV = finder.findRequiredViewAsType(source, R.id.lv_xxbs, "field 'xxbsLV'", ListViewForScrollView.class);
      target.xxbsNoInfoTV = finder.findRequiredViewAsType(source, R.id.tv_xxbs_no_info, "field 'xxbsNoInfoTV'", TextView.class);
      target.emailLV = finder.findRequiredViewAsType(source, R.id.lv_email, "field 'emailLV'", ListViewForScrollView.class);
      target.emailNoInfoTV = finder.findRequiredViewAsType(source, R.id.tv_email_no_info, "field 'emailNoInfoTV'", TextView.class);
      target.wfqdgwLV = finder.findRequiredViewAsType(source, R.id.lv_wfqdgw, "field 'wfqdgwLV'", ListViewForScrollView.class);
      target.wfqdgwNoInfoTV = finder.findRequiredViewAsType(source, R.id.tv_wfqdgw_no_info, "field 'wfqdgwNoInfoTV'", TextView.class);
      target.wcydgwLV = finder.findRequiredViewAsType(source, R.id.lv_wcydgw, "field 'wcydgwLV'", ListViewForScrollView.class);
      target.wcydgwNoInfoTV = finder.findRequiredViewAsType(source, R.id.tv_wcydgw_no_info, "field 'wcydgwNoInfoTV'", TextView.class);
      target.dclgwLV = finder.findRequiredViewAsType(source, R.id.lv_dclgw, "field 'dclgwLV'", ListViewForScrollView.class);
      target.dclgwNoInfoTV = finder.findRequiredViewAsType(source, R.id.tv_dclgw_no_info, "field 'dclgwNoInfoTV'", TextView.class);
      target.hzzgzLayout = finder.findRequiredViewAsType(source, R.id.layout_hzzgz, "field 'hzzgzLayout'", RelativeLayout.class);
      target.hzzCountTV = finder.findRequiredViewAsType(source, R.id.tv_hzz_count, "field 'hzzCountTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops the activity's references to its views once they are no
      // longer needed.
      target.hjzzLayout = null;
      target.yjgkLayout = null;
      target.hbjcLayout = null;
      target.aqscLayout = null;
      target.gbglLayout = null;
      target.msblLayout = null;
      target.txlLayout = null;
      target.emailLayout = null;
      target.xxbsLayout = null;
      target.gzlLayout = null;
      target.wjtzLayout = null;
      target.wfqdgwLayout = null;
      target.wcydgwLayout = null;
      target.dclgwLayout = null;
      target.writeDiaryBtn = null;
      target.gzrzLayout = null;
      target.wdrzTV = null;
      target.gbglCountTV = null;
      target.xxbsLV = null;
      target.xxbsNoInfoTV = null;
      target.emailLV = null;
      target.emailNoInfoTV = null;
      target.wfqdgwLV = null;
      target.wfqdgwNoInfoTV = null;
      target.wcydgwLV = null;
      target.wcydgwNoInfoTV = null;
      target.dclgwLV = null;
      target.dclgwNoInfoTV = null;
      target.hzzgzLayout = null;
      target.hzzCountTV = null;

      this.target = null;
    }
  }
}
