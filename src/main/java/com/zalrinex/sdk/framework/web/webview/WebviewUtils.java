/*
 * Stores per-URL load start times and load counts in one preferences file, under keys made of
 * time_ or count_ plus the URL. clearWebviewPrefs wipes both kinds for every URL.
 */
package com.zalrinex.sdk.framework.web.webview;

import android.content.Context;

import com.zalrinex.sdk.framework.utils.SharedPreUtil;

/**
 * 记录每个网址的开始加载时间和加载次数, 用于超时重试.
 */
public class WebviewUtils {
    private static final String SP_NAME = "maya_webview_pref";

    public static void clearWebviewPrefs(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void setUrlLoadTime(Context context, String url, long time) {
        SharedPreUtil.setLongData(context, SP_NAME, "time_" + url, time);
    }

    /**
     * 从开始加载到现在未超过timeout毫秒时为true.
     */
    public static boolean isLoadOneTime(Context context, String url, long timeout) {
        // With a stored start of 1000, a current time of 4000 and a timeout of 5000, the elapsed
        // 3000 gives true. A URL never recorded reads as 0, so for any ordinary timeout the result
        // is false.
        return System.currentTimeMillis() - SharedPreUtil.getLongData(context, SP_NAME, "time_" + url, 0) <= timeout;
    }

    public static void setUrlLoadCount(Context context, String url, int count) {
        SharedPreUtil.setIntData(context, SP_NAME, "count_" + url, count);
    }

    public static int getUrlLoadCount(Context context, String url) {
        return SharedPreUtil.getIntData(context, SP_NAME, "count_" + url, 0);
    }
}
