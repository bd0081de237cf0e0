/*
 * Binds the activity's four search views onto its package-private fields by id, and clears them
 * again. bind returns an InnerUnbinder, which looks up every view in its constructor and keeps the
 * target until unbind. unbind nulls each field and then the target.
 */
package com.evmerel.zhhq.Environment.CompanySearch;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentCompanySearchActivity$$ViewBinder<T extends EnvironmentCompanySearchActivity> implements ViewBinder<T>{
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends EnvironmentCompanySearchActivity> implements Unbinder{
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails if the id is absent or the view has another type; the
            // quoted field name labels that failure.
            target.searchEditText = finder.findRequiredViewAsType(source,
                    R.id.et_company_search, "field 'searchEditText'", EditText.class);

            target.clearBtn = finder.findRequiredViewAsType(source, R.id.btn_search_clear,
                    "field 'clearBtn'", ImageButton.class);

            target.searchLayout = finder.findRequiredViewAsType(source, R.id.layout_search,
                    "field 'searchLayout'", LinearLayout.class);

            target.searchWordTV = finder.findRequiredViewAsType(source, R.id.tv_search_word,
                    "field 'searchWordTV'", TextView.class);
        }

        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of passing
            // silently.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.target.searchEditText = null;

                this.target.clearBtn = null;

                this.target.searchLayout = null;

                this.target.searchWordTV = null;

                this.target = null;
            }
        }
    }
}
