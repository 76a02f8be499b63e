/*
 * Shows a customer-service web page in a centered, dialog-sized panel, using the URL from the
 * launching Intent's "url" extra. onCreate sizes the panel, builds a WebView with a marked user
 * agent and a JavaScript bridge, then posts to showWebHandler. That handler loads the page, or
 * closes the activity when the URL is empty or the network is down. The WebViewClient arms a
 * LOAD_TIMEOUT check on each page start, shows a progress dialog that the chrome callback updates,
 * and reveals the hidden WebView on finish. Timed-out URLs are retried using a per-URL count
 * stored through WebviewUtils, and errors or spent retries show a toast and finish through
 * closeHandler.
 */
package com.zalrinex.sdk.m.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.view.loading.LoadingDialog;
import com.zalrinex.sdk.framework.web.SdkWebCallback;
import com.zalrinex.sdk.framework.web.plugs.SdkWebChromeClient;
import com.zalrinex.sdk.framework.web.plugs.SdkWebJsInterface;
import com.zalrinex.sdk.framework.web.plugs.SdkWebveiwClient;
import com.zalrinex.sdk.framework.web.webview.WebViewBase;
import com.zalrinex.sdk.framework.web.webview.WebviewHandler;
import com.zalrinex.sdk.framework.web.webview.WebviewUtils;
import com.zalrinex.sdk.m.utils.MLogUtil;

public class SdkCustomerServiceActivity extends Activity {
	private WebViewBase webView;
	private Context mContext;
	private String currentUrl;
	/**
	 * Milliseconds, used both as the delay of the timeout runnable and as the limit passed to
	 * WebviewUtils.isLoadOneTime.
	 */
	private long LOAD_TIMEOUT = 5000;
	private LoadingDialog waitDialog;
	/**
	 * Holds the one pending timeout check; each page start replaces it and each finish or error
	 * removes it.
	 */
	private Runnable runnable;
	private RelativeLayout maya_customer_rl;
	private int screenWidth;
	private int screenheight;
	private SdkWebChromeClient sdkWebChromeClient;
	/**
	 * A timed-out URL is reloaded while its stored count is below this value, so counts 1 and 2
	 * trigger reloads and count 3 ends in the error path.
	 */
	private final int RETRY_LOAD_COUNTS = 3; // 超时情况下 最多重复加载次数
	/**
	 * Nothing shown sets this to true, so the transparent background is applied only if another
	 * assignment is added.
	 */
	private boolean isTransparent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Keeps a touch outside the dialog-sized window from finishing the activity.
		this.setFinishOnTouchOutside(false);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenheight = metrics.heightPixels;

		Intent intent = this.getIntent();
		currentUrl = intent.getExtras().getString("url");
		System.out.println("Web页加载url:"+currentUrl);
		// With an empty URL, onCreate returns before any content view or WebView exists and
		// schedules no load, which is why onDestroy null-checks webView.
		if (TextUtils.isEmpty(currentUrl)) {
			return;
		}
		setContentView(CommonUtil.getResourcesID("maya_dialog_customer",
				"layout", mContext));
		FrameLayout.LayoutParams lParams;
		// Landscape sizes the panel from the width alone: a 1920-pixel-wide screen gives 1248 x
		// 748 (1920*0.65 = 1248, then 1248*0.6 = 748.8, truncated). Portrait 1080 x 1920 gives 972
		// x 1248.
		if (CommonUtil.isScreenLandscape(mContext)) {
			lParams = new FrameLayout.LayoutParams((int) (screenWidth * .65),
					(int) (screenWidth * .65 * 0.6));
		} else {
			lParams = new FrameLayout.LayoutParams((int) (screenWidth * .9),
					(int) (screenheight * .65));
		}
		lParams.gravity = Gravity.CENTER;
		LinearLayout linear = (LinearLayout) findViewById(CommonUtil
				.getResourcesID("maya_customer_content", "id", mContext));
		linear.setLayoutParams(lParams);

		findViewById(CommonUtil
				.getResourcesID("maya_customer_title", "id", mContext));
		ImageView maya_customer_close_iv = (ImageView) findViewById(CommonUtil
				.getResourcesID("maya_customer_close", "id", mContext));
		maya_customer_rl = (RelativeLayout) findViewById(CommonUtil
				.getResourcesID("maya_customer_rl", "id", mContext));
		webView = new WebViewBase(mContext);
		webView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		maya_customer_rl.addView(webView);
		maya_customer_close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView.setEnableHardwareAccelerated(false);
		// The keyboard stays hidden on entry, and the window resizes when the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		sdkWebChromeClient = new SdkWebChromeClient(mContext, webLoadCallback);
		webView.setDownloadListener(new MyWebViewDownLoadListener());

		webView.setWebViewClient(new myWebViewClient((mContext)));
		webView.setWebChromeClient(sdkWebChromeClient);
		String uaName = webView.getSettings().getUserAgentString();
		// String.replace changes every "Android" in the user agent, which lets served pages detect
		// this container by the "FMWebView" marker.
		webView.getSettings().setUserAgentString(
				uaName.replace("Android", "Android FMWebView"));
		// Must run after webView is created, because JsObj's constructor hands webView to
		// SdkWebJsInterface; pages call it as fmWebUtils.
		webView.addJavascriptInterface(new JsObj(mContext), "fmWebUtils");
		// The 100 ms delay lets onCreate finish before loading. The WebView stays invisible until
		// onPageFinished, with the wait dialog shown in the meantime.
		showWebHandler.sendEmptyMessageDelayed(0, 100);
		webView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Creates the dialog once and reuses it on later page starts; a null context does nothing.
	 */
	private void showWaitDialog(Context context) {
		if (context == null)
			return;

		if (waitDialog == null) {
			waitDialog = new LoadingDialog(context);
			waitDialog.setCanceledOnTouchOutside(false);
		}

		if (waitDialog != null && !waitDialog.isShowing())
			waitDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity instead of going back through the WebView's history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void hideWaitDialog() {
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.dismiss();
	}

	private void updateWaitDialog(String prompt) {
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.setLoadingMessage(prompt);
	}

	private void removeTimeoutCheckingRunnable() {
		if (runnable != null) {
			WebviewHandler.removeCallbacks(runnable);
			runnable = null;
		}
	}

	@Override
	protected void onDestroy() {

		sendLog("myWeb被销毁，先关闭加载进度框");
		hideWaitDialog();
		// 页面未加载完就关闭时, 不再留下超时检查和待发的消息
		removeTimeoutCheckingRunnable();
		// The load and error handlers are cleared before webView.destroy(), so a queued loadUrl
		// never reaches a destroyed WebView.
		showWebHandler.removeCallbacksAndMessages(null);
		showErrorWebHandler.removeCallbacksAndMessages(null);
		if (webView != null) {
			webView.destroy();
		}
		WebviewUtils.clearWebviewPrefs(mContext);// 在释放webview之前尝试清除网页加载缓存的相关参数

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sdkWebChromeClient != null) {
			sdkWebChromeClient.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Passes the result to the chrome client's Lollipop-and-later handler, then through
	 * onActivityResult, which also gives it to the chrome client's older handler and to the
	 * superclass; it does nothing when the chrome client is null.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onActivityResultAboveL(int requestCode, int resultCode,
			Intent intent) {
		if (sdkWebChromeClient != null) {
			sdkWebChromeClient.onActivityResultAboveL(requestCode, resultCode,
					intent);
			onActivityResult(requestCode, resultCode, intent);
		}
	}

	SdkWebCallback webLoadCallback = new SdkWebCallback() {

		@Override
		public void loading(int progress) {

				String loadingMsg = CommonUtil.getStringByName("maya_loading", mContext);
				updateWaitDialog(loadingMsg+progress + "%");
		}

		@Override
		public void loadStart(String url) {
		}

		@Override
		public void loadFinish() {
		}

		@Override
		public void loadError(String msg) {
		}
	};

	/**
	 * Every message, whatever its what value (0 from onCreate, 1 from a retry), reloads
	 * currentUrl, which onPageStarted keeps set to the latest URL started.
	 */
	Handler showWebHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (TextUtils.isEmpty(currentUrl)) {
				Toast.makeText(mContext, "网页已消失，即将关闭..", Toast.LENGTH_SHORT)
						.show();
				closeHandler.sendEmptyMessageDelayed(0, 1000);// 延迟执行
			} else {
				if (CommonUtil.isNetConnected(mContext)) {
					webView.loadUrl(currentUrl);
					if (isTransparent) {
						webView.setBackgroundColor(Color.TRANSPARENT);
					}
				} else {
					Toast.makeText(mContext, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT)
							.show();
					closeHandler.sendEmptyMessageDelayed(0, 1000);// 延迟执行
				}

			}
		}
	};

	/**
	 * JavaScript interface methods run off the UI thread, so both methods only post to the
	 * handlers, which run on the thread that created the activity.
	 */
	class JsObj extends SdkWebJsInterface {

		public JsObj(Context context) {
			super((Activity) context, webView);
		}

		@JavascriptInterface
		public void enRefresh() {
			sendLog("wap 调用enRefresh");
			showWebHandler.sendEmptyMessageDelayed(0, 200);
		};

		@JavascriptInterface
		public void enClose() {
			super.enClose();
			sendLog("wap 调用enClose");
			closeHandler.sendEmptyMessage(0);
		};
	}

	/**
	 * Same bridge behaviour as JsObj, with enRefresh reloading after 200 ms and enClose finishing
	 * the activity.
	 */
	class ServiceJsInterface extends SdkWebJsInterface {

		public ServiceJsInterface(Context context) {
			super((Activity) context, webView);
		}

		@JavascriptInterface
		public void enRefresh() {
			sendLog("wap 调用enRefresh");
			showWebHandler.sendEmptyMessageDelayed(0, 200);
		};

		@JavascriptInterface
		public void enClose() {
			super.enClose();
			sendLog("wap 调用enClose");
			closeHandler.sendEmptyMessage(0);
		};
	}

	/**
	 * Any message finishes the activity; callers delay it by 1000 ms so the toast can be seen
	 * first.
	 */
	Handler closeHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			finish();
		}
	};

	public class myWebViewClient extends SdkWebveiwClient {
		public myWebViewClient(Context context) {
			super(context);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			sendLog("myWeb onPageStarted");
			super.onPageStarted(view, url, favicon);
			currentUrl = url;
			removeTimeoutCheckingRunnable();
			runnable = new Runnable() {
				@Override
				public void run() {
					sendLog("myWeb timeout..");
					onReceivedError(view, WebViewClient.ERROR_TIMEOUT,
							"网络超时，请稍后再试.", url);
				}
			};
			WebviewHandler.postDelayed(runnable, LOAD_TIMEOUT);
			WebviewUtils.setUrlLoadTime(mContext, url,
					System.currentTimeMillis());
			showWaitDialog(mContext);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			sendLog("myWeb onPageFinished");
			super.onPageFinished(view, url);
			removeTimeoutCheckingRunnable();
			boolean isInLoadTime = WebviewUtils.isLoadOneTime(mContext, url,
					LOAD_TIMEOUT);
			if (isInLoadTime) {
				sendLog("当前页面:超时前加载完成");
				WebviewUtils.setUrlLoadCount(mContext, url, 1);
			} else {
				sendLog("当前页面:超时后加载完成");
			}
			hideWaitDialog();
			webView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			sendLog("myWeb onReceivedError");
			removeTimeoutCheckingRunnable();
			// Trace: a stored count of 1 becomes 2 and reloads after 500 ms, then 2 becomes 3 and
			// reloads. A count read as 3 goes to showErrorWebHandler, which closes after 200 +
			// 1000 ms.
			if (ERROR_TIMEOUT == errorCode) {
				int loadCount = WebviewUtils.getUrlLoadCount(mContext,
						failingUrl);
				if (loadCount < RETRY_LOAD_COUNTS) {
					sendLog("超时处理，准备加载第" + (loadCount + 1) + "次");
					WebviewUtils
							.setUrlLoadCount(mContext, failingUrl, (++loadCount));
					showWebHandler.sendEmptyMessageDelayed(1, 500);
				} else {
					showErrorWebHandler.sendEmptyMessageDelayed(1, 200);// 显示网络异常提示
				}
			} else {
				showErrorWebHandler.sendEmptyMessageDelayed(1, 200);
			}

		}

		@SuppressWarnings("deprecation")
		@TargetApi(Build.VERSION_CODES.FROYO)
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// This does not remove the pending timeout runnable, so after LOAD_TIMEOUT the
			// rejected page enters the timeout retry path.
			sendLog("myWeb onReceivedSslError");
			// 证书校验失败时拒绝加载
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The download URL goes to CommonUtil.toUri instead of being fetched inside the
			// WebView, and the other arguments are ignored.
			CommonUtil.toUri(mContext, url);
		}
	}

	private class DownloadUriListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			CommonUtil.toUri(mContext, url);
		}

	}

	/**
	 * Same start, finish, timeout-retry and SSL handling as myWebViewClient, sharing runnable,
	 * currentUrl and the handlers; onCreate installs myWebViewClient.
	 */
	public class TimeoutWebViewClient extends SdkWebveiwClient {
		public TimeoutWebViewClient(Context context) {
			super(context);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			sendLog("myWeb onPageStarted");
			super.onPageStarted(view, url, favicon);
			currentUrl = url;
			removeTimeoutCheckingRunnable();
			runnable = new Runnable() {
				@Override
				public void run() {
					sendLog("myWeb timeout..");
					onReceivedError(view, WebViewClient.ERROR_TIMEOUT,
							"网络超时，请稍后再试.", url);
				}
			};
			WebviewHandler.postDelayed(runnable, LOAD_TIMEOUT);
			WebviewUtils.setUrlLoadTime(mContext, url, System.currentTimeMillis());
			showWaitDialog(mContext);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			sendLog("myWeb onPageFinished");
			super.onPageFinished(view, url);
			removeTimeoutCheckingRunnable();
			boolean isInLoadTime = WebviewUtils.isLoadOneTime(mContext, url, LOAD_TIMEOUT);
			if (isInLoadTime) {
				sendLog("当前页面:超时前加载完成");
				WebviewUtils.setUrlLoadCount(mContext, url, 1);
			} else {
				sendLog("当前页面:超时后加载完成");
			}
			hideWaitDialog();
			webView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			sendLog("myWeb onReceivedError");
			removeTimeoutCheckingRunnable();
			if (ERROR_TIMEOUT == errorCode) {
				int loadCount = WebviewUtils.getUrlLoadCount(mContext, failingUrl);
				if (loadCount < RETRY_LOAD_COUNTS) {
					sendLog("超时处理，准备加载第" + (loadCount + 1) + "次");
					WebviewUtils.setUrlLoadCount(mContext, failingUrl, (++loadCount));
					showWebHandler.sendEmptyMessageDelayed(1, 500);
				} else {
					showErrorWebHandler.sendEmptyMessageDelayed(1, 200);// 显示网络异常提示
				}
			} else {
				showErrorWebHandler.sendEmptyMessageDelayed(1, 200);
			}

		}

		@SuppressWarnings("deprecation")
		@TargetApi(Build.VERSION_CODES.FROYO)
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			sendLog("myWeb onReceivedSslError");
			// 证书校验失败时拒绝加载
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	/**
	 * Shows the same no-network toast for every cause, including non-timeout load errors and spent
	 * retries, then asks closeHandler to finish after 1000 ms.
	 */
	Handler showErrorWebHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Toast.makeText(mContext, "当前无网络连接，即将关闭..", Toast.LENGTH_SHORT)
					.show();
			closeHandler.sendEmptyMessageDelayed(0, 1000);// 延迟执行
		}
	};

	/**
	 * Tags each log line with this activity's simple class name.
	 */
	private void sendLog(String msg) {
		MLogUtil.i(SdkCustomerServiceActivity.class.getSimpleName(), msg);
	}

}
