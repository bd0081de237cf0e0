/*
 * Binds the four search-related views of the company search screen into the activity's fields, and
 * later clears them. bind returns an InnerUnbinder whose constructor does the lookups, so binding
 * happens as soon as it is built. unbind nulls the same four fields and drops the target.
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

public class JjfwCompanySearchActivity$$ViewBinder<T extends JjfwCompanySearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JjfwCompanySearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name is passed to the Finder so a missing or wrongly typed view can be
      // reported by field.
      target.searchEditText = finder.findRequiredViewAsType(source, R.id.et_company_search, "field 'searchEditText'", EditText.class);
      target.clearBtn = finder.findRequiredViewAsType(source, R.id.btn_search_clear, "field 'clearBtn'", ImageButton.class);
      target.searchLayout = finder.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
      target.searchWordTV = finder.findRequiredViewAsType(source, R.id.tv_search_word, "field 'searchWordTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so each binder can be unbound only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchEditText = null;
      target.clearBtn = null;
      target.searchLayout = null;
      target.searchWordTV = null;

      this.target = null;
    }
  }
}
