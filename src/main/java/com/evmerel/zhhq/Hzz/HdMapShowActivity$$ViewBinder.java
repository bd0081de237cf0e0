/*
 * Binds and releases three TextView fields of HdMapShowActivity for Butter Knife. bind creates an
 * InnerUnbinder whose constructor looks up each view by id in the source and assigns it to the
 * target, and unbind later nulls those same fields. The unbinder holds the target between the two
 * calls, so unbind can succeed only once.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class HdMapShowActivity$$ViewBinder<T extends HdMapShowActivity>
        implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HdMapShowActivity>
            implements Unbinder
    {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source)
        {
            this.target = target;

            // findRequiredViewAsType fails when the id is missing or the view has another type;
            // the quoted field name labels that error.
            target.hdlxTV = finder.findRequiredViewAsType(source, R.id.tv_hdlx, "field 'hdlxTV'", TextView.class);
            target.hdmcTV = finder.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'hdmcTV'", TextView.class);
            target.cksyhdTV = finder.findRequiredViewAsType(source, R.id.tv_cksyhd, "field 'cksyhdTV'", TextView.class);
        }

        @Override
        public void unbind()
        {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.hdlxTV = null;
            target.hdmcTV = null;
            target.cksyhdTV = null;
            this.target = null;
        }
    }
}
