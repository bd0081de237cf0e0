package com.evmerel.zhhq.EmergencyManage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the emergency and contacts tests share: open a screen, follow what it starts, read views. */
public final class EmergencyTesting {

    private EmergencyTesting() {
    }

    /** Creates and shows the screen as the system does for this intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen {@code from} has just started, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Taps the view {@code id} and opens the screen it starts. */
    public static <T extends Activity> T tapAndFollow(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    /** Lets the screen's own start-up delay pass, then waits until the list holds {@code rows} rows. */
    public static ListView waitForRows(PullToRefreshListView list, int rows) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = list.getRefreshableView();
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 >= rows);
        return lv;
    }

    public static ListView waitForRows(ListView lv, int rows) {
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= rows);
        return lv;
    }

    /** The text view {@code id} of the row at {@code position} (as the list counts, header included). */
    public static String rowText(ListView lv, int position, int id) {
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void tapRow(ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a button ({@link android.content.DialogInterface#BUTTON_POSITIVE} ...) of the dialog on top. */
    public static void pressDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether the dialog on top shows {@code label}, e.g. the HUD a screen shows once its reply is handled. */
    public static boolean showing(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), label);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The message of the dialog on top. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
