/*
 * Receives the outcome of checking a login with the company server.
 */
package com.zalrinex.sdk.m.interfaces;

import android.os.Bundle;

/**
 * 公司服务器登录校验的结果.
 */
public interface MLoginCallback {
    void onSwitch();

    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
