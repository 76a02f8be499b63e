/*
 * Shows one WebViewBase that fills a titleless dialog. Callers set the URL, transparency, back-key
 * behaviour and JS object through the setters before show(), because onCreate reads them once,
 * when the dialog is first created, and then loads the URL.
 */
package com.zalrinex.sdk.framework.web;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.zalrinex.sdk.framework.web.plugs.SdkWebveiwClient;
import com.zalrinex.sdk.framework.web.webview.WebViewBase;

/**
 * 全屏网页弹窗: 加载setUrl的地址, 网页通过JS对象fmWebUtils调用SDK.
 */
public class SdkWebDialog extends Dialog {
    /**
     * Created in the constructor so callers can reach it through getWebview before the dialog is
     * shown.
     */
    private final WebViewBase webview;
    private String url;
    private boolean transparent;
    private boolean canBackClose = true;
    private Object jsInterface;

    public SdkWebDialog(Context context) {
        super(context);
        webview = new WebViewBase(context);
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * 返回键能否关闭弹窗.
     */
    public void setCanBackClose(boolean canBackClose) {
        this.canBackClose = canBackClose;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJsInterface(Object jsInterface) {
        this.jsInterface = jsInterface;
    }

    public WebView getWebview() {
        return webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(webview);
        // Set after setContentView so the window fills the screen in both directions instead of
        // wrapping the page.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            webview.setBackgroundColor(Color.TRANSPARENT);
        }
        webview.setWebViewClient(new SdkWebveiwClient(getContext()));
        // Registered before loadUrl so the first loaded page already sees the object as
        // fmWebUtils.
        if (jsInterface != null) {
            webview.addJavascriptInterface(jsInterface, "fmWebUtils");
        }
        webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // When this is false the back key does nothing, and the dialog closes only through an
        // explicit dismiss.
        if (canBackClose) {
            dismiss();
        }
    }
}
