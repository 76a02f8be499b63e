/*
 * Reads display settings out of the init response that ConfigManager keeps as a JSON string, and
 * inherits the user fields from ConfigManager. Each getter parses that string again through
 * getInitValue, so a value always reflects the latest saved response, at the cost of one parse per
 * call. A missing key and unparseable stored data both yield an empty string.
 */
package com.zalrinex.sdk.s.core.model;

import android.content.Context;

import com.zalrinex.sdk.framework.model.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自研SDK的配置: 用户信息在ConfigManager, 公告, 皮肤和悬浮球设置来自保存的初始化应答.
 */
public class SdkConfigManager extends ConfigManager {

    /**
     * Stored text that is not a JSON object yields an empty string, the same as a missing key, so
     * callers cannot tell the two cases apart.
     */
    private static String getInitValue(Context context, String key) {
        try {
            return new JSONObject(getInitGameData(context)).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getScrollMessageText(Context context) {
        return getInitValue(context, "scroll_text");
    }

    public static String getScrollMessageUrl(Context context) {
        return getInitValue(context, "scroll_url");
    }

    public static String getSkinLgoinBg(Context context) {
        return getInitValue(context, "skin_login_bg");
    }

    public static String getSkinLgoinBgStartTime(Context context) {
        return getInitValue(context, "skin_login_bg_start");
    }

    public static String getSkinLgoinLogo(Context context) {
        return getInitValue(context, "skin_login_logo");
    }

    public static boolean getSkinLgoinLogoDisplay(Context context) {
        // Only the exact string "1" counts as true; an absent key, "0" or "true" all give false.
        return "1".equals(getInitValue(context, "skin_login_logo_display"));
    }

    public static String getSdkFloatSwitch(Context context) {
        return getInitValue(context, "float_switch");
    }

    public static String getSkinFloatLogo(Context context) {
        return getInitValue(context, "skin_float_logo");
    }

    public static String getSkinFloatLogoLeft(Context context) {
        return getInitValue(context, "skin_float_logo_left");
    }

    public static String getSkinFloatLogoRight(Context context) {
        return getInitValue(context, "skin_float_logo_right");
    }
}
