/*
 * ButterKnife binding for the activity's list view. bind creates an InnerUnbinder, which looks up
 * lv_gwqp in the source and stores it in the activity's gwqpLV field. unbind clears that field and
 * the stored target.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class XjspMainActivity$$ViewBinder<T extends XjspMainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends XjspMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.gwqpLV = finder.findRequiredViewAsType(source, R.id.lv_gwqp, "field 'gwqpLV'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gwqpLV = null;

      this.target = null;
    }
  }
}
