/*
 * Base object exposed to page JavaScript. Its one callable method, enClose, stops the current page
 * load on the WebView given through the constructor or setWebview.
 */
package com.zalrinex.sdk.framework.web.plugs;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 网页可调用的SDK方法(JS对象fmWebUtils); 子类加上各自页面的方法.
 */
public class SdkWebJsInterface {
    protected Activity mActivity;
    protected WebView mWebview;

    public SdkWebJsInterface() {
    }

    public SdkWebJsInterface(Activity activity, WebView webview) {
        this.mActivity = activity;
        this.mWebview = webview;
    }

    public void setWebview(WebView webview) {
        this.mWebview = webview;
    }

    /**
     * 网页要求关闭: 停止加载; 关闭窗口由子类完成.
     */
    @JavascriptInterface
    public void enClose() {
        // JavaScript interface methods run off the UI thread, so stopLoading is posted to the
        // WebView. The local copy fixes which WebView the Runnable uses, even if setWebview
        // changes the field later.
        final WebView webview = mWebview;
        if (webview != null) {
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.stopLoading();
                }
            });
        }
    }
}
