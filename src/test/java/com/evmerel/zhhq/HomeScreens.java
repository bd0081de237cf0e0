package com.evmerel.zhhq;

import android.app.Activity;
import android.content.Intent;

import static org.junit.Assert.assertEquals;

/** Taps on the home screens and what they open. */
final class HomeScreens {

    private HomeScreens() {
    }

    /** Taps the view and checks the screen it opens, with its extras (name, value, ...). */
    static void assertOpens(Activity home, int viewId, Class<?> target, String... extras) {
        home.findViewById(viewId).performClick();
        assertStarted(home, target, extras);
    }

    static void assertStarted(Activity home, Class<?> target, String... extras) {
        Intent intent = Testing.started(home, target);
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }
}
