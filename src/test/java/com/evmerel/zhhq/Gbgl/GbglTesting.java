package com.evmerel.zhhq.Gbgl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

/** Steps the leave, SMS and appeal tests share: open screens, follow them, read lists and dialogs. */
public final class GbglTesting {

    private GbglTesting() {
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen {@code from} has just started, with the intent it was started with. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    public static <T extends Activity> T tapAndFollow(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    /** Passes the screen's start-up delay, then waits for {@code rows} data rows (header and footer not counted). */
    public static ListView rows(PullToRefreshListView list, int rows) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = list.getRefreshableView();
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 >= rows);
        return lv;
    }

    /** The data row whose view {@code id} shows {@code text}, as the list counts it (header included). */
    public static int rowWith(ListView lv, int id, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView tv = row == null ? null : (TextView) row.findViewById(id);
            if (tv != null && tv.getText().toString().equals(text)) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    public static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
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

    /** Picks {@code label} in the single-choice dialog on top. */
    public static void choose(String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = dialog.getListView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /** Taps the date view {@code id} and picks the date (month 1-12) in the picker it opens. */
    public static void pickDate(Activity activity, int id, int year, int month, int day) {
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static void pressDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts shown in the dialog on top (a progress HUD's label among them). */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The stand-in's record of {@code table} whose {@code key} is {@code value}. */
    public static Map<String, String> record(String table, String key, String value) {
        List<Map<String, String>> rows = Testing.platform().table(table);
        synchronized (rows) {
            for (Map<String, String> r : rows) if (value.equals(r.get(key))) return r;
        }
        throw new AssertionError("no " + table + " record with " + key + "=" + value);
    }
}
