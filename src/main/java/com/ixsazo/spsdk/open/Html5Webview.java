/*
 * WebView for the H5 checkout page. JavaScript and DOM storage are switched on at construction so
 * loaded pages can run scripts and keep local storage, and setPath loads the given address.
 */
package com.ixsazo.spsdk.open;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 加载收银台H5页面的WebView, 页面通过JavaScript回调app.hfpay_done
 * <br>注意: 
 */
public class Html5Webview extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public Html5Webview(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	/**
	 * 加载页面
	 */
	public void setPath(String path) {
		loadUrl(path);
	}
}
