/*
 * A WebView whose constructor turns on JavaScript and DOM storage, with a switch between hardware
 * and software layer rendering.
 */
package com.zalrinex.sdk.framework.web.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * SDK 网页用的WebView: 开启JS和本地存储.
 */
public class WebViewBase extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewBase(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void setEnableHardwareAccelerated(boolean enable) {
        // true selects a hardware layer and false a software layer; the null paint keeps the
        // default.
        setLayerType(enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }
}
