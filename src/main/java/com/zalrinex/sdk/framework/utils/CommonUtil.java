/*
 * Static helpers used across the SDK: resource lookup by name, screen orientation, network state
 * taken from NetworkUtils, opening addresses externally, asset image loading, dp conversion, a
 * time check for the login logo, hiding the keyboard and random strings. The only shared state is
 * one Random instance.
 */
package com.zalrinex.sdk.framework.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belrilor.android.gamedata.sdk.net.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * SDK 通用工具: 按名字查资源, 屏幕方向, 网络, 外部打开地址等.
 */
public class CommonUtil {
    private static final Random RANDOM = new Random();

    /**
     * 按名字和类型查资源id, 没有时为0.
     */
    public static int getResourcesID(String name, String type, Context context) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 按名字取字符串资源, 没有时为空串.
     */
    public static String getStringByName(String name, Context context) {
        int id = getResourcesID(name, "string", context);
        return id == 0 ? "" : context.getString(id);
    }

    public static boolean isScreenLandscape(Context context) {
        // An UNDEFINED orientation makes both this check and the portrait check false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isNetConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * 交给系统(浏览器等)打开地址.
     */
    public static void toUri(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is required when the context is not an Activity. If no app can handle the
        // address, the exception is logged and nothing opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 读取assets里的图片, 读不到时为null.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // decodeStream returns null for data it cannot decode, so callers get null both for a
            // missing file and for a bad image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 登录皮肤的开始时间(秒级时间戳)已到时为true; 不是数字时为false.
     */
    public static boolean isDisplayLoginLogo(String startTime) {
        try {
            // Compares seconds since the epoch with the given timestamp. Null or non-numeric text
            // throws NumberFormatException and gives false.
            return System.currentTimeMillis() / 1000 >= Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void hideSystemKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getRandLetter(int length) {
        return random("abcdefghijklmnopqrstuvwxyz", length);
    }

    public static String getRandNumber(int length) {
        return random("0123456789", length);
    }

    private static String random(String chars, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(n) picks uniformly from 0 to n-1. A length of zero or less returns an empty
            // string.
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
