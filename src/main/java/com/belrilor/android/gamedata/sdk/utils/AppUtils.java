/*
 * Reads the host app's versionName from its own package info and falls back to an empty string
 * when the package lookup fails.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息.
 */
public final class AppUtils {
    /**
     * 获取应用版本名, 取不到时返回空串.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.v("AppUtils", "版本名获取失败:" + e.getMessage());
            return "";
        }
    }
}
