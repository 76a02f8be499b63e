/*
 * Shows a full-screen customer-service page that loads an HTML file bundled in the app's assets
 * into a WebView with JavaScript enabled. A progress bar stays visible until the WebView reports
 * that a page has finished loading. The back icon dismisses the dialog, and touching outside does
 * not.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.js.online.sdk.utils.IdentifierGetter;

public class ServiceDialogBuild {
	
	public static void buildServiceDialog(Activity activity){

		final Dialog serviceDialog=new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLWDialogFull"));
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view=layoutInflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_service_dialog"), null);
		ImageView backBtn=(ImageView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_iv_back"));
		final WebView webView=(WebView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_service_webView"));
		final ProgressBar loadingBar=(ProgressBar) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_service_loadingBar"));
		
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				serviceDialog.dismiss();
			}
		});
	
		
		/**
		 * JS交互操作 ;加载H5页面；
		 */
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/xlw_service.htm");
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the bar whenever any page in the WebView finishes loading, then keeps the
				// default WebViewClient handling.
				loadingBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		
		serviceDialog.setContentView(view);
		// Only outside touches are blocked. setCancelable is not called, so the system back key
		// can still close the dialog.
		serviceDialog.setCanceledOnTouchOutside(false);
		serviceDialog.show();
	}
}
