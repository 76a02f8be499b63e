/*
 * Named getters and setters for the SDK's stored settings: init data, game identity, device ids,
 * debug and layout flags, the logged-in user, per-user checks and the current role. Each method
 * picks one ConfigConstant key and calls the matching ConfigBase accessor, so a set and a later
 * get with the same key meet in the single store that ConfigBase names. Each getter passes its own
 * default for when nothing is stored. That default is empty for most strings, "0" for debug and
 * most role fields, "1.0.0" for the version, 2 for the float position, 0 for age and false for the
 * booleans.
 */
package com.zalrinex.sdk.framework.model.config;

import android.content.Context;

/**
 * The class extends ConfigBase only so it can call that class's static accessors without
 * qualifying them. It keeps no state of its own.
 */
@SuppressWarnings({"HardCodedStringLiteral", "SpellCheckingInspection"})
public class ConfigManager extends ConfigBase {
    // The init answer data is kept as one opaque string. Because the getter's default is "", an
    // empty result stands for no stored init data.
    public static void setInitGameData(Context context, String data) {
        setStringData(context, ConfigConstant.DATA_INIT, data);
    }

    public static String getInitGameData(Context context) {
        return getStringData(context, ConfigConstant.DATA_INIT, "");
    }

    public static void setGameId(Context context, String gid) {
        setStringData(context, ConfigConstant.GAME_ID, gid);
    }

    public static String getGameId(Context context) {
        return getStringData(context, ConfigConstant.GAME_ID, "");
    }

    public static void setGameKey(Context context, String appkey) {
        setStringData(context, ConfigConstant.GAME_KEY, appkey);
    }

    public static String getGameKey(Context context) {
        return getStringData(context, ConfigConstant.GAME_KEY, "");
    }

    public static void setGamePid(Context context, String pid) {
        setStringData(context, ConfigConstant.GAME_PID, pid);
    }

    public static String getGamePid(Context context) {
        return getStringData(context, ConfigConstant.GAME_PID, "");
    }

    public static void setGameMid(Context context, String chid) {
        setStringData(context, ConfigConstant.GAME_MID, chid);
    }

    public static String getGameMid(Context context) {
        return getStringData(context, ConfigConstant.GAME_MID, "");
    }

    // Device id, MAC and IMEI are stored under three separate keys, and each getter falls back to
    // "". An id that was never set therefore reads the same as one explicitly set to "".
    public static void setMobileDevid(Context context, String dev) {
        setStringData(context, ConfigConstant.SDK_DEV, dev);
    }

    public static String getMobileDevid(Context context) {
        return getStringData(context, ConfigConstant.SDK_DEV, "");
    }

    public static void setMobileMac(Context context, String dev) {
        setStringData(context, ConfigConstant.SDK_DEVICE_MAC, dev);
    }

    public static String getMobileMac(Context context) {
        return getStringData(context, ConfigConstant.SDK_DEVICE_MAC, "");
    }

    public static void setMobileIMEI(Context context, String dev) {
        setStringData(context, ConfigConstant.SDK_DEVICE_IMEI, dev);
    }

    public static String getMobileIMEI(Context context) {
        return getStringData(context, ConfigConstant.SDK_DEVICE_IMEI, "");
    }

    public static void setSdkVersion(Context context, String version) {
        setStringData(context, ConfigConstant.SDK_VER, version);
    }

    // Unlike the other strings here, the version defaults to "1.0.0". As a result, a caller cannot
    // tell a stored "1.0.0" from a version that was never set.
    public static String getSdkVersion(Context context) {
        return getStringData(context, ConfigConstant.SDK_VER, "1.0.0");
    }

    public static void setSdkFloatPosition(Context context, int position) {
        setIntData(context, ConfigConstant.SDK_FLOAT_POSITION, position);
    }

    // The default is SDK_FLOAT_POSITION_LEFT_BOTTOM, which is 2. This layer does not range-check
    // the value, so it does not confine it to the 0 to 5 codes.
    public static int getSdkFloatPosition(Context context) {
        return getIntData(context, ConfigConstant.SDK_FLOAT_POSITION, ConfigConstant.SDK_FLOAT_POSITION_LEFT_BOTTOM);
    }

    // Despite the "is" prefix, this method is the setter for SDK_SPECIAL. getSdkSpecial reads the
    // value back with false as the default.
    public static void isSdkSpecial(Context context, boolean special) {
        setBooleanData(context, ConfigConstant.SDK_SPECIAL, special);
    }

    public static boolean getSdkSpecial(Context context) {
        return getBooleanData(context, ConfigConstant.SDK_SPECIAL, false);
    }

    // The debug flag is a string, not a boolean, and its default is "0". Callers therefore compare
    // text rather than testing a flag.
    public static void setSdkDebugS(Context context, String debug) {
        setStringData(context, ConfigConstant.SDK_DEBUG, debug);
    }

    public static String getSdkDebugS(Context context) {
        return getStringData(context, ConfigConstant.SDK_DEBUG, "0");
    }

    // User id, name, vname, password and token are each stored once, with no uid suffix. They
    // reflect only the most recent user set, whereas the per-user flags below put the uid into the
    // key.
    public static void setUserId(Context context, String userid) {
        setStringData(context, ConfigConstant.USER_ID, userid);
    }

    public static String getUserId(Context context) {
        return getStringData(context, ConfigConstant.USER_ID, "");
    }

    public static void setUserName(Context context, String username) {
        setStringData(context, ConfigConstant.USER_NAME, username);
    }

    public static String getUserName(Context context) {
        return getStringData(context, ConfigConstant.USER_NAME, "");
    }

    public static void setUserVname(Context context, String vname) {
        setStringData(context, ConfigConstant.USER_VNAME, vname);
    }

    public static String getUserVname(Context context) {
        return getStringData(context, ConfigConstant.USER_VNAME, "");
    }

    public static void setUserPassword(Context context, String password) {
        setStringData(context, ConfigConstant.USER_PASSWORD, password);
    }

    public static String getUserPassword(Context context) {
        return getStringData(context, ConfigConstant.USER_PASSWORD, "");
    }

    public static void setUserToken(Context context, String token) {
        setStringData(context, ConfigConstant.USER_TOKEN, token);
    }

    public static String getUserToken(Context context) {
        return getStringData(context, ConfigConstant.USER_TOKEN, "");
    }

    // This is a per-user flag: the key is USER_AUTH followed by the uid, so uid "42" uses
    // "user_auth42". By Java string concatenation, a null uid becomes the text "null". An empty
    // uid falls back to the bare prefix, which every such call then shares.
    public static void setUserAuth(Context context, String uid, boolean auth) {
        setBooleanData(context, ConfigConstant.USER_AUTH + uid, auth);
    }

    // Reads the same concatenated key that setUserAuth writes, passing false as the default for a
    // uid that was never set.
    public static boolean getUserAuth(Context context, String uid) {
        return getBooleanData(context, ConfigConstant.USER_AUTH + uid, false);
    }

    // Uses the same uid-suffix key scheme as setUserAuth, with USER_ADULT as the prefix.
    // getUserAdult mirrors it with false as the default.
    public static void setUserAdult(Context context, String uid, boolean adult) {
        setBooleanData(context, ConfigConstant.USER_ADULT + uid, adult);
    }

    public static boolean getUserAdult(Context context, String uid) {
        return getBooleanData(context, ConfigConstant.USER_ADULT + uid, false);
    }

    // Uses the same uid-suffix scheme with the USER_GUARD prefix. The getter below defaults to
    // false.
    public static void setUserGuard(Context context, String uid, boolean guard) {
        setBooleanData(context, ConfigConstant.USER_GUARD + uid, guard);
    }

    public static boolean getUserGuard(Context context, String uid) {
        return getBooleanData(context, ConfigConstant.USER_GUARD + uid, false);
    }

    public static void setUserAge(Context context, String uid, int age) {
        setIntData(context, ConfigConstant.USER_AGE + uid, age);
    }

    // Age defaults to 0, so an unknown age and a stored age of 0 look the same to callers.
    public static int getUserAge(Context context, String uid) {
        return getIntData(context, ConfigConstant.USER_AGE + uid, 0);
    }

    // The run id is one value for the whole store, not keyed by user, so each set replaces the
    // previous one.
    public static void setSdkRunID(Context context, String run_id) {
        setStringData(context, ConfigConstant.SDK_RUN_ID, run_id);
    }

    public static String getSdkRunID(Context context) {
        return getStringData(context, ConfigConstant.SDK_RUN_ID, "");
    }


    // The phone number is stored once, not per uid, so setting it for a new user replaces the
    // previous user's number.
    public static void setPhoneNumber(Context context, String phoneNumber) {
        setStringData(context, ConfigConstant.USER_PHONE_NUMBER, phoneNumber);
    }

    public static String getPhoneNumber(Context context) {
        return getStringData(context, ConfigConstant.USER_PHONE_NUMBER, "");
    }


    // Role fields are stored once, for the current role. A new role's set calls replace the old
    // values key by key, and any field not set again keeps the earlier role's value.
    public static void setRoleId(Context context, String role_id) {
        setStringData(context, ConfigConstant.ROLEINFO_ROLE_ID, role_id);
    }

    // Role id, name, level, server id, server name, balance, vip, party name and extra all default
    // to "0". This applies even to text fields such as the role name.
    public static String getRoleId(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_ROLE_ID, "0");
    }


    public static void setRoleName(Context context, String roleName) {
        setStringData(context, ConfigConstant.ROLEINFO_ROLE_NAME, roleName);
    }

    public static String getRoleName(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_ROLE_NAME, "0");
    }

    // Level, like balance and vip, is kept as a string, so no numeric parsing happens in this
    // layer.
    public static void setRoleLevel(Context context, String roleLevel) {
        setStringData(context, ConfigConstant.ROLEINFO_ROLE_LEVEL, roleLevel);
    }

    public static String getRoleLevel(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_ROLE_LEVEL, "0");
    }

    public static void setRoleServerId(Context context, String serverId) {
        setStringData(context, ConfigConstant.ROLEINFO_SERVER_ID, serverId);
    }

    public static String getRoleServerId(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_SERVER_ID, "0");
    }

    public static void setRoleServerName(Context context, String serverName) {
        setStringData(context, ConfigConstant.ROLEINFO_SERVER_NAME, serverName);
    }

    public static String getRoleServerName(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_SERVER_NAME, "0");
    }

    public static void setRoleBalance(Context context, String balance) {
        setStringData(context, ConfigConstant.ROLEINFO_BALANCE, balance);
    }

    public static String getRoleBalance(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_BALANCE, "0");
    }

    public static void setRoleVip(Context context, String vip) {
        setStringData(context, ConfigConstant.ROLEINFO_VIP, vip);
    }

    public static String getRoleVip(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_VIP, "0");
    }

    public static void setRolePartyName(Context context, String partyName) {
        setStringData(context, ConfigConstant.ROLEINFO_PARTYNAME, partyName);
    }

    public static String getRolePartyName(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_PARTYNAME, "0");
    }

    public static void setRoleExtra(Context context, String extra) {
        setStringData(context, ConfigConstant.ROLEINFO_EXTRA, extra);
    }

    public static String getRoleExtra(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_EXTRA, "0");
    }

    public static void setRoleCreateTime(Context context, String time) {
        setStringData(context, ConfigConstant.ROLEINFO_CREATETIME, time);
    }

    // Create time is the only role field that defaults to an empty string rather than "0".
    public static String getRoleCreateTime(Context context) {
        return getStringData(context, ConfigConstant.ROLEINFO_CREATETIME, "");
    }

    // The third-party app key is a single shared string whose getter defaults to "".
    public static void setOtherSdkReyunAppkey(Context context, String reyunAppkey) {
        setStringData(context, ConfigConstant.OTHERSDK_REYUN_APPKEY, reyunAppkey);
    }

    public static String getOtherSdkReyunAppkey(Context context) {
        return getStringData(context, ConfigConstant.OTHERSDK_REYUN_APPKEY, "");
    }
}
