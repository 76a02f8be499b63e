/*
 * Opens SDK web pages in a full-screen SdkWebDialog or in a web Activity. Both dialog entry points
 * first add SDK parameters through addSdkParams and report onFail when the result is empty.
 * Otherwise they pass the URL to showDialog, which attaches a JS object whose enClose also
 * dismisses the dialog. Callers learn the outcome only from the dismiss listener, which fires
 * however the dialog is closed.
 */
package com.zalrinex.sdk.framework.web;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.pay.PayInfoBean;
import com.zalrinex.sdk.framework.utils.ReqUtil;
import com.zalrinex.sdk.framework.web.plugs.SdkWebJsInterface;
import com.zalrinex.sdk.s.core.utils.SdkUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 打开SDK网页: 网页弹窗, H5收银台, 网页Activity.
 */
public class SdkWebManager {

    /**
     * 在网页弹窗中打开带SDK参数的地址, 弹窗关闭时回调onSuccess; 地址为空时回调onFail.
     *
     * @param canClose      返回键能否关闭
     * @param isTransparent 透明背景
     */
    public static void showSdkWebDialog(Context context, String url, boolean canClose, boolean isTransparent, final ResultCallback callback) {
        // The empty check below tests the URL returned by ReqUtil.buildWebParams, not the caller's
        // url.
        String webUrl = addSdkParams(context, url);
        if (TextUtils.isEmpty(webUrl)) {
            if (callback != null) {
                callback.onFail("地址为空");
            }
            return;
        }
        showDialog(context, webUrl, canClose, isTransparent, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 在网页弹窗中打开H5收银台(地址带SDK参数和订单信息). 页面不把支付结果交回SDK,
     * 所以弹窗关闭时回调onCancel, 支付结果以游戏服务器为准; 地址为空时回调onFail.
     */
    public static void showSdkPayDialog(Context context, String url, PayInfoBean payInfo, final SdkResultCallback callback) {
        String webUrl = addSdkParams(context, url);
        if (TextUtils.isEmpty(webUrl)) {
            if (callback != null) {
                callback.onFail("地址为空");
            }
            return;
        }
        // payInfo must not be null, since its getters are read here. LinkedHashMap iterates in
        // insertion order: orderNo, amount, productName, extInfo.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("orderNo", payInfo.getOrderNo());
        params.put("amount", payInfo.getAmount());
        params.put("productName", payInfo.getProductName());
        params.put("extInfo", payInfo.getExtInfo());
        // The pay page always lets the back key close it and never uses a transparent background.
        showDialog(context, ReqUtil.appendParams(webUrl, params), true, false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel("支付窗口已关闭");
                }
            }
        });
    }

    /**
     * 网页通过fmWebUtils.enClose()关闭弹窗(返回键不能关闭时也可以).
     */
    private static void showDialog(Context context, String url, boolean canClose, boolean isTransparent, DialogInterface.OnDismissListener listener) {
        // Declared final so the anonymous JS object can dismiss this same dialog.
        final SdkWebDialog webDialog = new SdkWebDialog(context);
        // No Activity is passed here. The base enClose needs only the WebView, which already
        // exists before show().
        webDialog.setJsInterface(new SdkWebJsInterface(null, webDialog.getWebview()) {
            @Override
            @JavascriptInterface
            public void enClose() {
                // The base call posts stopLoading to the WebView. dismiss then closes the dialog,
                // which triggers the dismiss listener and so the caller's callback.
                super.enClose();
                webDialog.dismiss();
            }
        });
        webDialog.setTransparent(isTransparent);
        webDialog.setCanBackClose(canClose);
        // Touches outside the dialog do not close it, which leaves closing to the back key, when
        // allowed, and to enClose.
        webDialog.setCanceledOnTouchOutside(false);
        webDialog.setUrl(url);
        // Set before show() so every way of closing reaches the listener.
        webDialog.setOnDismissListener(listener);
        webDialog.show();
    }

    /**
     * Both dialog methods treat an empty return from this as a missing address.
     */
    public static String addSdkParams(Context context, String url) {
        return ReqUtil.buildWebParams(context, url);
    }

    /**
     * 在网页Activity中打开地址(不加参数); 地址为空时不打开.
     */
    public void showWebActivity(Context context, String url) {
        // Unlike the other methods, this is an instance method, and it passes the URL on without
        // adding SDK parameters.
        SdkUtil.showWebActivity(context, url);
    }
}
