/*
 * Checks in a fixed order that the four role fields are present, logs which one is empty with
 * methodName as a prefix, and stops at the first empty field.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 上报参数的校验.
 */
public final class ParamChecker {
    /**
     * 角色信息参数校验, 有参数为空时返回true.
     */
    public static boolean isRoleInfoMissing(String platformUserId, String userName, String serverName, String roleId, String methodName) {
        // TextUtils.isEmpty treats both null and "" as empty, but a value of only spaces passes.
        if (TextUtils.isEmpty(platformUserId)) {
            Log.d("JSDataOnlineGame", methodName + "上报失败, Acme id不能为空请先调用【loginInfo】接口");
            return true;
        }
        if (TextUtils.isEmpty(userName)) {
            Log.d("JSDataOnlineGame", methodName + "上报失败, GameUserName 不能为空");

            return true;
        }
        if (TextUtils.isEmpty(serverName)) {
            Log.d("JSDataOnlineGame", methodName + "上报失败, 角色所在区服不能为空");
            return true;
        }
        if (TextUtils.isEmpty(roleId)) {
            Log.d("JSDataOnlineGame", methodName + "上报失败, 角色id不能为空");
            return true;
        }
        return false;
    }
}
