/*
 * Connects the ListView with id lv_gwqp to GwqpListActivity.gwqpLV when ButterKnife binds the
 * activity, and sets the field back to null on unbind.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class GwqpListActivity$$ViewBinder<T extends GwqpListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GwqpListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.gwqpLV = finder.findRequiredViewAsType(source, R.id.lv_gwqp, "field 'gwqpLV'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding a second time throws, because the first unbind sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gwqpLV = null;

      this.target = null;
    }
  }
}
