package com.evmerel.zhhq.Environment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the environment tests share: open a screen, follow what it starts, read lists and dialogs. */
public final class EnvTesting {

    private EnvTesting() {
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent {@code from} has just started, checked to be for {@code expected}. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen {@code from} has just started, with the intent it started it with. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    /** Lets a list screen's 500 ms start-up delay pass and waits for {@code rows} rows (header and footer not counted). */
    public static ListView waitForRows(Activity activity, int id, int rows) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 >= rows);
        return lv;
    }

    /** The text of view {@code id} in the row at {@code position} (as the list counts, header included). */
    public static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The position of the first row whose view {@code id} shows {@code text}. */
    public static int rowWith(ListView lv, int id, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    public static void tapRow(ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the button labelled {@code label} in the dialog on top (action sheets, HUD-free dialogs). */
    public static void clickButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        View found = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, found);
        found.performClick();
    }

    private static View find(View v, String label) {
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Presses a button ({@link android.content.DialogInterface#BUTTON_POSITIVE} ...) of the alert dialog on top. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The list of the alert dialog on top (single or multiple choice items). */
    public static ListView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
    }

    /** Taps the item labelled {@code label} of the alert dialog on top. */
    public static void chooseInDialog(String label) {
        ListView lv = dialogList();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(lv.getAdapter().getItem(i).toString())) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** The message of the dialog on top. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits until the progress HUD on top shows {@code label}. */
    public static void waitForHud(String label) {
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && label.equals(firstText(ShadowDialog.getLatestDialog().getWindow().getDecorView())));
    }

    private static String firstText(View v) {
        if (v instanceof TextView && !(v instanceof Button)) {
            String t = ((TextView) v).getText().toString();
            if (!t.isEmpty()) return t;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first record of {@code table} whose {@code field} is {@code value}, or null. */
    public static Map<String, String> record(List<Map<String, String>> table, String field, String value) {
        synchronized (table) {
            for (Map<String, String> r : table) if (value.equals(r.get(field))) return r;
        }
        return null;
    }

    /** Waits until {@code table} holds a record whose {@code field} is {@code value}, and returns it. */
    public static Map<String, String> waitForRecord(List<Map<String, String>> table, String field, String value) {
        Testing.waitFor(() -> record(table, field, value) != null);
        return record(table, field, value);
    }
}
