/*
 * Forwards page load progress to an optional SdkWebCallback and serves the page's file chooser.
 * onShowFileChooser keeps the WebView's result callback and starts the system chooser from the
 * context Activity. The host Activity must forward its onActivityResult here. There, the matching
 * request code hands the picked files to the page and clears the stored callback.
 */
package com.zalrinex.sdk.framework.web.plugs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zalrinex.sdk.framework.web.SdkWebCallback;

/**
 * 把加载进度交给SdkWebCallback; 网页选文件时打开系统选择器, 结果由页面所在Activity的onActivityResult交回.
 */
public class SdkWebChromeClient extends WebChromeClient {
    /**
     * Request code used to start the chooser, and matched again when the result comes back.
     */
    public static final int FILE_CHOOSER_REQUEST = 0x1f1;
    private final Context mContext;
    private final SdkWebCallback mCallback;
    private ValueCallback<Uri[]> filePathCallback;

    public SdkWebChromeClient(Context context, SdkWebCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mCallback != null) {
            mCallback.loading(newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Without an Activity no chooser can be started for a result, so returning false leaves
        // the request unhandled.
        if (!(mContext instanceof Activity)) {
            return false;
        }
        filePathCallback = callback;
        ((Activity) mContext).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultAboveL(requestCode, resultCode, data);
    }

    /**
     * 把选择结果交给网页, 每次选择只交一次.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        // parseResult yields null when the user cancels, and the callback is still invoked so the
        // page's request completes. It is then cleared so that a repeated or stray result is
        // ignored.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
