/*
 * Reports whether a runtime permission has been denied; before Android 6.0, permissions are
 * granted at install, so the check always returns false there.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 系统权限.
 */
public final class PermissionUtils {

    /**
     * A public, mutable array; DeviceInfo relies on index 0 being READ_PHONE_STATE.
     */
    public static String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * 检查权限是否缺失.
     */
    public static boolean isPermissionMissing(Context context, String permission) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED);
    }

}
