/*
 * Static helpers that open web content in three ways: a web dialog through SdkWebManager,
 * SdkCustomerServiceActivity receiving the address in its "url" extra, or CommonUtil.toUri.
 * Addresses for the activity and the exit dialog first get request parameters from
 * ReqUtil.buildWebParams. The CommonUtil.toUri route uses SdkWebManager.addSdkParams instead.
 */
package com.zalrinex.sdk.s.core.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.ReqUtil;
import com.zalrinex.sdk.framework.web.SdkWebDialog;
import com.zalrinex.sdk.framework.web.SdkWebManager;
import com.zalrinex.sdk.m.activity.SdkCustomerServiceActivity;

public class SdkUtil
{
	public static void openWebDialog(Context context, String url,boolean canClose,boolean isTransparent,ResultCallback sdkcallback)
	{
		SdkWebManager.showSdkWebDialog(context, url, canClose, isTransparent, sdkcallback);
	}
	 
	/**
	 * This goes through showSdkWebActivity, so the address gets SDK parameters before the activity
	 * starts.
	 */
	public static void openWebActivity(Context context, String sdkUrl)
	{
		showSdkWebActivity(context, sdkUrl);
	}
	
	 public static void exitWebDialog(Context context , String url,final boolean canClose,boolean isTransparent, Object jsInterface,final ResultCallback sdkcallback)
	 {
		 
		 // If building the parameters yields null or an empty string, the callback gets onFail and
		 // no dialog is created.
		 String exitDialogUrl = ReqUtil.buildWebParams(context, url);// 需要拼接参数
		 if (TextUtils.isEmpty(exitDialogUrl))
		 {
			 if (sdkcallback != null)
			 {
				 sdkcallback.onFail("地址为空");
			 }
			 return;
		 }
		 
		 SdkWebDialog webDialog = new SdkWebDialog(context);
		 webDialog.setTransparent(isTransparent);
		 // canClose drives back-key closing, cancel and outside-touch dismissal together.
		 webDialog.setCanBackClose(canClose);
		 webDialog.setUrl(exitDialogUrl);
		 webDialog.setCancelable(canClose);
		 webDialog.setCanceledOnTouchOutside(canClose);
		 // Every dismissal, however it is triggered, is reported as onSuccess, so the callback
		 // cannot tell a plain close from a finished action.
		 webDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		 {
			 
			 @Override
			 public void onDismiss(DialogInterface dialog)
			 {
				 if (sdkcallback != null)
				 {
					 sdkcallback.onSuccess();
				 }
			 }
		 });
		 webDialog.setJsInterface(jsInterface);
		 webDialog.show();
	}
	
	public static void showWithOtherWebsite(Context context, String sdkUrl)
	{
		// Only null is rejected here; an empty string still goes on to addSdkParams.
		if(sdkUrl == null){
			return ;
		}
		CommonUtil.toUri(context, SdkWebManager.addSdkParams(context, sdkUrl));
	}

	public static void showWebActivity(Context context, String sdkUrl)
	{
			if (TextUtils.isEmpty(sdkUrl))
			{
				return;
			}
			Intent intent = new Intent(context, SdkCustomerServiceActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
			// as an application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", sdkUrl);
			context.startActivity(intent);
	}
	
	public static void showSdkWebActivity(Context context, String sdkUrl)
	{
		// This check runs on the raw address; showWebActivity checks again after parameters are
		// added.
		if (TextUtils.isEmpty(sdkUrl))
		{
			return;
		}
		showWebActivity(context, addSdkParams(context, sdkUrl));


	}
	
	public static String addSdkParams(Context context, String sdkUrl)
	{
		return ReqUtil.buildWebParams(context, sdkUrl);
	}
}
