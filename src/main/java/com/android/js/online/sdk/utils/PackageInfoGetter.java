/*
 * Reads the host app's version name, label and package name from the given context.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;

import com.belrilor.android.gamedata.sdk.utils.AppUtils;

/**
 * 应用的包信息.
 */
public class PackageInfoGetter {

	public static String getAppVersionName(Context context) {
		return AppUtils.getVersionName(context);
	}

	public static String getAppName(Context context) {
		// loadLabel returns a CharSequence, which String.valueOf turns into plain text.
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
