/*
 * Checks whether a package is installed by asking PackageManager for its info;
 * NameNotFoundException means it is absent.
 */
package com.ixsazo.spsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 工具类
 * <br>注意: 
 */
public class Utils {

	/**
	 * 判断应用是否已安装
	 */
	public static boolean CheckInstall(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
