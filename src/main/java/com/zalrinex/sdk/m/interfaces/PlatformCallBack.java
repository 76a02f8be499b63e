/*
 * Game-side callback through which the platform reports init, login, account switch, logout,
 * payment and exit results. In the base adapter, a closed login box arrives as a login or switch
 * failure.
 */
package com.zalrinex.sdk.m.interfaces;

import android.os.Bundle;

/**
 * 游戏接收平台结果的回调.
 */
public interface PlatformCallBack {
    void onInitSuccess();

    void onInitFail(String msg);

    /**
     * @param bundle "token": 公司服务器的token
     */
    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String msg);

    void onSwitchSuccess(Bundle bundle);

    void onSwitchFail(String msg);

    void onLogoutSuccess();

    void onLogoutFail(String msg);

    void onPaySuccess(Bundle bundle);

    void onPayFail(String msg);

    void onExitGameSuccess();
}
