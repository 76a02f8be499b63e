/*
 * Logging facade: v and d go through the gamedata LogUtils, while i writes directly to
 * android.util.Log.
 */
package com.android.js.online.sdk.utils;

import android.util.Log;

/**
 * 日志工具.
 */
public class LogUtils {
	private static final String TAG = "222";

	public static void v(String tag, String msg) {
		com.belrilor.android.gamedata.sdk.utils.LogUtils.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		com.belrilor.android.gamedata.sdk.utils.LogUtils.d(tag, msg);
	}

	/**
	 * The one-argument form logs under the fixed TAG.
	 */
	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void i(String tag, String msg) {
		// String.valueOf logs a null message as the text "null".
		Log.i(tag, String.valueOf(msg));
	}
}
