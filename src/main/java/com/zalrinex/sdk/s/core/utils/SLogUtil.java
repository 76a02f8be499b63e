/*
 * Thin wrappers over android.util.Log that write info and error messages under one fixed tag.
 */
package com.zalrinex.sdk.s.core.utils;

import android.util.Log;

public class SLogUtil {
    private static final String TAG = "FMSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
