/*
 * Fixed server endpoints are compile-time constants built on HOST, while the web page addresses
 * are mutable statics that setWebUrls fills from the init response. Until setWebUrls runs, those
 * web fields are null. Afterwards each field holds the response's string, or an empty string when
 * the key is absent. A second call overwrites all ten web fields, so a newer init response
 * replaces every address at once.
 */
package com.zalrinex.sdk.s.core.http;

import org.json.JSONObject;

/**
 * 自研SDK的服务器地址; 网页地址来自初始化应答的"urls".
 */
public class RequestUrls {
    public static final String HOST = "http://s.zalrinex.example";
    public static final String URL_INIT = HOST + "/s/init";
    public static final String URL_LOGIN = HOST + "/s/login";
    public static final String URL_TOKEN_LOGIN = HOST + "/s/token_login";
    public static final String URL_PHONE_LOGIN = HOST + "/s/phone_login";
    public static final String URL_VCODE = HOST + "/s/vcode";
    public static final String URL_REG_NAME = HOST + "/s/reg_name";
    public static final String URL_REGISTER_NAME = HOST + "/s/register_name";
    public static final String URL_REGISTER_PHONE = HOST + "/s/register_phone";
    public static final String URL_BIND_INFO = HOST + "/s/bind_info";
    public static final String URL_FIND_PWD = HOST + "/s/find_pwd";
    public static final String URL_SDK_ACTION = HOST + "/s/action";

    public static String WEB_AGREMENT;
    public static String WEB_SIDEBAR_USERCENTER;
    public static String WEB_SIDEBAR_MESSAGE;
    public static String WEB_SIDEBAR_GAME_GIFT;
    public static String WEB_SIDEBAR_KEFU;
    public static String WEB_SIDEBAR_BBS;
    public static String WEB_SIDEBAR_GAME_CENTER;
    public static String WEB_REAL_NAME;
    public static String URL_EXIT_URL;
    public static String URL_EXIT_IMAGE;

    /**
     * 按初始化应答的"urls"填网页地址, 没有的为空串.
     */
    public static void setWebUrls(JSONObject urls) {
        // optString returns an empty string for a missing key, so a key absent from a newer
        // response clears the old address rather than keeping it. A null urls object throws
        // NullPointerException on this first line.
        WEB_AGREMENT = urls.optString("agreement");
        WEB_SIDEBAR_USERCENTER = urls.optString("usercenter");
        WEB_SIDEBAR_MESSAGE = urls.optString("message");
        WEB_SIDEBAR_GAME_GIFT = urls.optString("gift");
        WEB_SIDEBAR_KEFU = urls.optString("kefu");
        WEB_SIDEBAR_BBS = urls.optString("bbs");
        WEB_SIDEBAR_GAME_CENTER = urls.optString("game_center");
        WEB_REAL_NAME = urls.optString("real_name");
        URL_EXIT_URL = urls.optString("exit_url");
        URL_EXIT_IMAGE = urls.optString("exit_image");
    }
}
