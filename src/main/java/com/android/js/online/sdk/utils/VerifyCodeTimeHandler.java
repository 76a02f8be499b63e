/*
 * Rate-limits verification-code requests, with a separate record for each request type.
 * setLastVerifyCodeTime stores the current time through SPValueHandler. isShouldGenerateEnable
 * compares the time now with that stored value.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;

import com.android.js.online.sdk.constants.Constants;

public class VerifyCodeTimeHandler {
    private static final String TAG = "VerifyCodeTimeHandler";
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_PHONE_REGIST = 1;
    public static final int TYPE_PSW = 2;

    public static void setLastVerifyCodeTime(Context context, int type) {
        SPValueHandler.setLastVerifyCodeTime2(context, type, System.currentTimeMillis());
    }

    public static long getLastVerifyCodeTime(Context context, int type) {
        return SPValueHandler.getLastVerifyCodeTime2(context, type);
    }

    /**
     * If t is the stored time, the check returns false up to and including t +
     * VERIFY_CODE_REPORT_INTERVAL ms and true from one millisecond later.
     */
    public static boolean isShouldGenerateEnable(Context context, int type) {
        boolean result = true;
        long lastReportVerifyCodeTime = getLastVerifyCodeTime(context, type);
        long currentTime = System.currentTimeMillis();
        // A stored time in the future means the device clock moved backwards, so a new request is
        // allowed rather than blocking it until the clock catches up.
        if (currentTime < lastReportVerifyCodeTime) {
            LogUtils.v(TAG, "当前时间小于上次上报验证码时间，不合法，可以再次获取验证码");
            result = true;
        } else {
            if (currentTime - lastReportVerifyCodeTime > Constants.VERIFY_CODE_REPORT_INTERVAL) {
                LogUtils.v(TAG, "已经超过了倒计时时间，可以再次获取验证码");
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
