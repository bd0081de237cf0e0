package com.evmerel.zhhq.Gwnz;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evmerel.zhhq.Testing;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the document workflow tests beyond {@link Testing}: open the screen a tap started, read list rows. */
public final class GwnzTesting {

    private GwnzTesting() {
    }

    /** Builds the activity that {@code from} started last, with the intent it passed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started");
        try {
            return Testing.open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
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
        return Testing.open(cls, intent);
    }

    /** Passes the lists' own 500 ms start delay, then waits until the list shows rows. */
    public static List<String> rows(ListView list) {
        Testing.pass(600);
        return Testing.awaitRows(list);
    }
}
