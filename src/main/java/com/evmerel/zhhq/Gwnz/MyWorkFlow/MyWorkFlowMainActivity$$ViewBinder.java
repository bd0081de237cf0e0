/*
 * Binds the four annotated views of MyWorkFlowMainActivity. bind creates an InnerUnbinder whose
 * constructor looks up each view by id in source and assigns it to the target's field, and unbind
 * later sets those fields back to null. A required view that is missing or of another type makes
 * the lookup fail at bind time, so the layout and the field types must match.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class MyWorkFlowMainActivity$$ViewBinder<T extends MyWorkFlowMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWorkFlowMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.wfqdgwLayout = finder.findRequiredViewAsType(source, R.id.layout_wfqdgw, "field 'wfqdgwLayout'", RelativeLayout.class);
      target.wcydgwLayout = finder.findRequiredViewAsType(source, R.id.layout_wcydgw, "field 'wcydgwLayout'", RelativeLayout.class);
      target.gwqpLayout = finder.findRequiredViewAsType(source, R.id.layout_gwqp, "field 'gwqpLayout'", RelativeLayout.class);
      target.gwqpCountTV = finder.findRequiredViewAsType(source, R.id.tv_gwqp_count, "field 'gwqpCountTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wfqdgwLayout = null;
      target.wcydgwLayout = null;
      target.gwqpLayout = null;
      target.gwqpCountTV = null;

      this.target = null;
    }
  }
}
