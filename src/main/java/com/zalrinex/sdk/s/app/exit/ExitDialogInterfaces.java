/*
 * Bridges the exit web page's JavaScript to an SDK result callback. The page calls enExit to
 * report leaving and enClose to report cancelling, and enClose also closes the hosting web dialog.
 */
package com.zalrinex.sdk.s.app.exit;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.web.SdkWebDialog;
import com.zalrinex.sdk.framework.web.plugs.SdkWebJsInterface;

/**
 * 退出页面回调
 */

public class ExitDialogInterfaces extends SdkWebJsInterface {
    private Context mContext;
    private SdkResultCallback mCallback;
    private SdkWebDialog mWebDialog;
    /**
     * Cancel message, read once from a string resource in the constructor and passed to onCancel.
     */
    private final String tips;

    public ExitDialogInterfaces(Context context, SdkWebDialog webDialog,
                              SdkResultCallback callback) {
        setWebview(webDialog.getWebview());
        this.mCallback = callback;
        this.mWebDialog = webDialog;

        this.mContext = context;
        tips = CommonUtil.getStringByName("maya_exit_tips_cancel", mContext);
    }

    /**
     * Reports success with an empty Bundle; the web dialog is left open.
     */
    @JavascriptInterface
    public void enExit() {
        this.mCallback.onSuccess(new Bundle());
    }


    @Override
    @JavascriptInterface
    public void enClose() {
        super.enClose();
        this.mCallback.onCancel(tips);

        // Dismisses only a dialog that is still showing, after the cancel has already been
        // reported.
        if (mWebDialog != null && mWebDialog.isShowing())
            mWebDialog.dismiss();
    }
}
