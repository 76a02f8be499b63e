package com.ixsazo.spsdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.ixsazo.spsdk.open.Order;
import com.ixsazo.spsdk.open.PayCallback;
import com.ixsazo.spsdk.open.StringConstant;
import com.ixsazo.spsdk.utils.KLog;

/**
 * Stand-in for the msy pay SDK's plugin (vendor code that can't be had), loaded by PluginManager.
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
		// the pay issue writes this body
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
