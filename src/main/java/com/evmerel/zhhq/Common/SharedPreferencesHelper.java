package com.evmerel.zhhq.Common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the "userInfo" preferences, the file LoginActivity fills with the user's
 * record (loginid, kind, role, ...).
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "userInfo";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
