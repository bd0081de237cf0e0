/*
 * Attaches the detail screen's twelve view fields (eight text views, the handle-button row and
 * three buttons) and detaches them again. bind creates an InnerUnbinder, and its constructor looks
 * up each view by resource id through the Finder and assigns it to the matching field. unbind then
 * clears every field and drops its target, so the pair must run in that order and only once.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class DhtzdDetailActivity$$ViewBinder<T extends DhtzdDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the target activity between binding and unbinding; a null target marks the bindings as
     * already cleared.
     */
    protected static class InnerUnbinder<T extends DhtzdDetailActivity> implements Unbinder {
        protected T target;

        /**
         * Each lookup is a required lookup cast to the field's declared type, so a missing id or a
         * view of another class fails here, before any field is used.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.tv_bh = finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'tv_bh'", TextView.class);
            target.tv_ldrq = finder.findRequiredViewAsType(source, R.id.tv_ldrq, "field 'tv_ldrq'", TextView.class);
            target.tv_lddw = finder.findRequiredViewAsType(source, R.id.tv_lddw, "field 'tv_lddw'", TextView.class);
            target.tv_jtr = finder.findRequiredViewAsType(source, R.id.tv_jtr, "field 'tv_jtr'", TextView.class);
            target.tv_jbsx = finder.findRequiredViewAsType(source, R.id.tv_jbsx, "field 'tv_jbsx'", TextView.class);
            target.tv_jbyj = finder.findRequiredViewAsType(source, R.id.tv_jbyj, "field 'tv_jbyj'", TextView.class);
            target.tv_ldzs = finder.findRequiredViewAsType(source, R.id.tv_ldzs, "field 'tv_ldzs'", TextView.class);
            target.tv_bz = finder.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
            target.handleBtnLayout = finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);
            target.spBtn = finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
            target.fjBtn = finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
            target.zlcBtn = finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call reaches this check with a null target and throws instead of
            // silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_bh = null;
            target.tv_ldrq = null;
            target.tv_lddw = null;
            target.tv_jtr = null;
            target.tv_jbsx = null;
            target.tv_jbyj = null;
            target.tv_ldzs = null;
            target.tv_bz = null;
            target.handleBtnLayout = null;
            target.spBtn = null;
            target.fjBtn = null;
            target.zlcBtn = null;

            // Dropping the reference releases the activity and arms the already-cleared check
            // above.
            this.target = null;
        }
    }
}
