/*
 * Butter Knife binder that copies views from a SafeJcInputActivity layout into the activity's
 * fields and later clears them. bind creates an InnerUnbinder, whose constructor looks up 22 views
 * by id and stores them on the target; the activity keeps that Unbinder and calls unbind when it
 * no longer needs the views. Both the lookup list and the clearing list must name the same fields,
 * and each view id must exist in the inflated layout.
 */
package com.evmerel.zhhq.Safety;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

public class SafeJcInputActivity$$ViewBinder<T extends SafeJcInputActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target so unbind knows which object to clear; a null target marks bindings
     * as already cleared.
     */
    protected static class InnerUnbinder<T extends SafeJcInputActivity> implements Unbinder {
        protected T target;

        /**
         * Each required lookup throws as soon as an id is missing from the layout, using the
         * quoted field text in its message, so a layout change without the matching id fails at
         * bind time rather than later on first use.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.jcqyET = finder.findRequiredViewAsType(source, R.id.et_jcqy, "field 'jcqyET'", EditText.class);
            target.qyfrET = finder.findRequiredViewAsType(source, R.id.et_qyfr, "field 'qyfrET'", EditText.class);
            target.qydzET = finder.findRequiredViewAsType(source, R.id.et_qydz, "field 'qydzET'", EditText.class);
            target.hbzyET = finder.findRequiredViewAsType(source, R.id.et_hbzy, "field 'hbzyET'", EditText.class);
            target.lxfsET = finder.findRequiredViewAsType(source, R.id.et_lxfs, "field 'lxfsET'", EditText.class);
            target.jcryTV = finder.findRequiredViewAsType(source, R.id.tv_jcry_input, "field 'jcryTV'", TextView.class);
            target.xtryET = finder.findRequiredViewAsType(source, R.id.et_xtry, "field 'xtryET'", EditText.class);
            target.jcrqTV = finder.findRequiredViewAsType(source, R.id.tv_jcrq_input, "field 'jcrqTV'", TextView.class);
            target.jclbTV = finder.findRequiredViewAsType(source, R.id.tv_jclb_input, "field 'jclbTV'", TextView.class);
            target.zgqxTV = finder.findRequiredViewAsType(source, R.id.tv_zgqx_input, "field 'zgqxTV'", TextView.class);
            target.djTV = finder.findRequiredViewAsType(source, R.id.tv_dj_input, "field 'djTV'", TextView.class);
            target.clztTV = finder.findRequiredViewAsType(source, R.id.tv_clzt_input, "field 'clztTV'", TextView.class);
            target.sfyqzgTV = finder.findRequiredViewAsType(source, R.id.tv_sfyqzg_input, "field 'sfyqzgTV'", TextView.class);
            target.jcqkTV = finder.findRequiredViewAsType(source, R.id.tv_jcqk_input, "field 'jcqkTV'", TextView.class);
            target.jcqkET = finder.findRequiredViewAsType(source, R.id.et_jcqk, "field 'jcqkET'", EditText.class);
            target.zgyqTV = finder.findRequiredViewAsType(source, R.id.tv_zgyq_input, "field 'zgyqTV'", TextView.class);
            target.zgyqET = finder.findRequiredViewAsType(source, R.id.et_zgyq, "field 'zgyqET'", EditText.class);
            target.zglsqkET = finder.findRequiredViewAsType(source, R.id.et_zglsqk, "field 'zglsqkET'", EditText.class);
            target.zgLayout = finder.findRequiredViewAsType(source, R.id.layout_zg, "field 'zgLayout'", LinearLayout.class);
            target.photoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGridView'", MyGridView.class);
            // Looked up without a type, so the field receives the view as a plain View with no
            // cast.
            target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
            target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
        }

        /**
         * Nulls every bound field so the activity no longer holds the view hierarchy; a second
         * call throws because the target has already been cleared.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.jcqyET = null;
            target.qyfrET = null;
            target.qydzET = null;
            target.hbzyET = null;
            target.lxfsET = null;
            target.jcryTV = null;
            target.xtryET = null;
            target.jcrqTV = null;
            target.jclbTV = null;
            target.zgqxTV = null;
            target.djTV = null;
            target.clztTV = null;
            target.sfyqzgTV = null;
            target.jcqkTV = null;
            target.jcqkET = null;
            target.zgyqTV = null;
            target.zgyqET = null;
            target.zglsqkET = null;
            target.zgLayout = null;
            target.photoGridView = null;
            target.totalBackView = null;
            target.uploadBtn = null;

            // Clearing the target last is what makes a repeated unbind detectable by the null
            // check above.
            this.target = null;
        }
    }
}
