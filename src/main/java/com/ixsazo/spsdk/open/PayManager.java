/*
 * Static entry point of the payment SDK. H5_PAY and HF_PAY differ only in the PaymentEnum power id
 * they pass, turned into a string. Both go through startPay, which checks the arguments and then,
 * on the UI thread, loads the shared plugin and hands it the activity, callback, order and power
 * id. initSdk loads and initialises the same plugin on a background task and reports the outcome
 * through PmInitCallback. The lifecycle methods forward to the plugin only once it has been
 * loaded, either by initSdk or by a payment call.
 */
package com.ixsazo.spsdk.open;

import android.app.Activity;
import android.content.Context;

import com.ixsazo.spsdk.model.PaymentEnum;
import com.ixsazo.spsdk.plugin.PmPlugin;
import com.ixsazo.spsdk.plugin.PmThreadExecutor;
import com.ixsazo.spsdk.plugin.PluginManager;
import com.ixsazo.spsdk.utils.KLog;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 对外提供的接口
 * <br>注意: 
 */
public class PayManager {

	/**插件**/
	private static PmPlugin plugin = null;
	
	public static void H5_PAY(Activity activity, Order order, PayCallback callback)
	{
		KLog.e("PayManager" , "H5_PAY :");
		startPay(activity, order, callback,""+ PaymentEnum.PAYMENT_ENUM_H5.getPower_id());
	}
	
  public static void HF_PAY(Activity activity, Order order, PayCallback callback)
	{		
		KLog.e("PayManager" , "HF_PAY :");
		startPay(activity, order, callback,""+ PaymentEnum.PAYMENT_ENUM_HF.getPower_id());
	}
	
	/** 
	 * <br>功能简述: 打开支付
	 * <br>功能详细描述: 拉起sdk
	 * <br>注意: 
	 */
	private static void startPay(final Activity activity, final Order order, final PayCallback callback,final String power_id){
		if (activity != null && order != null && callback != null) {
			if(!(activity instanceof Activity))
			{
				KLog.e("PayManager", StringConstant.Erorr_4);
				callback.onFailure(StringConstant.Code_Erorr_1, StringConstant.Erorr_4);
			}else{
				// 开始拉起sdk
				
				activity.runOnUiThread(new Runnable() {
					public void run() {
						loadPlugin(activity); 
						if (plugin == null) {
							// loadPlugin leaves plugin null when PluginManager yields none, and
							// the caller then gets Result_Plugin_Is_Illigel (1003).
							callback.onFailure(StringConstant.Result_Plugin_Is_Illigel , "plugin illigel");
						} else {
							plugin.excute(activity, callback, order,power_id);
						}
					}
				});
			}
		}else{
			// Any null argument ends here. The failure reaches the caller only when callback
			// itself is non-null, with code -1 and Erorr_2.
			KLog.e("PayManager", StringConstant.Erorr_2);
			if (callback != null) {
				callback.onFailure(StringConstant.Code_Erorr_1, StringConstant.Erorr_2);
			}
		}
	}
	
	/**
	 * 插件SDK初始化
	 * @param context
	 * @param callback
	 */
	public static void initSdk(final Context context, final PmInitCallback callback) {
		// Unlike startPay, this work runs as a PmThreadExecutor task, and callback is invoked from
		// inside that task rather than posted to the main thread.
		PmThreadExecutor.addAsyncTask(new Runnable() {

			@Override
			public void run() {
				loadPlugin(context);
				if (plugin == null) {
					callback.onSdkInitFail();
				} else {
					// Any exception from initPlugin or getVersion is reported as onSdkInitFail.
					// The plugin stays cached even then, so later calls reuse it.
					try {
						plugin.initPlugin(context);
						callback.onSdkInitSuc(plugin.getVersion());
					} catch (Exception e) {
						callback.onSdkInitFail();
					}
				}
			}
		});
	}
	
	/** 
	 * <br>功能简述: 对接生命周期
	 * <br>功能详细描述: 
	 * <br>注意:  activity的生命周期
	 */
	public static void onCreate(Context context)
	{
		// Until the plugin has been loaded, these lifecycle hooks do nothing.
		if (plugin != null) {
			plugin.onCreate(context);
		}
	}
	
	public static void onDestroy(Context context)
	{
		if (plugin != null) {
			plugin.onDestroy(context);
		}
	}
	
	public static void onPause(Context context)
	{
		if (plugin != null) {
			plugin.onPause(context);
		}
	}
	
	public static void onResume(Context context)
	{
		if (plugin != null) {
			plugin.onResume(context);
		}
	}
	
	    private static void loadPlugin(Context context) {
        // The plugin is fetched once and cached in the static field. A null result is not cached,
        // so the next call asks PluginManager again.
        if (plugin == null) {
             plugin = PluginManager.getInstance(context)
                    .getPlugin();
        }
	}
}
