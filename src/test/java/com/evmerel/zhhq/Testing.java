package com.evmerel.zhhq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import platform.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the platform stand-in and points the app at it, logs a seeded user in,
 * waits on the main looper, and the steps the tests share: open a screen, follow what it starts,
 * read lists and dialogs, look records up in the stand-in.
 */
public final class Testing {

    private static Platform platform;
    private static Object application;

    private Testing() {
    }

    /** Starts the stand-in once per JVM, reseeds it for each test and sets the app's base URLs to it. */
    public static synchronized Platform platform() {
        try {
            if (platform == null) platform = Platform.start(0);
            // each test gets a new application: give it the seed records again
            if (RuntimeEnvironment.getApplication() != application) {
                application = RuntimeEnvironment.getApplication();
                platform.reset();
                freshFileProvider();
            }
            String origin = platform.url();
            Class<?> app = Class.forName("com.evmerel.zhhq.MyApplication.MyApplication");
            app.getField("mBaseUrl").set(null, origin + "webservice/");
            app.getField("mBaseUrlShort").set(null, origin);
            app.getField("mBaseUrlYjgl").set(null, origin + "yjgl/");
            app.getField("mBaseUrlHzz").set(null, origin + "hjbgt/river/webservice/");
            Class<?> urls;
            try {
                // loading it now builds its URLs from the new mBaseUrlShort
                urls = Class.forName("com.evmerel.zhhq.Gwnz.utils.UrlUtils");
            } catch (ClassNotFoundException e) {
                return platform;
            }
            // if it was loaded before, its fields still start with the old base: rebase them
            String base = (String) urls.getField("MAIN_URL").get(null);
            for (Field f : urls.getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) continue;
                String v = (String) f.get(null);
                if (v != null && base != null && !base.equals(origin) && v.startsWith(base)) {
                    f.set(null, origin + v.substring(base.length()));
                }
            }
            return platform;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the platform stand-in", e);
        }
    }

    /**
     * Lets an earlier test's requests end before this test starts, as in a freshly started app;
     * SettleRequestsPlugin calls it before each test's application is set up. The
     * request helpers keep their client and main-thread handler in statics, so those requests would
     * otherwise write to the stand-in after its reseed and answer into this test's main looper: wait
     * until their calls are done, then drop the answers they posted.
     */
    static void settleHttpClients() throws ReflectiveOperationException {
        for (String name : new String[]{"com.zhy.http.okhttp.OkHttpUtils", "com.evmerel.zhhq.Gwnz.utils.OkHttpUtils"}) {
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Object owner = null;
            Field client = null;
            for (Field f : cls.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getName().equals("instance")) owner = f.get(null);
                if (f.getType() == OkHttpClient.class) client = f;
            }
            if (!Modifier.isStatic(client.getModifiers()) && owner == null) continue;
            Dispatcher dispatcher = ((OkHttpClient) client.get(owner)).dispatcher();
            long deadline = System.nanoTime() + 15_000_000_000L;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.nanoTime() - deadline < 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            dispatcher.cancelAll();
            Field handler = cls.getDeclaredField("mainHandler");
            handler.setAccessible(true);
            ((Handler) handler.get(owner)).removeCallbacksAndMessages(null);
        }
    }

    /**
     * Forgets the file provider's roots. It keeps them in a static map, and each test gets a new
     * storage directory, so a root cached by an earlier test would refuse this test's files.
     */
    public static void freshFileProvider() {
        try {
            Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            synchronized (cache.get(null)) {
                ((Map<?, ?>) cache.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the seeded user's prefs as LoginActivity does: "userInfo" (loginid, departid, depart,
     * realName, role, kind, loginName, ssdepartdlTxt, sendRealName) and "account" (username, password, loginid).
     */
    public static Map<String, String> loginAs(String username) {
        Map<String, String> user = null;
        java.util.List<Map<String, String>> users = platform().table("users");
        synchronized (users) {
            for (Map<String, String> u : users) if (username.equals(u.get("username"))) user = u;
        }
        if (user == null) throw new IllegalArgumentException("no seeded user " + username);
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor info = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        for (String key : new String[]{"loginid", "departid", "depart", "realName", "role", "kind", "loginName", "ssdepartdlTxt"}) {
            info.putString(key, user.get(key));
        }
        info.putString("sendRealName", user.get("username"));
        info.commit();
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("username", user.get("username"))
                .putString("password", user.get("password"))
                .putString("loginid", user.get("loginid"))
                .commit();
        return user;
    }

    /** Runs the main looper until {@code cond} holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier cond) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.nanoTime() + 15_000_000_000L;
        while (true) {
            looper.idle();
            if (cond.getAsBoolean()) return;
            if (System.nanoTime() - deadline > 0) throw new AssertionError("condition not met within 15 s");
            looper.poll(100);
        }
    }

    /** Creates and shows the screen as the system does for this intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen with an intent holding these string extras (name, value, ...). */
    public static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(cls, intent);
    }

    /** The intent {@code from} has just started, checked to be for {@code expected}. */
    public static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen {@code from} has just started, with the intent it started it with. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    /** Taps the view {@code id} and opens the screen it starts. */
    public static <T extends Activity> T tapAndFollow(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return follow(from, expected);
    }

    /** The permission that senders must hold, one per receiver of this class that is registered now. */
    public static List<String> receivers(Class<?> type) {
        List<String> out = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(w.broadcastReceiver)) out.add(w.broadcastPermission);
        }
        return out;
    }

    /** Runs the screens' own delays (the lists start loading 500 ms after they open). */
    public static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Lets a list screen's 500 ms start-up delay pass and waits for {@code rows} rows (header and footer not counted). */
    public static ListView waitForRows(PullToRefreshListView list, int rows) {
        pass(500);
        ListView lv = list.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - 2 >= rows);
        return lv;
    }

    public static ListView waitForRows(Activity screen, int id, int rows) {
        return waitForRows((PullToRefreshListView) screen.findViewById(id), rows);
    }

    public static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /** The position of the first row whose view {@code id} shows {@code text} (as the list counts, header included). */
    public static int rowWith(ListView lv, int id, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = row(lv, i);
            View v = row == null ? null : row.findViewById(id);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of view {@code id} in the row at {@code position} (as the list counts, header included). */
    public static String rowText(ListView lv, int position, int id) {
        return ((TextView) row(lv, position).findViewById(id)).getText().toString();
    }

    public static void tapRow(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, lv.getAdapter().getItemId(position));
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
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        return rows(list);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The list of the alert dialog on top (single or multiple choice items). */
    public static ListView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        return dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
    }

    /** Picks {@code item} in the choice list of the dialog on top. */
    public static void choose(String item) {
        ListView lv = dialogList();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("the dialog offers no " + item);
    }

    /** Presses a button ({@link android.content.DialogInterface#BUTTON_POSITIVE} ...) of the alert dialog on top. */
    public static void pressDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog on top. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the view (a button, an action sheet's item) with this text in the dialog on top. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is showing", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
    }

    /** The first view in the tree that reads {@code text}, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view reading {@code text} in a showing dialog (the latest first), or null. */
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

    /** Waits until a showing dialog holds a view that reads {@code text} (a HUD label, a title, a button). */
    public static View waitForDialogText(String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = dialogView(text)) != null);
        return found[0];
    }

    /** The first record of {@code table} whose {@code field} is {@code value}, as it is now (null if none). */
    public static Map<String, String> record(List<Map<String, String>> table, String field, String value) {
        synchronized (table) {
            for (Map<String, String> r : table) if (value.equals(r.get(field))) return r;
        }
        return null;
    }

    public static Map<String, String> record(String table, String field, String value) {
        return record(platform().table(table), field, value);
    }

    /** Number of records of a stand-in table that {@code which} keeps. */
    public static int count(String table, Predicate<Map<String, String>> which) {
        List<Map<String, String>> rows = platform().table(table);
        synchronized (rows) {
            return (int) rows.stream().filter(which).count();
        }
    }

    /** The page a WebView was last told to load, as the stand-in serves it (a WebView under Robolectric loads nothing). */
    public static String page(android.webkit.WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        try (okhttp3.Response r = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, r.code());
            return r.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks this year in a year spinner that lists @array/year. */
    public static void pickThisYear(android.widget.Spinner years) {
        String[] all = years.getResources().getStringArray(R.array.year);
        years.setSelection(java.util.Arrays.asList(all).indexOf(String.valueOf(java.time.Year.now().getValue())), false);
    }

    /** Number of records of a stand-in table whose {@code field} is {@code value}. */
    public static int count(String table, String field, String value) {
        return count(table, r -> value.equals(r.get(field)));
    }
}
