package com.evmerel.zhhq;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs this before it sets up each test's application, and so before the main looper
 * runs what is queued: an earlier test's request that answers late is settled here, not in the new
 * test's setup.
 */
public class SettleRequestsPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        // before the first test there is no main looper, and no request to settle
        if (Looper.getMainLooper() == null) return;
        try {
            Testing.settleHttpClients();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot settle the earlier test's requests", e);
        }
    }
}
