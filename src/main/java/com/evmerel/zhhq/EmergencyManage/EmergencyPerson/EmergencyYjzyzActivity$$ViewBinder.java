/*
 * Connects EmergencyYjzyzActivity's two annotated fields to their views and later clears them.
 * bind creates an InnerUnbinder whose constructor looks up tv_load_info and lv_gwqp in the source
 * and assigns them to the target. findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPerson;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EmergencyYjzyzActivity$$ViewBinder<T extends EmergencyYjzyzActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EmergencyYjzyzActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.loadInfoTV = finder.findRequiredViewAsType(source, R.id.tv_load_info, "field 'loadInfoTV'", TextView.class);
      target.gwqpLV = finder.findRequiredViewAsType(source, R.id.lv_gwqp, "field 'gwqpLV'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.loadInfoTV = null;
      target.gwqpLV = null;

      this.target = null;
    }
  }
}
