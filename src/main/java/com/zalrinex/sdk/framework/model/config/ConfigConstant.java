/*
 * Key strings, store names and small integer codes for the config layer. ConfigManager passes
 * these keys to the ConfigBase accessors. Some keys are full keys, and others are prefixes that
 * get a user id appended.
 */
package com.zalrinex.sdk.framework.model.config;

@SuppressWarnings("SpellCheckingInspection")
public class ConfigConstant {
    public static final String SDK_OS = "android";
    public static final String SDK_DEV = "dev";//设备ID
    public static final String SDK_VER = "sdkversion";//sdk版本号
    /**
     * This is the store that ConfigBase reads and writes, because its SPNAME has the same value.
     */
    public static final String PREF_MAIN = "maya_pref";//SP
    /**
     * A separate store name from PREF_MAIN. The ConfigBase accessors never open it, since they
     * always pass SPNAME.
     */
    public static final String PREF_VISITOR = "maya_visitor_pref";
    /**
     * ConfigManager keeps the debug setting as a string rather than a boolean, and its getter
     * falls back to "0".
     */
    public static final String SDK_DEBUG = "sdk_debug";
    public static final String SDK_RUN_ID = "sdk_run_id";

    /**
     * Kept as a boolean, and ConfigManager reads it with false as the default.
     */
    public static final String SDK_SPECIAL = "sdk_special";//厂商特殊handle
    public static final String SDK_DEVICE_MAC = "device_mac";
    public static final String SDK_DEVICE_IMEI = "device_imei";

    public static final int SDK_PID_MAYA = 101;
    public static final int SDK_PID_MAYA2 = 104;

    /**
     * Key for one of the six position codes below, 0 to 5: left top, center and bottom, then right
     * top, center and bottom. getSdkFloatPosition falls back to 2, left bottom, when nothing is
     * stored.
     */
    public static final String SDK_FLOAT_POSITION = "sdk_float_position";

    public static final int SDK_FLOAT_POSITION_LEFT_TOP = 0;
    public static final int SDK_FLOAT_POSITION_LEFT_CENTER = 1;
    public static final int SDK_FLOAT_POSITION_LEFT_BOTTOM = 2;
    public static final int SDK_FLOAT_POSITION_RIGHT_TOP = 3;
    public static final int SDK_FLOAT_POSITION_RIGHT_CENTER = 4;
    public static final int SDK_FLOAT_POSITION_RIGHT_BOTTOM = 5;

    public static final String DATA_INIT = "data_init";//SDK 初始化请求Answer数据
    public static final String GAME_KEY = "gKey";
    public static final String GAME_ID = "gid";
    public static final String GAME_PID = "pid";
    public static final String GAME_MID = "mid";
    public static final String GAME_SELF_SDK = "self_support";//是否自研SDK

    //用户信息（保存本地）
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    /**
     * USER_AUTH, USER_ADULT, USER_GUARD and USER_AGE are prefixes. ConfigManager appends the uid
     * to them, so uid "42" uses the key "user_auth42" and each user gets a separate value. The
     * other USER_ keys hold one shared value for the whole store.
     */
    public static final String USER_AUTH = "user_auth";
    public static final String USER_ADULT = "user_adult";
    public static final String USER_GUARD = "user_guard";
    public static final String USER_AGE = "user_age";
    public static final String USER_VNAME = "user_vname";
    public static final String USER_PASSWORD = "user_pwd";
    public static final String USER_PHONE_NUMBER = "user_phone_number"; // 玩家登录时绑定的手机号
    public static final String USER_TOKEN = "user_token";

    //埋点收集
    public static final String COLLECT_INIT = "init";
    /**
     * These COLLECT_ values are event names, not preference keys, and ConfigManager stores nothing
     * under them.
     */
    public static final String COLLECT_INIT_SUCCESS = "init_success";
    public static final String COLLECT_LOGIN = "login";
    public static final String COLLECT_LOGIN_SUCCESS = "login_success";
    public static final String COLLECT_LOGOUT = "logout";
    public static final String COLLECT_BIND = "bind";
    public static final String COLLECT_PAY = "pay";
    public static final String COLLECT_FORGETPWD = "forgetpwd";

    public static final String COLLECT_LOGIN_SHOW = "login_show";//登录和注册页面呈现
    public static final String COLLECT_LOGIN_SHOW_HOME = "login_show_home";//登录和注册页面呈现
    public static final String COLLECT_LOGIN_QUICKPHONE = "login_show_phone";//登录和注册页面呈现
    public static final String COLLECT_LOGIN_SHOW_SWITCH = "login_show_switch";//切换账号呈现
    public static final String COLLECT_REG_NAME = "reg_show_name";//注册-名字
    public static final String COLLECT_REG_PHONE = "reg_show_phone";//注册-绑定手机


    /**
     * ConfigManager stores each role field under one of these keys. All of them default to "0",
     * except createtime, which defaults to an empty string.
     */
    public static final String ROLEINFO_ROLE_ID = "roleId";
    public static final String ROLEINFO_ROLE_NAME = "roleName";
    public static final String ROLEINFO_ROLE_LEVEL = "roleLevel";
    public static final String ROLEINFO_SERVER_ID = "serverId";
    public static final String ROLEINFO_SERVER_NAME = "serverName";
    public static final String ROLEINFO_BALANCE = "balance";
    public static final String ROLEINFO_VIP = "vip";
    public static final String ROLEINFO_PARTYNAME = "partyName";
    public static final String ROLEINFO_CREATETIME = "createtime";
    public static final String ROLEINFO_EXTRA = "extra";

    //第三方SDK初始化信息
    public static final String OTHERSDK_REYUN_APPKEY = "reyun_appkey";
}
