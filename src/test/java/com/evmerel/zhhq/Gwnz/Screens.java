package com.evmerel.zhhq.Gwnz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.evmerel.zhhq.Testing;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the tests of the gwnz_b screens read off a screen beyond {@link Testing}. */
public final class Screens {

    private Screens() {
    }

    /** Waits until the app has sent a broadcast with {@code action}. */
    public static void awaitBroadcast(String action) {
        Testing.waitFor(() -> {
            for (Intent i : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (action.equals(i.getAction())) return true;
            }
            return false;
        });
    }

    /** Waits until {@code from} has asked for another screen; answers that request. */
    public static Intent awaitStarted(Activity from) {
        Testing.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Text of the dialog (HUD, action sheet, alert) shown last, or "" if none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        return Testing.text(dialog.getWindow().getDecorView());
    }
}
