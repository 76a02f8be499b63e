/*
 * Typed get and set wrappers over SharedPreferences, each opening the named file in private mode
 * on every call. Getters take a default that is returned when the key is absent.
 */
package com.zalrinex.sdk.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名(spName)读写SharedPreferences.
 */
public class SharedPreUtil {

    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void setStringData(Context context, String spName, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get in the same process already sees the new value.
        sp(context, spName).edit().putString(key, value).apply();
    }

    public static String getStringData(Context context, String spName, String key, String dValue) {
        // Reading a key that was stored with a different type throws ClassCastException, so each
        // key must keep a single type.
        return sp(context, spName).getString(key, dValue);
    }

    public static void setBooleanData(Context context, String spName, String key, boolean value) {
        sp(context, spName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String spName, String key, boolean dValue) {
        return sp(context, spName).getBoolean(key, dValue);
    }

    public static void setIntData(Context context, String spName, String key, int value) {
        sp(context, spName).edit().putInt(key, value).apply();
    }

    public static int getIntData(Context context, String spName, String key, int dValue) {
        return sp(context, spName).getInt(key, dValue);
    }

    public static void setLongData(Context context, String spName, String key, long value) {
        sp(context, spName).edit().putLong(key, value).apply();
    }

    public static long getLongData(Context context, String spName, String key, long dValue) {
        return sp(context, spName).getLong(key, dValue);
    }
}
