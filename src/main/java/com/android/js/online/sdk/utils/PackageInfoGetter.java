package com.android.js.online.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用的包信息.
 */
public class PackageInfoGetter {

	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
