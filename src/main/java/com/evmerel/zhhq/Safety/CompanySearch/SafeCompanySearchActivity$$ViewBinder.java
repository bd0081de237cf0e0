/*
 * Connects the four view fields of SafeCompanySearchActivity to their layout views by resource id,
 * and clears them again on unbind. bind passes the target, finder and source to InnerUnbinder. Its
 * constructor looks up each required view, casts it to the field's widget type and stores it on
 * the target. The Unbinder that bind returns keeps the target only until unbind runs, so it can be
 * used once.
 */
package com.evmerel.zhhq.Safety.CompanySearch;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class SafeCompanySearchActivity$$ViewBinder<T extends SafeCompanySearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SafeCompanySearchActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.searchEditText = finder.findRequiredViewAsType(source, R.id.et_company_search, "field 'searchEditText'", EditText.class);
      target.clearBtn = finder.findRequiredViewAsType(source, R.id.btn_search_clear, "field 'clearBtn'", ImageButton.class);
      target.searchLayout = finder.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
      target.searchWordTV = finder.findRequiredViewAsType(source, R.id.tv_search_word, "field 'searchWordTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets target to null, so a second call stops here with an exception
      // instead of silently clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.searchEditText = null;
      target.clearBtn = null;
      target.searchLayout = null;
      target.searchWordTV = null;

      this.target = null;
    }
  }
}
