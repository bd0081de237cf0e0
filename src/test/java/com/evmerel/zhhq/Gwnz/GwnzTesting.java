package com.evmerel.zhhq.Gwnz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Testing;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Shared steps of the document workflow tests: open the screen a tap started, read list rows,
 * answer a dialog, look records up in the stand-in.
 */
public final class GwnzTesting {

    private GwnzTesting() {
    }

    /** Builds the activity that {@code from} started last, with the intent it passed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started");
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a detail screen as a list row does: extras isshow, bh and processID. */
    public static <T extends Activity> T detail(Class<T> cls, String isshow, String bh, String processID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("isshow", isshow);
        intent.putExtra("bh", bh);
        intent.putExtra("processID", processID);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Passes the lists' own 500 ms start delay, then waits until the list shows rows. */
    public static List<String> rows(ListView list) {
        idleMainLooper(600, TimeUnit.MILLISECONDS);
        Testing.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return texts(list);
    }

    /** The text of each data row (all its TextViews joined). */
    public static List<String> texts(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(text(adapter.getView(i, null, list)));
        }
        return out;
    }

    public static String text(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) s.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) throw new AssertionError("no dialog");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The stand-in's record of {@code table} whose {@code field} is {@code value}, as it is now. */
    public static Map<String, String> record(String table, String field, String value) {
        List<Map<String, String>> t = Testing.platform().table(table);
        synchronized (t) {
            for (Map<String, String> r : t) if (value.equals(r.get(field))) return r;
        }
        throw new AssertionError("no " + table + " record with " + field + "=" + value);
    }
}
