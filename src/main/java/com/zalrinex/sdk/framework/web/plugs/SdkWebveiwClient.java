/*
 * A WebViewClient that only keeps a Context for subclasses and adds no behaviour of its own.
 */
package com.zalrinex.sdk.framework.web.plugs;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * SDK 网页的WebViewClient, 各页面在子类里处理加载开始, 结束和出错.
 */
public class SdkWebveiwClient extends WebViewClient {
    protected Context mContext;

    public SdkWebveiwClient(Context context) {
        this.mContext = context;
    }
}
