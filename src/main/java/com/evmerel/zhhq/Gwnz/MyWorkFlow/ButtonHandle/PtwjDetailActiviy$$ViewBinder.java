/*
 * Binds sixteen views from the detail layout to the package-level fields of PtwjDetailActiviy and
 * clears them again. bind hands the work to an InnerUnbinder, whose constructor looks up each view
 * by id through Finder and assigns it to its field; a missing view or one of another type makes
 * the lookup fail, and the quoted field name identifies it. The caller must have set the content
 * view before binding. unbind nulls the same fields and then its own target, so a second unbind
 * throws.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class PtwjDetailActiviy$$ViewBinder<T extends PtwjDetailActiviy> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target,Object source) {
        // The returned unbinder keeps the target, so the bindings can be released later.
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target,finder,source);
        return unbinder;
    }

    protected static class InnerUnbinder<T extends PtwjDetailActiviy> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder,Object source) {
            this.target = target;

            target.bhTV=finder.findRequiredViewAsType(source, R.id.tv_bh, "field 'bhTV'", TextView.class);
            target.xdhfrqTV=finder.findRequiredViewAsType(source, R.id.tv_xdhfrq, "field 'xdhfrqTV'", TextView.class);
            target.lwrqTV=finder.findRequiredViewAsType(source, R.id.tv_lwrq, "field 'lwrqTV'", TextView.class);
            target.lwdwTV=finder.findRequiredViewAsType(source, R.id.tv_lwdw, "field 'lwdwTV'", TextView.class);
            target.jbsxTV=finder.findRequiredViewAsType(source, R.id.tv_jbsx, "field 'jbsxTV'", TextView.class);
            target.jymsTV=finder.findRequiredViewAsType(source, R.id.tv_jyms, "field 'jymsTV'", TextView.class);
            target.ldzsTV=finder.findRequiredViewAsType(source, R.id.tv_ldzs, "field 'ldzsTV'", TextView.class);
            target.jbyjTV=finder.findRequiredViewAsType(source, R.id.tv_jbyj, "field 'jbyjTV'", TextView.class);
            target.bzTV=finder.findRequiredViewAsType(source, R.id.tv_bz, "field 'bzTV'", TextView.class);

            // These three labels get new text in onCreate for one document kind, so they are bound
            // as well as the value views.
            target.tvTitleLwrq=finder.findRequiredViewAsType(source, R.id.tv_title_lwrq, "field 'tvTitleLwrq'", TextView.class);
            target.tvTitleLwdw=finder.findRequiredViewAsType(source, R.id.tv_title_lwdw, "field 'tvTitleLwdw'", TextView.class);
            target.tvTitleLwh=finder.findRequiredViewAsType(source, R.id.tv_title_lwh, "field 'tvTitleLwh'", TextView.class);

            // This row hosts the action buttons that the activity creates at run time; the
            // activity also shows or hides it.
            target.handleBtnLayout=finder.findRequiredViewAsType(source, R.id.layout_handle_btn, "field 'handleBtnLayout'", LinearLayout.class);

            target.spBtn=finder.findRequiredViewAsType(source, R.id.btn_sp, "field 'spBtn'", Button.class);
            target.fjBtn=finder.findRequiredViewAsType(source, R.id.btn_fj, "field 'fjBtn'", Button.class);
            target.zlcBtn=finder.findRequiredViewAsType(source, R.id.btn_zlc, "field 'zlcBtn'", Button.class);

        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran once, so a repeated call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.bhTV=null;
            target.xdhfrqTV=null;
            target.lwrqTV=null;
            target.lwdwTV=null;
            target.jbsxTV=null;
            target.jymsTV=null;
            target.ldzsTV=null;
            target.jbyjTV=null;
            target.bzTV=null;

            target.tvTitleLwrq=null;
            target.tvTitleLwdw=null;
            target.tvTitleLwh=null;

            target.handleBtnLayout=null;

            target.spBtn=null;
            target.fjBtn=null;
            target.zlcBtn=null;

            // Dropping the target last is what makes the guard above fire on any further call.
            this.target = null;
        }
    }
}
