/*
 * Double-checked singleton that passes each game event to GameEventReporter along with the ids and
 * the current account and role. onApplicationCreate must run first, because every report uses the
 * context and ids it sets. loginInfo starts a new account and clears the role. loginRole fills the
 * role only when ParamChecker finds nothing missing, and later pay, end and logout reports carry
 * those values. In a mother package, each entry point also records its name with
 * MotherPackageChecker.
 */
package com.belrilor.android.gamedata.sdk;

import android.app.Activity;
import android.content.Context;

import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.report.GameEventReporter;
import com.belrilor.android.gamedata.sdk.utils.ConfigReader;
import com.belrilor.android.gamedata.sdk.utils.ParamChecker;

/**
 * Facade the game calls for its events. It keeps the application context, the ids from the
 * settings file and the current player, and hands each event to GameEventReporter.
 */
public final class JSDataOnlineGame
{
	private JSDataOnlineGame()
	{
		
	}

	public static JSDataOnlineGame getInstance()
	{
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from creating two instances.
		if (instance == null)
		{
			synchronized (JSDataOnlineGame.class)
			{
				if (instance == null)
				{
					instance = new JSDataOnlineGame();
				}
			}
		}
		return instance;
	}

	/**
	 * 在Application的onCreate中调用【必接】
	 */
	public void onApplicationCreate(Context context)
	{
		// The application context is kept, so holding it does not tie up an activity.
		this.context = context.getApplicationContext();
		gameId = ConfigReader.getString(context, "GAME_ID");
		channelId = ConfigReader.getString(context, "CHANNEL_ID");
		isMotherPackage = MotherPackageChecker.isMotherPackage(context);
		if (isMotherPackage)
		{
			// Only a mother package passes its ids to MotherPackageChecker; the two empty strings
			// are passed as given.
			MotherPackageChecker.putIdParams("", "", channelId, gameId);
		}
	}

	public void onGameStart()
	{
		// register runs before the report, so the call is recorded even if the report then throws.
		register("onGameStart");
		GameEventReporter.getInstance().reportGameStart(context, gameId, channelId);
	}

	/**
	 * 前后台切换没有对应的上报
	 */
	public void onResume(Activity activity)
	{
	}

	public void onPause(Activity activity)
	{
	}

	public void onGameEnd()
	{
		register("onGameEnd");
		GameEventReporter.getInstance().reportGameEnd(context, gameId, channelId, uid, roleName, zone, roleId);
	}

	public void loginInfo(String uid, String account, String type)
	{
		register("loginInfo");
		this.uid = uid;
		// 新登录的帐号还没有进入角色
		this.roleName = null;
		this.zone = null;
		this.roleId = null;
		GameEventReporter.getInstance().reportLogin(context, gameId, channelId, uid, account, type);
	}

	public void loginRole(String roleName, String zone, String roleId)
	{
		register("loginRole");
		// If ParamChecker finds something missing, the stored role is left as it was and no report
		// is sent.
		if (ParamChecker.isRoleInfoMissing(uid, roleName, zone, roleId, "loginRole"))
		{
			return;
		}
		this.roleName = roleName;
		this.zone = zone;
		this.roleId = roleId;
		GameEventReporter.getInstance().reportLoginRole(context, gameId, channelId, uid, roleName, zone, roleId);
	}

	public void onCreateLeveRole(JSGAAccount account, int type)
	{
		register("onCreateLeveRole");
		// Only the account object is reported; the stored uid and role are not changed.
		GameEventReporter.getInstance().reportUserInfo(context, gameId, channelId, account);
	}

	public void doPay(JSGAPay pay)
	{
		register("doPay");
		// Reported with the stored uid and role, which are null before loginInfo and loginRole
		// have run.
		GameEventReporter.getInstance().reportPayRequest(context, gameId, channelId, uid, roleName, zone, roleId, pay);
	}

	public void paySuccess(JSGAPay pay)
	{
		register("paySuccess");
		// Reports only the order id from pay, together with uid, role name and role id; zone is
		// not included.
		GameEventReporter.getInstance().reportPaySuccess(context, gameId, channelId, pay.getGameOrderId(), uid, roleName, roleId);
	}

	public void onLogout()
	{
		register("onLogout");
		// The stored account and role are not cleared after a logout report.
		GameEventReporter.getInstance().reportLogout(context, gameId, channelId, uid, roleName, zone, roleId);
	}

	public void onRegister(String uid)
	{
		register("onRegister");
	}

	/**
	 * 母包时记录游戏调用过的接口
	 */
	private void register(String methodName)
	{
		// Does nothing unless this is a mother package.
		if (isMotherPackage)
		{
			MotherPackageChecker.registerMethod(methodName);
		}
	}

	/**
	 * Assigned only under the class lock in getInstance.
	 */
	private static JSDataOnlineGame instance;

	private Context context;
	private String gameId;
	private String channelId;
	private boolean isMotherPackage;
	private String uid;
	private String roleName;
	private String zone;
	private String roleId;
}
