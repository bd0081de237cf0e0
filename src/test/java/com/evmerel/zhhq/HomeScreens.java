package com.evmerel.zhhq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Taps on the home screens and what they open. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** Taps the view and checks the screen it opens, with its extras (name, value, ...). */
    static void assertOpens(Activity home, int viewId, Class<?> target, String... extras) {
        home.findViewById(viewId).performClick();
        assertStarted(home, target, extras);
    }

    static void assertStarted(Activity home, Class<?> target, String... extras) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened for " + target.getSimpleName(), intent);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /** Taps the button with this text in the dialog on top. */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
