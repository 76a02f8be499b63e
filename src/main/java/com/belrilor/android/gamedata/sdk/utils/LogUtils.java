/*
 * Thin wrappers over android.util.Log; String.valueOf logs a null message as "null".
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.util.Log;

/**
 * 日志工具.
 */
public final class LogUtils {
    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
