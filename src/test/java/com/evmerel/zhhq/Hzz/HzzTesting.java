package com.evmerel.zhhq.Hzz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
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

/** Steps the river-chief tests share: open screens, follow what they start, read lists and dialogs. */
public final class HzzTesting {

    private HzzTesting() {
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen {@code from} has just started, created with the intent it was started with. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    public static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T tapAndFollow(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    /** Lets a list screen's start-up delay pass, then waits for its rows (header and footer not counted). */
    public static ListView rows(Activity screen, int id, int rows) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 >= rows);
        return lv;
    }

    public static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The position of the first row whose view {@code id} reads {@code text}. */
    public static int rowWith(ListView lv, int id, String text) {
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return i;
        }
        throw new AssertionError("no row reads " + text);
    }

    public static String rowText(ListView lv, int position, int id) {
        return ((TextView) row(lv, position).findViewById(id)).getText().toString();
    }

    public static void tapRow(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, lv.getAdapter().getItemId(position));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks {@code item} in the choice list of the dialog on top. */
    public static void choose(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        ListView lv = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError("the dialog offers no " + item);
    }

    /** Waits until a showing dialog holds a view that reads {@code text} (a HUD label, a title, a button). */
    public static View waitForDialogText(String text) {
        View[] found = new View[1];
        Testing.waitFor(() -> (found[0] = dialogView(text)) != null);
        return found[0];
    }

    public static View dialogView(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (!d.isShowing()) continue;
            View v = find(d.getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The stand-in's record of {@code table} whose {@code field} is {@code value}, as it is now (null if none). */
    public static Map<String, String> record(String table, String field, String value) {
        List<Map<String, String>> t = Testing.platform().table(table);
        synchronized (t) {
            for (Map<String, String> r : t) if (value.equals(r.get(field))) return r;
        }
        return null;
    }
}
