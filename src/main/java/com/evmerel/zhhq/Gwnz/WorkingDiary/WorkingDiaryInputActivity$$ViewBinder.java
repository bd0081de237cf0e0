/*
 * Binds six views of the diary input layout into the activity's fields and later clears them. bind
 * creates an InnerUnbinder, whose constructor looks up each view by id through the Finder and
 * stores it on the target. unbind sets every bound field to null and then drops the target, so a
 * second unbind call throws IllegalStateException.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class WorkingDiaryInputActivity$$ViewBinder<T extends com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes the field name as the description that the Finder puts in its failure
      // message when the id is missing from the layout.
      target.titleET = finder.findRequiredViewAsType(source, R.id.et_title, "field 'titleET'", EditText.class);
      target.contentET = finder.findRequiredViewAsType(source, R.id.et_content, "field 'contentET'", EditText.class);
      target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
      // totalBackView is looked up without a type argument, so any View found under that id is
      // accepted as is.
      target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
      target.dateChooseLayout = finder.findRequiredViewAsType(source, R.id.layout_date_choose, "field 'dateChooseLayout'", LinearLayout.class);
      target.dateChooseTV = finder.findRequiredViewAsType(source, R.id.tv_dateChoose, "field 'dateChooseTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.titleET = null;
      target.contentET = null;
      target.uploadBtn = null;
      target.totalBackView = null;
      target.dateChooseLayout = null;
      target.dateChooseTV = null;

      // The target is cleared last, so it is only null after every field has been released.
      this.target = null;
    }
  }
}
