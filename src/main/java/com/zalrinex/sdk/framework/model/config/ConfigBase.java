/*
 * Typed static accessors for one preference store: each call passes SPNAME along with the caller's
 * key, value or default to SharedPreUtil. ConfigManager builds all of its settings on these
 * methods, so every setting it handles lives in this one store.
 */
package com.zalrinex.sdk.framework.model.config;

import android.content.Context;

import com.zalrinex.sdk.framework.utils.SharedPreUtil;

public class ConfigBase {
    /**
     * This holds the same string as ConfigConstant.PREF_MAIN, so code that uses either constant
     * reaches the same store.
     */
    public final static String SPNAME = "maya_pref";

    public static void setStringData(Context context, String key, String value) {
        SharedPreUtil.setStringData(context, SPNAME, key, value);
    }

    /**
     * Each getter passes its dValue straight through as the fallback. ConfigManager relies on this
     * to give each setting its own default, such as "", "0" or false.
     */
    public static String getStringData(Context context, String key, String dValue) {
        return SharedPreUtil.getStringData(context, SPNAME, key, dValue);
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        SharedPreUtil.setBooleanData(context, SPNAME, key, value);
    }

    public static boolean getBooleanData(Context context, String key, boolean dValue) {
        return SharedPreUtil.getBooleanData(context, SPNAME, key, dValue);
    }

    public static void setIntData(Context context, String key, int value) {
        SharedPreUtil.setIntData(context, SPNAME, key, value);
    }

    public static int getIntData(Context context, String key, int dValue) {
        return SharedPreUtil.getIntData(context, SPNAME, key, dValue);
    }

    public static long getLongData(Context context, String key, long dValue) {
        return SharedPreUtil.getLongData(context, SPNAME, key, dValue);
    }

    public static void setLongData(Context context, String key, long value) {
        SharedPreUtil.setLongData(context, SPNAME, key, value);
    }
}
