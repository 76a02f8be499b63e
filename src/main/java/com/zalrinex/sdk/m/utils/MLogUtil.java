/*
 * Writes info-level messages to Android logcat under the given tag.
 */
package com.zalrinex.sdk.m.utils;

import android.util.Log;

public class MLogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
