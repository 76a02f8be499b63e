package com.ixsazo.spsdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.ixsazo.spsdk.open.Order;
import com.ixsazo.spsdk.open.PayCallback;

/**
 * Stand-in for the msy pay SDK's plugin interface (vendor code that can't be had): what
 * PayManager calls on the plugin that PluginManager loads.
 */
public interface PmPlugin {
	void initPlugin(Context context);

	String getVersion();

	/** 拉起支付, 结果交给callback */
	void excute(Activity activity, PayCallback callback, Order order, String powerId);

	void onCreate(Context context);

	void onDestroy(Context context);

	void onPause(Context context);

	void onResume(Context context);
}
