/*
 * Binds the activity's status text and list view to its fields. bind creates an InnerUnbinder, and
 * its constructor looks up each view by id in the source and assigns it to the target. unbind
 * clears both fields and the target reference, so a second call throws instead of touching a
 * released activity.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class GwnzFjListActivity$$ViewBinder<T extends com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzFjListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzFjListActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view
      // has another type.
      target.loadInfoTV = finder.findRequiredViewAsType(source, R.id.tv_load_info, "field 'loadInfoTV'", TextView.class);
      target.gwqpLV = finder.findRequiredViewAsType(source, R.id.lv_gwqp, "field 'gwqpLV'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loadInfoTV = null;
      target.gwqpLV = null;

      this.target = null;
    }
  }
}
