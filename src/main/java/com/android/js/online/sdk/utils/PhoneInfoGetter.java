/*
 * Reads device facts: the IMEI through DeviceInfo, whether the SIM is ready, and whether the
 * activity is in landscape.
 */
package com.android.js.online.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.belrilor.android.gamedata.sdk.utils.DeviceInfo;

/**
 * 手机信息.
 */
public class PhoneInfoGetter {

	/** IMEI, 没有权限或取不到时为"" */
	public static String getIMEI(Context context) {
		return DeviceInfo.getImei(context);
	}

	/** SIM卡是否可用 */
	public static boolean isCanUseSim(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only SIM_STATE_READY counts. Absent, locked and unknown states, and a missing telephony
		// service, all give false.
		return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** 是否横屏 */
	public static boolean isScreenChange(Activity activity) {
		// Reads the current configuration, so it reflects the orientation at the time of the call.
		// Square or undefined counts as not landscape.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
