package com.android.js.online.sdk.utils;

import android.content.Context;

public class ParamsGetter {
    /**
     * When the key is absent, the defaults are -1 for int and long, the string "null" for strings,
     * and true for booleans.
     */
    public static final int getIntParam(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static final String getStringParam(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "null");
    }
    
    public static final long getLongParam(Context context, String fileName, String key) {
    	return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, -1);
    }

    public static final boolean getBooleanParam(Context context, String fileName, String key)
    {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
