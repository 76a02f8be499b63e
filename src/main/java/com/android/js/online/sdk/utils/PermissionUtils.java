/*
 * Helpers for Android runtime permissions. On devices below API 23 (M) the checks report that
 * nothing is missing and no request is made, because permissions there are granted at install
 * time.
 */
package com.android.js.online.sdk.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static String[] PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isLacksOfPermission(Context context, String permission) {
        // Below M the method falls through and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     *  动态申请权限.
      */
    public static void requestPermission(Activity activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives asynchronously in the activity's onRequestPermissionsResult with
            // request code 18; this call itself returns at once.
            ActivityCompat.requestPermissions(activity,new String [] {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE},18);
        }
    }
}
