package com.ixsazo.spsdk.utils;

import android.util.Log;

/** 
 * <br>功能简述: 日志
 * <br>功能详细描述: 
 * <br>注意: 
 */
public class KLog {
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
