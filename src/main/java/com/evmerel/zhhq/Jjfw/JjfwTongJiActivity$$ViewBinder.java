/*
 * Connects four views in the activity's layout to the activity's fields, by ID, and can later
 * clear those fields again. bind creates an InnerUnbinder, whose constructor does all the lookups;
 * unbind reverses them and works only once.
 */
package com.evmerel.zhhq.Jjfw;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class JjfwTongJiActivity$$ViewBinder<T extends JjfwTongJiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JjfwTongJiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field description is what ButterKnife puts in its error message if this view is
      // missing from source or has a different type, so the lookup fails here instead of leaving a
      // null field.
      target.searchEditText = finder.findRequiredViewAsType(source, R.id.et_company_search, "field 'searchEditText'", EditText.class);
      target.clearBtn = finder.findRequiredViewAsType(source, R.id.btn_search_clear, "field 'clearBtn'", ImageButton.class);
      target.searchLayout = finder.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
      target.searchWordTV = finder.findRequiredViewAsType(source, R.id.tv_search_word, "field 'searchWordTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchEditText = null;
      target.clearBtn = null;
      target.searchLayout = null;
      target.searchWordTV = null;

      this.target = null;
    }
  }
}
