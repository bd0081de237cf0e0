package com.evmerel.zhhq.Gwnz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Testing;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the gwnz_b screens read off a screen, and how they follow a tap to the next one. */
public final class Screens {

    private Screens() {
    }

    public static void freshFileProvider() {
        try {
            Testing.freshFileProvider();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen the last tap on {@code from} asked for; it must be of class {@code cls}. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Runs the screens' own delays (the lists start loading 500 ms after they open). */
    public static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** All text shown in a view tree, one line per TextView. */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    /** The text of each data row of a list (header and footer rows left out), as the adapter draws it. */
    public static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Waits until the list shows at least one data row; answers the rows. */
    public static List<String> awaitRows(ListView list) {
        Testing.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return rows(list);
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
        return text(dialog.getWindow().getDecorView());
    }

    /** The first record of a stand-in table whose field {@code key} equals {@code value}. */
    public static Map<String, String> record(String table, String key, String value) {
        List<Map<String, String>> rows = Testing.platform().table(table);
        synchronized (rows) {
            for (Map<String, String> r : rows) if (value.equals(r.get(key))) return r;
        }
        return null;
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
