/*
 * Posts and cancels delayed Runnables on one shared main-looper Handler, so the scheduled work
 * runs on the UI thread.
 */
package com.zalrinex.sdk.framework.web.webview;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的网页定时任务(加载超时检查).
 */
public class WebviewHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Cancels only when given the same Runnable instance that was posted.
     */
    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
