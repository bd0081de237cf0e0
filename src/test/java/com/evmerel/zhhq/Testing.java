package com.evmerel.zhhq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import platform.Platform;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the platform stand-in and points the app at it, logs a seeded user in,
 * and waits on the main looper.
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
                settleHttpClients();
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
     * Lets an earlier test's requests end before this test starts, as in a freshly started app. The
     * request helpers keep their client and main-thread handler in statics, so those requests would
     * otherwise write to the stand-in after its reseed and answer into this test's main looper: wait
     * until their calls are done, then drop the answers they posted.
     */
    private static void settleHttpClients() throws ReflectiveOperationException {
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
    public static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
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
}
