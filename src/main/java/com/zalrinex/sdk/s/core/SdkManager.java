/*
 * Holds process-wide static state that SDK code shares: the context saved at initialization and
 * the callback the floating menu uses to switch account.
 */
package com.zalrinex.sdk.s.core;

import android.content.Context;

import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;

/**
 * 自研SDK的运行状态: 初始化时的上下文, 悬浮菜单"切换账号"用的回调.
 */
public class SdkManager {
    public static Context sdkContext;
    public static SdkResultCallback sdkUserSwitchCallback;
}
