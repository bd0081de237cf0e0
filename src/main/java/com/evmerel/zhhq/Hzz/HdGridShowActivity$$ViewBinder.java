/*
 * Binds the two TextView fields of HdGridShowActivity to the tv_hdlx and tv_hdmc views through the
 * ButterKnife Finder, and clears them again. The bind method hands the work to InnerUnbinder: its
 * constructor looks up both views, and its unbind method sets both fields and its own target
 * reference to null.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class HdGridShowActivity$$ViewBinder<T extends HdGridShowActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HdGridShowActivity> implements Unbinder {
        protected T target;
        protected InnerUnbinder(T target, Finder finder, Object view) {
            this.target = target;
            target.hdlxTV = finder.findRequiredViewAsType(view, R.id.tv_hdlx, "field 'hdlxTV'", TextView.class);
            target.hdmcTV = finder.findRequiredViewAsType(view, R.id.tv_hdmc, "field 'hdmcTV'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second unbind call finds target already null and throws, so each unbinder clears
            // its bindings only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.hdlxTV = null;
            target.hdmcTV = null;
            this.target = null;
        }
    }
}
