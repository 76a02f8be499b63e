/*
 * Sets up a WebView to show the H5 payment page and loads it with a query built from order, device
 * and config values plus an MD5 sign. Page-finished and URL-override hooks close the payment
 * dialog and restore the floating menu. This happens when the page reaches a close page or when a
 * wallet app URL is handed to an external app. requestParam and buildGetRequestParams are public
 * and build that query.
 */
package com.android.js.online.sdk.builder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.js.online.sdk.bean.Order;
import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.PackageInfoGetter;
import com.android.js.online.sdk.utils.PhoneInfoGetter;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.belrilor.android.gamedata.sdk.net.HttpRequester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class H5PayBuilder {

	public static  void initH5PayView(final Activity activity, WebView webView,final ProgressBar mPb, final Order payment,
			final Dialog payDialog, String payway, String uid, String addressdir) {
		// 设置焦点
		webView.requestFocus();
		// 设置滚动条样式
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		// 进行WebSettings设置
		WebSettings settings = webView.getSettings();
		// 使页面支持JavaScript
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		// 设置宽页
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//不支持缩放
		settings.setSupportZoom(false);
		//设置缩放比
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		//关闭缩放按钮
		settings.setBuiltInZoomControls(false);
		//设置使用宽视图显示
		settings.setUseWideViewPort(true);
		// 不支持多窗口
		settings.setSupportMultipleWindows(false);
		// 页面适应屏幕
		settings.setLoadWithOverviewMode(true);
		// 支持存储
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setSaveFormData(true);
		settings.setGeolocationEnabled(true);
		// Pages are always fetched from the network rather than the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);	
		settings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
		
		webView.setWebChromeClient(new WebChromeClient() {});
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("222", "onPageFinished,url:"+url);
				super.onPageFinished(view, url);
				// The close page is matched by prefix, so the URL still matches when it carries a
				// query string.
				if(url.startsWith("http://passport.sdk.example/close.html")) {
					payDialog.dismiss();
					SPValueHandler.setFloatMenuState(activity, true);
					FloatMenuManager.getInstance().showFloat();
				}
				// The progress bar is shown on each overridden load and hidden again on each
				// finished page.
				mPb.setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from loading the wallet scheme itself, after it
				// has been sent to an external app.
				boolean flag = true;
				mPb.setVisibility(View.VISIBLE);
				if (url.startsWith("weixin://wap/pay")) {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(activity, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
					}finally {
						payDialog.dismiss();
						SPValueHandler.setFloatMenuState(activity, true);
						FloatMenuManager.getInstance().showFloat();
					}
				} else if (url.startsWith("alipays://platformapi/startApp?")
						||url.startsWith("alipays://platformapi/startapp?"))  {
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(activity, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
					} finally {
						payDialog.dismiss();
						SPValueHandler.setFloatMenuState(activity, true);
						FloatMenuManager.getInstance().showFloat();
					}		
				}
				else {
					// Other URLs get the default behaviour, so the WebView loads them in place.
					flag = super.shouldOverrideUrlLoading(view, url);
				}
				return flag;
			}
		});
		// The final URL is toServer(activity, addressdir) + "?" + encoded query. requestParam gets
		// "" as payType here, so feeway is sent empty.
		webView.loadUrl(HttpRequester.toServer(activity, addressdir) + "?" + buildGetRequestParams(requestParam(activity, "", payment, uid)));
	}
	
	private static  void callMethod(WebView webView, Order payment, String payway){
		String call = "javascript:goodsData('"  
				+payment.getProductName()
				+"','"
				+payment.getCount()
				+"','"
				+payment.getMoney()
				+ "','"
                +payway
                +"')";
		webView.loadUrl(call);
    }	
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void callEvaluateJavascript(WebView webView, Order payment, String payway) {
		webView.evaluateJavascript("goodsData('"  
				+payment.getProductName()
				+"','"
				+payment.getCount()
				+"','"
				+payment.getMoney()
				+ "','"
                +payway
                +"')",
				
				
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
		
	}

	@NonNull
	public static Map<String, String> requestParam(Activity context, String payType,
                                                    Order order, String uid) {
		Map<String, String> paras = new HashMap();
		paras.put("gamegs_key", ReadConfig.getValue(context, "gamegs_key"));
		paras.put("channelId", ReadConfig.getValue(context, "channelId"));
		paras.put("quantity", order.getCount());
		paras.put("totalfee", order.getMoney());
		paras.put("feeway", payType);
		paras.put("imei", PhoneInfoGetter.getIMEI(context));
		paras.put("idfa", "");
		paras.put("platform", "android");
		paras.put("gameUserId", order.getUid());
		paras.put("cpDefineInfo", order.getExtra());
		paras.put("gameOrderId", order.getGameOrderId());
		paras.put("name", order.getProductName());
		// The sign is the uppercase MD5 of gamegs_key + gameOrderId + order uid +
		// API_KEY_SECRET_KEY in that order. Changing the order or any part changes the sign.
		paras.put("sign", Encrypter.doMD5EncodeWithUppercase(ReadConfig.getValue(context, "gamegs_key")
				+ order.getGameOrderId() + order.getUid()
				+ Constants.API_KEY_SECRET_KEY));
		paras.put("ver", PackageInfoGetter.getAppVersionName(context));
		paras.put("sitename", ReadConfig.getValue(context, "sitename"));
		paras.put("short_name", ReadConfig.getValue(context, "short_name"));
		paras.put("mch_app_nam", PackageInfoGetter.getAppName(context));
		paras.put("package_name", PackageInfoGetter.getPackageName(context));
		return paras;
	}
	
	// Turns the map into key=value pairs joined by '&', with only the values URL-encoded in UTF-8.
	// A null or empty map gives "".
	public static String buildGetRequestParams(Map<String, String> params) {
		StringBuffer sb = new StringBuffer();
		if (params != null && params.size() > 0) {
			// Pairs come out in HashMap iteration order, which is unspecified. For example {a:"1",
			// b:"x y"} can give "a=1&b=x+y" or "b=x+y&a=1".
			for (Map.Entry<String, String> entry : params.entrySet()) {
				try {
			              sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8") + "&");  
			         } catch (UnsupportedEncodingException e) {  
			              e.printStackTrace();  
			         }  
			}
			// Removes the trailing '&' added after the last pair.
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	

}
