/*
 * Decides from a config entry whether the build is a mother package. If it is, an ordered
 * checklist records the SDK calls and ID parameters the game has supplied. isMotherPackage creates
 * the shared map and seeds it. putIdParams and registerMethod then add entries to it, so they need
 * isMotherPackage to have returned true first; otherwise they throw NullPointerException on the
 * null map.
 */
package com.belrilor.android.gamedata.sdk;

import android.content.Context;

import com.belrilor.android.gamedata.sdk.utils.ConfigReader;

import java.util.LinkedHashMap;

public final class MotherPackageChecker
{
	/** 
	 * 是否母包,根据配置文件判断
	 */
	public static boolean isMotherPackage(Context context)
	{
		// The literal is compared first and the match is exact and case-sensitive, so a missing
		// (null) entry or "TRUE" gives false.
		String isMP = ConfigReader.getString(context, "IS_MOTHER_PACKAGE");
		if("true".equals(isMP))
		{
			// Each true result replaces the map with a new one, which drops entries recorded by
			// earlier calls.
			messages = new LinkedHashMap();
			messages.put("onApplicationCreate", "onApplicationCreate【必接】");
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * A raw LinkedHashMap keyed by call or parameter name keeps insertion order. Putting an
	 * existing key again updates its text without moving its position.
	 */
	private static LinkedHashMap messages = null;
	
	public static void putIdParams(String adtrackingId,String tdAppId,String channelId,String gameId)
	{
		messages.put("AdtrackingId_parm", "AdtrackingId参数:"+adtrackingId);
		messages.put("TDAppID_parm", "TDAppID参数:"+tdAppId);
		messages.put("ChannelId_parm", "ChannelId参数:"+channelId);
		messages.put("GameId_parm", "GameId参数:"+gameId);
	}
	
	public static void registerMethod(String methodName)
	{
		// Names not listed are ignored, and a null name throws. Labels marked 【必接】 are the
		// required calls; the others are recorded by name alone.
		switch(methodName)
		{
		case "onGameStart": messages.put("onGameStart", "onGameStart【必接】"); break;
		case "onGameEnd": messages.put("onGameEnd", "onGameEnd【必接】"); break;
		case "loginInfo": messages.put("loginInfo", "loginInfo【必接】"); break;
		case "loginRole": messages.put("loginRole", "loginRole【必接】"); break;
		case "onCreateLeveRole": messages.put("onCreateLeveRole", "onCreateLeveRole【必接】"); break;
		case "onLogout": messages.put("onLogout", "onLogout"); break;
		case "doPay": messages.put("doPay", "doPay【必接】"); break;
		case "paySuccess": messages.put("paySuccess", "paySuccess【必接】"); break;
		case "onReward": messages.put("onReward", "onReward"); break;
		case "onPurchase": messages.put("onPurchase", "onPurchase"); break;
		case "onConsume": messages.put("onConsume", "onConsume"); break;
		case "onBeginMission": messages.put("onBeginMission", "onBeginMission"); break;
		case "onFailedMission": messages.put("onFailedMission", "onFailedMission"); break;
		case "onMessage": messages.put("onMessage", "onMessage"); break;
		case "onRegister": messages.put("onRegister", "onRegister"); break;
		}
	}
}
