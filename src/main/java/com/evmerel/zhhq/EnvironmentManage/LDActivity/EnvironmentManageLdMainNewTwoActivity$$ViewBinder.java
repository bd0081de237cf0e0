/*
 * Binds the activity's view fields for ButterKnife. bind creates an InnerUnbinder, and its
 * constructor looks up every annotated view in the source by resource id and assigns it to the
 * matching target field; unbind later clears those same fields. The fields written here must be
 * the package-visible fields the activity declares with BindView, so adding a view there means
 * adding both its lookup and its clearing here.
 */
package com.evmerel.zhhq.EnvironmentManage.LDActivity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class EnvironmentManageLdMainNewTwoActivity$$ViewBinder<T extends EnvironmentManageLdMainNewTwoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the unbinder's constructor, so the returned object already holds
        // the target with all twelve fields set.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends EnvironmentManageLdMainNewTwoActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup is required: if the id is absent from the source or the view is not of
            // the given class, the call fails, and the quoted field description is what names the
            // field in the error.
            target.yclsxLayout = finder.findRequiredViewAsType(source, R.id.layout_yclsx, "field 'yclsxLayout'", RelativeLayout.class);
            target.wclsxLayout = finder.findRequiredViewAsType(source, R.id.layout_wclsx, "field 'wclsxLayout'", RelativeLayout.class);
            target.sysxLayout = finder.findRequiredViewAsType(source, R.id.layout_sysx, "field 'sysxLayout'", RelativeLayout.class);
            target.dwclpmLayout = finder.findRequiredViewAsType(source, R.id.layout_dwclpm, "field 'dwclpmLayout'", RelativeLayout.class);
            target.sxgkblLayout = finder.findRequiredViewAsType(source, R.id.layout_sxgkbl, "field 'sxgkblLayout'", RelativeLayout.class);
            target.dxhfbltLayout = finder.findRequiredViewAsType(source, R.id.layout_dxhfblt, "field 'dxhfbltLayout'", RelativeLayout.class);
            target.dxhffxLayout = finder.findRequiredViewAsType(source, R.id.layout_dxhffx, "field 'dxhffxLayout'", RelativeLayout.class);
            target.sxOneTV = finder.findRequiredViewAsType(source, R.id.tv_sxone, "field 'sxOneTV'", TextView.class);
            target.sxTwoTV = finder.findRequiredViewAsType(source, R.id.tv_sxtwo, "field 'sxTwoTV'", TextView.class);
            target.sxAllTV = finder.findRequiredViewAsType(source, R.id.tv_sxall, "field 'sxAllTV'", TextView.class);
            target.sxOneCount = finder.findRequiredViewAsType(source, R.id.tv_sxone_count, "field 'sxOneCount'", TextView.class);
            target.sxTwoCount = finder.findRequiredViewAsType(source, R.id.tv_sxtwo_count, "field 'sxTwoCount'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each unbinder can be
            // cleared only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.yclsxLayout = null;
            target.wclsxLayout = null;
            target.sysxLayout = null;
            target.dwclpmLayout = null;
            target.sxgkblLayout = null;
            target.dxhfbltLayout = null;
            target.dxhffxLayout = null;
            target.sxOneTV = null;
            target.sxTwoTV = null;
            target.sxAllTV = null;
            target.sxOneCount = null;
            target.sxTwoCount = null;

            // Dropping the target reference is what marks this unbinder as used for the check
            // above.
            this.target = null;
        }
    }
}
