/*
 * Turns game lifecycle, account, payment, economy, mission, message and custom events into flat
 * string maps and posts each one through sendReport. Every map carries gameid, channelid, the app
 * version name, an action value naming the event, and the device id and MAC. Some events also add
 * the OS, user agent, device model or network type. sendReport starts a new XLWTaskHandler on its
 * shared executor for each map, so calls return at once and the outcome reaches only
 * ReportCallback. One instance is shared through getInstance and holds no per-event state.
 */
package com.belrilor.android.gamedata.sdk.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.net.XLWTaskHandler;
import com.belrilor.android.gamedata.sdk.utils.AppUtils;
import com.belrilor.android.gamedata.sdk.utils.DeviceInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class GameEventReporter
{
	private GameEventReporter()
	{
		
	}

	public static GameEventReporter getInstance()
	{
		// The lock is double-checked. The outer test skips locking once the instance exists. The
		// inner test, under the class lock, stops two threads that both saw null from each
		// creating an instance.
		if (instance == null)
		{
			synchronized (GameEventReporter.class)
			{
				if (instance == null)
				{
					instance = new GameEventReporter();
				}
			}
		}
		return instance;
	}

	/**
	 * 游戏启动统计
	 */
	public final void reportGameStart(Context context, String gameId, String channelId)
	{
		// 游戏接入报表统计
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "start");
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		param.put(PARAM_DEVICE_OS, "android");
		param.put("ua", DeviceInfo.getUserAgent(context));
		param.put("osVersion", Build.VERSION.RELEASE);
		param.put("mobileType", Build.MANUFACTURER + " " + Build.MODEL);
		// Network state is read once, at call time, so networkType describes the connection when
		// the game starts, not any later change.
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = conn.getActiveNetworkInfo();
	    String netWorkTypeDesp = "";
	    // With no active network the literal text "null" is sent. Any other network type, or an
	    // unlisted mobile subtype, sends an empty string.
	    if (netInfo == null)
	    	netWorkTypeDesp = "null";
	    else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)  
	    	netWorkTypeDesp = "wifi";
	    else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
	    {
	    	int subtype = netInfo.getSubtype();
	    	if (subtype == TelephonyManager.NETWORK_TYPE_CDMA || subtype == TelephonyManager.NETWORK_TYPE_GPRS || subtype == TelephonyManager.NETWORK_TYPE_EDGE)
	    		netWorkTypeDesp = "2g";
	    	else if(subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_HSDPA || subtype == TelephonyManager.NETWORK_TYPE_EVDO_A || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0 || subtype == TelephonyManager.NETWORK_TYPE_EVDO_B)
	    		netWorkTypeDesp = "3g";
	    	else if(subtype == TelephonyManager.NETWORK_TYPE_LTE)
	    		netWorkTypeDesp = "4g";
	    }
	    param.put("networkType", netWorkTypeDesp);
		sendReport(context, param);
	}

	/**
	 * 游戏关闭统计
	 */
	public final void reportGameEnd(Context context, String gameId,String channelId,String gameUserId, String gameUserName, String gameUserZone,
			String gameUserNameId)
	{
		// Unlike the start event, this map has no OS, user agent or network fields. The role is
		// identified by gameUserId, name, zone and gameUserNameId, the same keys used by
		// reportLoginRole and reportLogout.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "end");
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 用户账号登陆统计
	 */
	public final void reportLogin(Context context, String gameId,String channelId, String gameUserId, String gameUserAccount,
			String gameUserType)
	{
		// This account-level login sends os and ua like the start event, plus gameUserAccount and
		// gameUserType. It has no zone or gameUserNameId, which the role-level events carry.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "login");
		param.put(PARAM_DEVICE_OS, "android");
		param.put("ua", DeviceInfo.getUserAgent(context));
		param.put("gameUserId", gameUserId);
		param.put("gameUserAccount", gameUserAccount);
		param.put("gameUserType", gameUserType);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 角色登录统计
	 */
	public final void reportLoginRole(Context context, String gameId,String channelId, String gameUserId,
			String gameUserName, String gameUserZone, String gameUserNameId)
	{
		// The keys match those of reportGameEnd and reportLogout; only the action value differs
		// between the three maps.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "loginRole");
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);

	}

	/**
	 * 报告用户资料
	 */
	public final void reportUserInfo(Context context,String gameId,String channelId,
											final JSGAAccount account)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "userInfo");
		// All fields come from the JSGAAccount getters. Only the level goes through
		// String.valueOf; the rest are put in as returned, and HashMap accepts a null value.
		param.put("gameUserId", account.getGameUserId());
		param.put("gameUserName", account.getGameUserName());
		param.put("gameUserSex", account.getGameUserSex());
		param.put("gameUserAge", account.getGameUserAge());
		param.put("gameUserZone", account.getGameUserZone());
		param.put("gameUserLevel", String.valueOf(account.getGameUserLevel()));
		param.put("gameUserNameId", account.getGameUserNameId());
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 报告用户登出上报
	 */
	public final void reportLogout(Context context,String gameId,String channelId,String gameUserId, String gameUserName,
						  String gameUserZone, String gameUserNameId)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "loginOut");
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}
	
	/**
	 * 支付上报
	 */
	public final void reportPayRequest(Context context, String gameId, String channelId, String gameUserId,
								String gameUserName, String gameUserZone, String gameUserNameId ,
								final JSGAPay pay)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "payRequest");
		// Order data comes from the JSGAPay. getProductDescription is sent as iapId and
		// getVirturalType as virturalName, so the key names differ from the getter names.
		param.put("gameOrderId", pay.getGameOrderId());
		param.put("iapId", pay.getProductDescription());		
		// The value is cast to long before scaling, so any fractional part of the getter's value
		// is dropped. Dividing by exactly 100 always ends, so no rounding mode is needed: 650
		// gives "6.5", 600 gives "6" and 5 gives "0.05".
		param.put("amount", BigDecimal.valueOf((long) pay.getAmount()).divide(new BigDecimal(100)).toString()); //amount以分为单位,所以要除100
		param.put("currencyType", pay.getCurrencyType());
		param.put("virturalAmount", String.valueOf(pay.getVirturalAmount()));
		param.put("payType", pay.getPayType());
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserNameId", gameUserNameId);
		param.put("virturalName", pay.getVirturalType());
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 支付成功后上报
	 */
	public final void reportPaySuccess(Context context, String gameId,String channelId, String gameOrderId,
			String gameUserId, String gameUserName, String gameUserNameId)
	{
		// The map carries only gameOrderId and user fields, with no amount or product. Apart from
		// the common and user keys, gameOrderId is the only field it shares with the payRequest
		// map.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "paySuccess");
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameOrderId", gameOrderId);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 奖励统计
	 */
	public final void reportReward(Context context, String gameId,String channelId, String gameUserId,
							String gameUserZone, String gameUserName, String reason,
							String virturalAmount, String virturalName, 
							String remainingAmount, String gameUserNameId)
	{
		// In this method's parameters gameUserZone comes before gameUserName, the reverse of most
		// other methods, so callers must pass them in this order. The amount fields arrive as
		// strings and are sent unchanged.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "reward");
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameUserZone", gameUserZone);
		param.put("reason", reason);
		param.put("virturalAmount", virturalAmount);
		param.put("virturalName", virturalName);
		param.put("remainingAmount", remainingAmount);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}
	
	/**
	 * 消费统计
	 */
	public final void reportConsume(Context context, String gameId,String channelId, String gameUserId,
						  String gameUserName, String gameUserZone, String item,
						  String itemNumber, String gameUserNameId,String reason, String remainingAmount)
	{
		// item, itemNumber and remainingAmount are sent as given, with no parsing. In the
		// parameter list gameUserNameId comes before reason and remainingAmount.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "consume");
		param.put("gameUserId", gameUserId);
		param.put("gameUserName", gameUserName);
		param.put("gameUserZone", gameUserZone);
		param.put("item", item);
		param.put("itemNumber", itemNumber);
		param.put("gameUserNameId", gameUserNameId);
		param.put("reason", reason);
		param.put("remainingAmount", remainingAmount);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 任务开始统计
	 */
	public final void reportBeginMission(Context context, String gameId,String channelId, String gameUserId, String gameUserName,
			String gameUserZone, String missionId, String gameUserNameId)
	{
		// missionId is the value shared with reportCompleteMission and reportFailedMission. The
		// three maps differ in their action value, and the failed one adds a reason.
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "beginMission");
		param.put("gameUserId", gameUserId);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserName", gameUserName);
		param.put("missionId", missionId);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 任务完成统计
	 */
	public final void reportCompleteMission(Context context, String gameId,String channelId, String gameUserId,
			String gameUserName, String gameUserZone, String missionId, String gameUserNameId)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "complateMission");
		param.put("gameUserId", gameUserId);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserName", gameUserName);
		param.put("missionId", missionId);
		param.put("gameUserNameId", gameUserNameId);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);
	}

	/**
	 * 任务失败统计
	 */
	public final void reportFailedMission(Context context, String gameId,String channelId, String gameUserId,
			String gameUserName, String gameUserZone, String missionId, String reason, String gameUserNameId)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "failedMission");
		param.put("gameUserId", gameUserId);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserName", gameUserName);
		param.put("gameUserNameId", gameUserNameId);
		param.put("missionId", missionId);
		// The reason is stored under the key "reson", unlike the "reason" key used by reportReward
		// and reportConsume.
		param.put("reson", reason);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);

	}

	/**
	 * 消息统计
	 */
	public final void reportMessage(Context context, String gameId,String channelId, String gameUserId, String gameUserName,
			String gameUserZone, String messageData, String gameUserNameId)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "message");
		param.put("gameUserId", gameUserId);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserName", gameUserName);
		param.put("gameUserNameId", gameUserNameId);
		// messageData is sent as a single string, unchanged.
		param.put("messageData", messageData);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);

	}

	/**
	 * 自定义统计, 给出自定义事件名称和自定义事件值
	 */
	public final void reportCustom(Context context, String gameId,String channelId, String gameUserId, String gameUserName,
			String gameUserZone, String customName, String customValue, String gameUserNameId)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("gameid", gameId);
		param.put("channelid", channelId);
		param.put("version", AppUtils.getVersionName(context));
		param.put("action", "custom");
		param.put("gameUserId", gameUserId);
		param.put("gameUserZone", gameUserZone);
		param.put("gameUserName", gameUserName);
		param.put("gameUserNameId", gameUserNameId);
		// customName and customValue are free-form, while the action stays "custom" for every such
		// event.
		param.put("customName", customName);
		param.put("customValue", customValue);
		param.put(PARAM_DEVICE_ID, DeviceInfo.getImei(context));
		param.put(PARAM_DEVICE_MAC, DeviceInfo.getMacAddress(context));
		sendReport(context, param);

	}

	private void sendReport(Context context, Map<String, String> param)
	{
		// A new task and callback are made for each report. The target URL is fixed here, and the
		// callback is given this reporter.
		XLWTaskHandler task = new XLWTaskHandler(context, "http://logcollect.example/index/getinfo",
				new ReportCallback(this));
		// The map is wrapped in a one-element raw Map array because Java cannot create an array of
		// the generic type Map<String, String>.
		task.executeOnExecutor(XLWTaskHandler.FULL_TASK_EXECUTOR,
				new Map[] { param });
	}

	/**
	 * Key names for the device fields used across the report maps; the other keys are written as
	 * literals in each method.
	 */
	public static final String PARAM_DEVICE_MAC = "mac";
	public static final String PARAM_DEVICE_ID = "deviceId";
	public static final String PARAM_DEVICE_OS = "os";
	
	/**
	 * Set lazily by getInstance and never reset.
	 */
	private static GameEventReporter instance;
}
