package com.ixsazo.spsdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrilor.android.gamedata.sdk.net.HttpRequester;
import com.ixsazo.spsdk.open.MsyPayActivity;

import com.ixsazo.spsdk.open.Order;
import com.ixsazo.spsdk.open.PayCallback;
import com.ixsazo.spsdk.open.StringConstant;
import com.ixsazo.spsdk.utils.KLog;

/**
 * Stand-in for the msy pay SDK's plugin (vendor code that can't be had), loaded by PluginManager.
 * A billing stand-in: its pay call opens the msy server's cashier page, which offers no way to pay.
 */
public class MsyPlugin implements PmPlugin {
	@Override
	public void initPlugin(Context context) {
		KLog.e("MsyPlugin", "init " + getVersion());
	}

	@Override
	public String getVersion() {
		return StringConstant.PLUGIN_VERSION_NAME;
	}

	@Override
	public void excute(Activity activity, PayCallback callback, Order order, String powerId) {
		// the cashier page of the msy server for this order; it answers through MsyPayActivity's bridge
		Uri.Builder cashier = Uri.parse(HttpRequester.toServer(activity, "http://cashier.msy.example/msy/cashier")).buildUpon()
				.appendQueryParameter("merchant_id", order.getMerchant_id())
				.appendQueryParameter("app_id", order.getApp_id())
				.appendQueryParameter("merchant_order_no", order.getMerchant_order_no())
				.appendQueryParameter("order_money", order.getOrder_money())
				.appendQueryParameter("order_name", order.getOrder_name())
				.appendQueryParameter("order_desc", order.getOrder_desc())
				.appendQueryParameter("return_url", order.getReturn_url())
				.appendQueryParameter("power_id", powerId);
		MsyPayActivity.mPayCallback = callback;
		activity.startActivity(new Intent(activity, MsyPayActivity.class).putExtra("path", cashier.toString()));
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy(Context context) {
	}

	@Override
	public void onPause(Context context) {
	}

	@Override
	public void onResume(Context context) {
	}
}
