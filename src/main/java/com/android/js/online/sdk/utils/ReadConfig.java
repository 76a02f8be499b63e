/*
 * Thin pass-through to ConfigReader.getString, the same reader JSDataOnlineGame uses for its ids.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;

import com.belrilor.android.gamedata.sdk.utils.ConfigReader;

/**
 * 读取SDK配置项(assets中的配置文件, 由ConfigReader读取), 没有时返回null.
 */
public class ReadConfig {
	public static String getValue(Context context, String key) {
		return ConfigReader.getString(context, key);
	}
}
