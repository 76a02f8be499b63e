/*
 * Hosts a full-screen web cashier and turns its outcome into one call on the static PayCallback
 * before finishing. onCreate reads the cashier address from the intent's "path" extra, registers a
 * JavaScript bridge named "app" and a WebViewClient, then hands the address to the view. The
 * client records each page URL as it starts, keeps http and https navigation inside the view and
 * passes other schemes to the system. The bridge accepts a result only while the current page
 * shares scheme and authority with the cashier address, and pressing back reports a user cancel.
 */
package com.ixsazo.spsdk.open;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixsazo.spsdk.utils.KLog;
import com.ixsazo.spsdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 覆盖activity
 * <br>注意: 
 */
public class MsyPayActivity extends Activity{
	private static String TAG = "MsyPayActivity";
	/**
	 * 最外层的布局文件
	 */
	private RelativeLayout layout;

	/**
	 * 加载H5页面的组件
	 */
	protected Html5Webview webView;

	/**
	 * 需要加载的h5页面url
	 */
	protected String path;

	/**
	 * 正在加载的页面url, 只有与收银台同源的页面才能回调支付结果
	 */
	private volatile String pageUrl;

	/**
	 * 定义的回调
	 */
	public static PayCallback mPayCallback;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);

		//创建Html5Web组件，传入当前的Context
		webView = new Html5Webview(this);
		//创建LayoutParams
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);

		//将显示Web的组件加入到Activity视图
		layout.addView(webView);
		setContentView(layout);

		// Whoever starts this activity must supply the "path" extra and assign mPayCallback
		// beforehand, because this method and onKeyDown call mPayCallback without a null check.
		Intent intent = getIntent();
		path = intent.getStringExtra("path");

		//如果要打开的页面为空 则不显示
		if(path == null || path.equals(""))
		{
			// An empty address reports code -1 with CallBack_Erorr_1 and finishes. The web view
			// has already been created at this point, so the pause, resume and destroy handlers
			// still find it.
			mPayCallback.onFailure(StringConstant.Code_Erorr_1, StringConstant.CallBack_Erorr_1);
			finish();
		}else
		{  
			// 接Web页面打开完成的JavaScript回调
			webView.addJavascriptInterface(new JsToJava(), "app");
			// 设置webview 
			webView.setWebViewClient(webViewClient);
			// The bridge and client are registered before setPath, so they are already in place
			// for the first page.
			webView.setPath(path);
		}

	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The view is emptied and its history cleared, then detached from the layout before
			// destroy is called on it.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers and resumeTimers act on every WebView in the process, not only this one.
		webView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		webView.resumeTimers();
	}

	/**
	 * 返回键视为用户取消支付；其余按键均被消费
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mPayCallback.onFailure(StringConstant.Result_User_Cancel, StringConstant.Erorr_1);
			finish();
			return false;
		}
		return true;
	}

	/**
	 * 当前页面与收银台地址的协议、主机和端口相同时为true
	 */
	private boolean isCashierPage() {
		// String.valueOf turns a null pageUrl into the text "null", which parses without a scheme,
		// so no result is accepted before the first page starts. getEncodedAuthority includes host
		// and port, so a different port, host or scheme all give false.
		Uri page = Uri.parse(String.valueOf(pageUrl));
		Uri cashier = Uri.parse(path);
		return TextUtils.equals(page.getScheme(), cashier.getScheme()) && TextUtils.equals(page.getEncodedAuthority(), cashier.getEncodedAuthority());
	}

	WebViewClient webViewClient =new WebViewClient(){
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// This write happens on the UI thread, while hfpay_done reads pageUrl on the
			// JavaScript bridge thread; that is why the field is volatile.
			pageUrl = url;
		}

		@SuppressLint("NewApi")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = true;
			KLog.e("info", url);
			if(url.startsWith("weixin://"))
			{
				if(!Utils.CheckInstall(StringConstant.WX_PageName , MsyPayActivity.this))
				{
					Toast.makeText(MsyPayActivity.this, StringConstant.Wx_Erorr_3, Toast.LENGTH_LONG).show();
					return true; 
				}
			}
			// Web links stay inside this view; returning true tells the WebView the URL was
			// handled here.
			if(url.startsWith("http://")||
					url.startsWith("https://"))
			{
				
				view.loadUrl(url);
				return true;
			}
			// Any other scheme is sent to the system as ACTION_VIEW. If starting it throws, result
			// becomes false and the WebView tries to load the URL itself.
			try {
				
				// 以下固定写法

				final Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				MsyPayActivity.this.startActivity(intent);
			} catch (Exception e) {
				result =false;
			}
			return result;
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so a page with a certificate problem is
			// never shown.
			handler.cancel();
		}
	};
	/**
	 * JavascriptInterface
	 */
	public class JsToJava {

		/**
		 * 这里是专门执行回调的Callback
		 */
		PayCallback callback = new PayCallback() {
			/**
			 * 回调 onSuccess
			 */
			@Override
			public void onSuccess(Object... obj) {
				// Each outcome is forwarded to the static callback and then closes the activity.
				mPayCallback.onSuccess(obj);
				finish();
			}
			
			/**
			 * 回调 onFailure
			 */
			@Override
			public void onFailure(int state, String msg, Object... obj) {
				mPayCallback.onFailure(state, msg, obj);
				finish();
			}
		};

		/**
		 * H5 支付完成需要执行这个方法
		 * @param str
		 */
		@JavascriptInterface
		public void hfpay_done(String str) {
			KLog.e(TAG, str);
			// Results are ignored when empty or when the current page is not on the cashier's
			// scheme and authority.
			if (!TextUtils.isEmpty(str) && isCashierPage()) {

				try {
					JSONObject jsonObject = new JSONObject(str);
					// Only a code of exactly "0000" counts as success. A missing code becomes ""
					// through optString and goes to the failure branch, which reports 1011 with
					// the page's msg.
					if (jsonObject.optString("code").equals("0000")) {

						callback.onSuccess(StringConstant.STATU_SUC_Str);
					} else {
						callback.onFailure(StringConstant.Result_Fail_Code_is_Null, jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A result string that is not valid JSON is reported as STATU_FAI (4444) with
					// STATU_FAI_Str.
					callback.onFailure(StringConstant.STATU_FAI, StringConstant.STATU_FAI_Str);

				}

				finish();

			}
		}
	}
}
