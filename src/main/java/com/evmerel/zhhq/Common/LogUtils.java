package com.evmerel.zhhq.Common;

import android.util.Log;

import java.util.Map;

/**
 * Writes request parameters to the log.
 */
public class LogUtils {

    private static final String TAG = "zhhq";

    public static void wirteLog(Map<String, String> params) {
        Log.i(TAG, String.valueOf(params));
    }
}
