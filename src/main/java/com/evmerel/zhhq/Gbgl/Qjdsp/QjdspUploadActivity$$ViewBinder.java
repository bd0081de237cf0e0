/*
 * Binds the three view fields of QjdspUploadActivity by id and clears them again. bind creates an
 * InnerUnbinder, whose constructor finds each required view in source and casts it to the field's
 * type. unbind sets those fields and its own target to null, so a second call throws
 * IllegalStateException.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class QjdspUploadActivity$$ViewBinder<T extends QjdspUploadActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends QjdspUploadActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.spTV = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'spTV'", TextView.class);
            target.spyjET = finder.findRequiredViewAsType(source, R.id.et_content, "field 'spyjET'", EditText.class);
            target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A cleared target means unbind already ran once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.spTV = null;
            target.spyjET = null;
            target.uploadBtn = null;

            this.target = null;
        }
    }
}
