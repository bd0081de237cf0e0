/*
 * ButterKnife.bind in the activity reaches bind, which hands all the work to InnerUnbinder. Its
 * constructor finds thirteen views in source by resource id and writes them into the activity's
 * package-visible fields. unbind later nulls the same fields. A view added to the activity as a
 * @BindView field needs a matching line in both places.
 */
package com.evmerel.zhhq.Gwnz.InformationPost;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.R;

public class InformationPostReceiveDetailActivity$$ViewBinder<T extends InformationPostReceiveDetailActivity> implements ViewBinder<T> {
  /**
   * Returns the unbinder itself; every lookup runs in its constructor, so the target's fields are
   * already set when bind returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InformationPostReceiveDetailActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is not found in source, so a layout that drops any of
     * these ids fails here at bind time.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.titleTV = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
      // The field bsdwTV is filled from id tv_bsdx; the two names differ, so renaming either one
      // must keep this pairing.
      target.bsdwTV = finder.findRequiredViewAsType(source, R.id.tv_bsdx, "field 'bsdwTV'", TextView.class);
      target.bsTimeTV = finder.findRequiredViewAsType(source, R.id.tv_bs_time, "field 'bsTimeTV'", TextView.class);
      target.nrTV = finder.findRequiredViewAsType(source, R.id.tv_yanr, "field 'nrTV'", TextView.class);
      target.fjLV = finder.findRequiredViewAsType(source, R.id.lv_img, "field 'fjLV'", ListViewForScrollView.class);
      target.qsLayout = finder.findRequiredViewAsType(source, R.id.layout_qs, "field 'qsLayout'", LinearLayout.class);
      target.fkLayout = finder.findRequiredViewAsType(source, R.id.layout_fk, "field 'fkLayout'", LinearLayout.class);
      target.qsBtn = finder.findRequiredViewAsType(source, R.id.btn_qs, "field 'qsBtn'", Button.class);
      target.fkTV = finder.findRequiredViewAsType(source, R.id.tv_fk, "field 'fkTV'", TextView.class);
      target.fkCountTV = finder.findRequiredViewAsType(source, R.id.tv_fk_count, "field 'fkCountTV'", TextView.class);
      target.fkContentET = finder.findRequiredViewAsType(source, R.id.et_content, "field 'fkContentET'", EditText.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
      target.lookBtn = finder.findRequiredViewAsType(source, R.id.btn_look, "field 'lookBtn'", Button.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails this check, because the first call nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleTV = null;
      target.bsdwTV = null;
      target.bsTimeTV = null;
      target.nrTV = null;
      target.fjLV = null;
      target.qsLayout = null;
      target.fkLayout = null;
      target.qsBtn = null;
      target.fkTV = null;
      target.fkCountTV = null;
      target.fkContentET = null;
      target.uploadBtn = null;
      target.lookBtn = null;

      // Dropping the reference lets the activity be released and arms the guard above.
      this.target = null;
    }
  }
}
