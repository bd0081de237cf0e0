package com.evmerel.zhhq.Common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns every control inside a group on or off, e.g. to show a form read-only.
 */
public class MustDontViewUtils {

    public static void disableSubControls(boolean enable, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableSubControls(enable, (ViewGroup) child);
            }
        }
    }
}
