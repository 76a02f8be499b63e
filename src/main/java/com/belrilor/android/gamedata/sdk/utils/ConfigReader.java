/*
 * Loads the assets properties file once into a static cache and answers lookups from it. The first
 * call, with any Context, fills the cache for the whole process.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的SDK配置文件.
 */
public final class ConfigReader {
    /** 配置文件名, 账号SDK的ReadConfig读同一个文件. */
    public static final String CONFIG_FILE = "sdk.properties";

    private static Properties properties;

    /**
     * 读取配置项, 没有时返回null.
     */
    public static String getString(Context context, String key) {
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                loaded.load(in);
            } catch (Exception e) {
                LogUtils.v("ConfigReader", "配置文件读取失败:" + e.getMessage());
            }
            // The cache is set even after a failed load, so a missing file makes every later
            // lookup return null without reading assets again.
            properties = loaded;
        }
        return properties.getProperty(key);
    }
}
