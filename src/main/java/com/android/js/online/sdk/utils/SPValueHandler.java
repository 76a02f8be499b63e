/*
 * Reads and writes one private SharedPreferences file. It holds the logged-in user's id, token and
 * nickname, the float menu flag, a pay config string and verify-code times per type. Each setter
 * opens an editor and commits at once, so the value is on disk when the setter returns. String
 * getters fall back to "" when nothing was saved, while the flag and time getters go through
 * ParamsGetter.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences中保存的登录信息、悬浮窗状态和验证码时间.
 */
public class SPValueHandler {
	private static final String FILE_NAME = "xlw_sdk";
	private static final String KEY_LOGIN_USER_ID = "login_user_id";
	private static final String KEY_LOGIN_USER_TOKEN = "login_user_token";
	private static final String KEY_LOGIN_USER_NICK_NAME = "login_user_nick_name";
	private static final String KEY_FLOAT_MENU_STATE = "float_menu_state";
	private static final String KEY_PAY_CONFIG = "pay_config";
	/**
	 * Time keys take the type as a suffix, so each type keeps its own time. For example, type 2
	 * gives "last_verify_code_time_2" here and "last_verify_code_time2_2" for the second family,
	 * so the two families never collide.
	 */
	private static final String KEY_LAST_VERIFY_CODE_TIME = "last_verify_code_time_";
	private static final String KEY_LAST_VERIFY_CODE_TIME2 = "last_verify_code_time2_";

	private static SharedPreferences.Editor edit(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
	}

	private static String getString(Context context, String key) {
		// An unsaved key reads as "", never null.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setLoginUserID(Context context, String uid) {
		edit(context).putString(KEY_LOGIN_USER_ID, uid).commit();
	}

	public static String getLoginUserID(Context context) {
		return getString(context, KEY_LOGIN_USER_ID);
	}

	public static void setLoginUserToken(Context context, String token) {
		edit(context).putString(KEY_LOGIN_USER_TOKEN, token).commit();
	}

	public static String getLoginUserToken(Context context) {
		return getString(context, KEY_LOGIN_USER_TOKEN);
	}

	public static void setLoginUserNickName(Context context, String nickName) {
		edit(context).putString(KEY_LOGIN_USER_NICK_NAME, nickName).commit();
	}

	public static String getLoginUserNickName(Context context) {
		return getString(context, KEY_LOGIN_USER_NICK_NAME);
	}

	public static void setFloatMenuState(Context context, boolean show) {
		edit(context).putBoolean(KEY_FLOAT_MENU_STATE, show).commit();
	}

	public static boolean isShowFloatMenu(Context context) {
		// Reads the same file name through ParamsGetter, so it sees what setFloatMenuState wrote.
		return ParamsGetter.getBooleanParam(context, FILE_NAME, KEY_FLOAT_MENU_STATE);
	}

	public static void setPayConfig(Context context, String payConfig) {
		edit(context).putString(KEY_PAY_CONFIG, payConfig).commit();
	}

	public static void setLastVerifyCodeTime2(Context context, int type, long time) {
		edit(context).putLong(KEY_LAST_VERIFY_CODE_TIME2 + type, time).commit();
	}

	public static long getLastVerifyCodeTime2(Context context, int type) {
		return ParamsGetter.getLongParam(context, FILE_NAME, KEY_LAST_VERIFY_CODE_TIME2 + type);
	}

	public static void setLastVerifyCodeTime(Context context, int type, long time) {
		edit(context).putLong(KEY_LAST_VERIFY_CODE_TIME + type, time).commit();
	}

	public static long getLastVerifyCodeTime(Context context, int type) {
		return ParamsGetter.getLongParam(context, FILE_NAME, KEY_LAST_VERIFY_CODE_TIME + type);
	}
}
