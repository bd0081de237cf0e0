/*
 * Binds six views of HdXhRzDetailActivity to its fields through Butter Knife. bind creates an
 * InnerUnbinder whose constructor finds each view by id and assigns it to the matching field.
 * unbind later nulls those same fields and the stored target.
 */
package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

public class HdXhRzDetailActivity$$ViewBinder<T extends com.evmerel.zhhq.Hzz.HzXhDiary.HdXhRzDetailActivity> implements ViewBinder<T>
{
    @Override
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between bind and unbind. A null target means the bindings are cleared, so a
     * second unbind throws IllegalStateException.
     */
    protected static class InnerUnbinder<T extends HdXhRzDetailActivity> implements Unbinder
    {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source)
        {
            this.target = target;

            // Each lookup is required: findRequiredViewAsType fails if the id is missing or the
            // view is not of the given class, and the quoted text names the field in that failure.
            target.hdmcTV = finder.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'hdmcTV'", TextView.class);
            target.startTimeTV = finder.findRequiredViewAsType(source, R.id.tv_start_time, "field 'startTimeTV'", TextView.class);
            target.endTimeTV = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'endTimeTV'", TextView.class);
            target.xhnrTV = finder.findRequiredViewAsType(source, R.id.tv_xhnr, "field 'xhnrTV'", TextView.class);
            target.xhgjBtn = finder.findRequiredViewAsType(source, R.id.btn_xhgj, "field 'xhgjBtn'", Button.class);
            target.photoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGridView'", MyGridView.class);
        }

        @Override
        public void unbind()
        {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.hdmcTV = null;
            target.startTimeTV = null;
            target.endTimeTV = null;
            target.xhnrTV = null;
            target.xhgjBtn = null;
            target.photoGridView = null;

            this.target = null;
        }
    }
}
