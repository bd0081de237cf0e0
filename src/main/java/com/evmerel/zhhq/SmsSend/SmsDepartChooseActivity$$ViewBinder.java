/*
 * Binds the activity's nine view fields to views looked up by resource id, and clears those fields
 * again on unbind. bind creates an InnerUnbinder, whose constructor does every lookup at once. The
 * returned Unbinder keeps the target until unbind nulls all nine fields and then drops its own
 * reference.
 */
package com.evmerel.zhhq.SmsSend;

import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class SmsDepartChooseActivity$$ViewBinder<T extends SmsDepartChooseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new SmsDepartChooseActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends SmsDepartChooseActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: findRequiredViewAsType fails if the id is not found in
            // source or the view is not of the given class, and the quoted field name is used in
            // that failure message.
            target.searchInputET = finder.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchInputET'", EditText.class);
            target.searchBtn = finder.findRequiredViewAsType(source, R.id.btn_search, "field 'searchBtn'", Button.class);
            target.searchXmBtn = finder.findRequiredViewAsType(source, R.id.btn_search_xm, "field 'searchXmBtn'", Button.class);
            target.searchResultTV = finder.findRequiredViewAsType(source, R.id.tv_search_result, "field 'searchResultTV'", TextView.class);
            target.confirmBtn = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
            target.chooseResultGV = finder.findRequiredViewAsType(source, R.id.gv_people_choose, "field 'chooseResultGV'", GridView.class);
            target.chooseConfirmBtn = finder.findRequiredViewAsType(source, R.id.btn_choose_confirm, "field 'chooseConfirmBtn'", Button.class);
            target.mainDepartLV = finder.findRequiredViewAsType(source, R.id.lv_main_depart, "field 'mainDepartLV'", ListView.class);
            target.subDepartGV = finder.findRequiredViewAsType(source, R.id.gv_sub_depart, "field 'subDepartGV'", GridView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, so each unbinder can be used
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.searchInputET = null;
            target.searchBtn = null;
            target.searchXmBtn = null;
            target.searchResultTV = null;
            target.confirmBtn = null;
            target.chooseResultGV = null;
            target.chooseConfirmBtn = null;
            target.mainDepartLV = null;
            target.subDepartGV = null;

            // The reference is dropped last, after the fields are cleared, so that the null check
            // above marks this unbinder as spent.
            this.target = null;
        }
    }
}
