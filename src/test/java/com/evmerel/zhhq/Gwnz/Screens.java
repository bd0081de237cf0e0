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

    /** Taps data row {@code row} (0 = first data row) of a list the way a finger would. */
    public static void tapRow(ListView list, int row) {
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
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

    /** Number of records of a stand-in table whose field {@code key} equals {@code value}. */
    public static int count(String table, String key, String value) {
        int n = 0;
        List<Map<String, String>> rows = Testing.platform().table(table);
        synchronized (rows) {
            for (Map<String, String> r : rows) if (value.equals(r.get(key))) n++;
        }
        return n;
    }
}
