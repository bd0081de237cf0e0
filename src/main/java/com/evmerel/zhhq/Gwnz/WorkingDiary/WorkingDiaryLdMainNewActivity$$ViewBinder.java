/*
 * Connects the activity's diary-tile fields to their views and later clears them. bind returns an
 * InnerUnbinder whose constructor looks up each view by id in source and stores it on the target.
 * unbind then nulls the same eleven fields and drops its own target reference, so a second unbind
 * is rejected rather than repeated.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

/**
 * The type bound on T lets this binder fill the fields of WorkingDiaryLdMainNewActivity or any
 * subclass of it.
 */
public class WorkingDiaryLdMainNewActivity$$ViewBinder<T extends WorkingDiaryLdMainNewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run eagerly in the InnerUnbinder constructor, so every field is set before
        // bind returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends WorkingDiaryLdMainNewActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup passes the field name as its description so a missing id or wrong view
            // type can be reported against that field; the class argument must match the field's
            // declared type.
            target.diary00Layout = finder.findRequiredViewAsType(source, R.id.layout_diary_00, "field 'diary00Layout'", RelativeLayout.class);
            target.diary01Layout = finder.findRequiredViewAsType(source, R.id.layout_diary_01, "field 'diary01Layout'", RelativeLayout.class);
            target.diary02Layout = finder.findRequiredViewAsType(source, R.id.layout_diary_02, "field 'diary02Layout'", RelativeLayout.class);
            target.diary03Layout = finder.findRequiredViewAsType(source, R.id.layout_diary_03, "field 'diary03Layout'", RelativeLayout.class);

            target.diaryMineLayout = finder.findRequiredViewAsType(source, R.id.layout_diary_mine, "field 'diaryMineLayout'", RelativeLayout.class);

            target.line2Layout = finder.findRequiredViewAsType(source, R.id.layout_line_2, "field 'line2Layout'", LinearLayout.class);

            target.diary00TV = finder.findRequiredViewAsType(source, R.id.tv_diary_00, "field 'diary00TV'", TextView.class);
            target.diary01TV = finder.findRequiredViewAsType(source, R.id.tv_diary_01, "field 'diary01TV'", TextView.class);
            target.diary02TV = finder.findRequiredViewAsType(source, R.id.tv_diary_02, "field 'diary02TV'", TextView.class);
            target.diary03TV = finder.findRequiredViewAsType(source, R.id.tv_diary_03, "field 'diary03TV'", TextView.class);

            target.diaryMineTV = finder.findRequiredViewAsType(source, R.id.tv_diary_mine, "field 'diaryMineTV'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so this check makes a second call fail loudly
            // instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.diary00Layout = null;
            target.diary01Layout = null;
            target.diary02Layout = null;
            target.diary03Layout = null;

            target.diaryMineLayout = null;

            target.line2Layout = null;

            target.diary00TV = null;
            target.diary01TV = null;
            target.diary02TV = null;
            target.diary03TV = null;

            target.diaryMineTV = null;

            // After this the unbinder holds no reference to the activity.
            this.target = null;
        }
    }
}
