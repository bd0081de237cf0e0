/*
 * Assigns the activity's status TextView and ListView from the given source and clears them again
 * on unbind. bind returns an InnerUnbinder whose constructor does the lookups, so both fields are
 * set before bind returns.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPerson;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EmergencyGzllyActivity$$ViewBinder<T extends com.evmerel.zhhq.EmergencyManage.EmergencyPerson.EmergencyGzllyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.EmergencyManage.EmergencyPerson.EmergencyGzllyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent from the source or the view has another
      // type, naming the quoted field in its message.
      target.loadInfoTV = finder.findRequiredViewAsType(source, R.id.tv_load_info, "field 'loadInfoTV'", TextView.class);
      target.gwqpLV = finder.findRequiredViewAsType(source, R.id.lv_gwqp, "field 'gwqpLV'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.loadInfoTV = null;
      target.gwqpLV = null;

      // Clearing target makes a second unbind fail at the null check above.
      this.target = null;
    }
  }
}
