/*
 * Helpers that forward SDK requests to other components: opening the customer-service screen,
 * showing web and payment dialogs, encoding and decoding strings through CodeManager, and saving
 * an account to the local account list. Most methods are single-call pass-throughs, and only the
 * customer-service launcher adds logic of its own.
 */
package com.zalrinex.sdk.m.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrinex.sdk.framework.encrypt.CodeManager;
import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.pay.PayInfoBean;
import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.framework.web.SdkWebManager;
import com.zalrinex.sdk.m.activity.SdkCustomerServiceActivity;
import com.zalrinex.sdk.m.http.MReqUtils;

public class MsdkUtils {

    /**
     * An instance method, unlike the rest. It builds the page path for the user via MReqUtils,
     * then starts SdkCustomerServiceActivity with that path under the "url" extra.
     */
    public void showSdkCustomerServiceActivity(Context ctx, String sdk_user) {

        MReqUtils req = new MReqUtils();

        String relativeUrl = req.buildCustomerServiceWebParams(ctx, sdk_user);

        // A null or empty path means there is nothing to show, so no activity is started.
        if (TextUtils.isEmpty(relativeUrl)) {
            return;
        }
        Intent it = new Intent(ctx, SdkCustomerServiceActivity.class);
        // NEW_TASK is required because ctx may be an application or another non-activity context,
        // and starting an activity from one without this flag throws.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.putExtra("url", relativeUrl);
        ctx.startActivity(it);
    }

    /**
     * 显示Web弹窗
     */
    public static void showWebDialog(Context application, String url, boolean showTitleBar, boolean isLandScape, ResultCallback sdkcallback) {
        SdkWebManager.showSdkWebDialog(application, url, showTitleBar, isLandScape, sdkcallback);
    }

    public static void showSdkPayDialog(Context application, String url, PayInfoBean payinfo, SdkResultCallback paycallback) {
        SdkWebManager.showSdkPayDialog(application, url, payinfo, paycallback);
    }

    /**
     * 特殊压缩算法，解压
     */
    public static String unZipString(String content, String key) {
        return CodeManager.decodeSpecial(content, key);
    }

    /**
     * 特殊压缩算法，加密
     */
    public static String zipString(String content, String key) {
        return CodeManager.encodeSpecial(content, key);
    }

    /**
     * 特殊压缩算法，解压
     */
    public static String unZipString(Context ctx, String content) {
        return CodeManager.decodeSpecial(ctx, content);
    }

    /**
     * 特殊压缩算法，加密
     */
    public static String zipString(Context ctx, String content) {
        return CodeManager.encodeSpecial(ctx, content);
    }

    /**
     * 添加账号数据，更新本地的账号列表
     */
    public static void addAccount(Context ctx, UserInfoBean userInfo) {
        // A new AccountManager is created on each call, and it writes the user into the stored
        // account file.
        new AccountManager(ctx).addAccountToFile(ctx, userInfo);
    }
}
