/*
 * Adapts PlatformCore's login, logout, switch, pay, exit, role and lifecycle hooks to
 * OnlineGameApi, and reports the same events to JSDataOnlineGame. mInit must run first because it
 * stores the Activity that every later SDK call uses. Login and switch both open the same SDK
 * login, and one shared listener receives the result. isPlatformSwitch tells the two apart, and
 * checkToken verifies the token through MReqPublic.mLogin before reporting to getPlatformCallBack.
 * mUid comes from login or registration and feeds payment and role reporting. The JSGAPay built
 * for a payment is kept so the pay listener can report that same record on success.
 */
package com.zalrinex.sdk.m.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.js.online.sdk.bean.Order;
import com.android.js.online.sdk.engine.OnlineGameApi;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.listener.GameExitListener;
import com.android.js.online.sdk.listener.InitListener;
import com.android.js.online.sdk.listener.LoginListener;
import com.android.js.online.sdk.listener.LogoutListener;
import com.android.js.online.sdk.listener.PayListener;
import com.belrilor.android.gamedata.sdk.JSDataOnlineGame;
import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.constant.GemTypeCode;
import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.m.controller.PlatformCore;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.m.interfaces.MLoginCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YanShiSDK extends PlatformCore {

  /**
   * Prefixed to log lines and to the failure messages passed to the platform callback.
   */
  private static final String PlatformName = "YanShi";

  private Activity mContext;

  private String mUid;
  /**
   * Set just before the SDK login opens and read when the shared loginListener fires, so a
   * verified result is handled as a plain login (false) or an account switch (true).
   */
  private boolean isPlatformSwitch = false;
  /**
   * Only the most recent order is kept; starting another payment before the first succeeds
   * replaces it.
   */
  private JSGAPay mJsgaPay;

  private boolean isGameLandscape = true;
  private boolean isDebug = false;
  private int screen = 0;

  @Override
  public void mInit(Context context) {
    super.mInit(context);
    // context must be an Activity or this cast throws. Every later SDK call, including
    // resume, pause and destroy, uses this field.
    mContext = (Activity) context;
    sendLog(PlatformName + "mInit");
    // onGameStart is reported right after initSDK is called, without waiting for the InitListener
    // result.
    detailInit();
    JSDataOnlineGame.getInstance().onGameStart();
  }

  @Override
  public void mUserLogin(Context context) {
    super.mUserLogin(context);
    sendLog(PlatformName + "mUserLogin");
    // Reset so that a previous switch does not make this login be handled as a switch.
    isPlatformSwitch = false;
    detailUserLogin();
  }

  @Override
  public void mUserLogout(Context context) {
    super.mUserLogout(context);
    detailUserLogout();
  }

  @Override
  public void mUserSwitch(Context context) {
    super.mUserSwitch(context);
    sendLog(PlatformName + "mUserSwitch");
    isPlatformSwitch = true;
    detailUserSwitch();
  }

  @Override
  public void mUserPay(Context context, HashMap<String, String> payParams) {
    super.mUserPay(context, payParams);
    sendLog(PlatformName + "mUserPay");
    detailUserPay(payParams);
  }

  @Override
  public void mExitGame(Context context) {
    super.mExitGame(context);
    sendLog(PlatformName + "mExitGame");
    detailExitGame();
  }

  @Override
  public void mRoleCreate(HashMap<String, String> infos) {
    super.mRoleCreate(infos);
    sendLog(PlatformName + "mRoleCreate");
    detailRoleCreate(infos);
  }

  @Override
  public void mRoleEnterGame(HashMap<String, String> infos) {
    super.mRoleEnterGame(infos);
    sendLog(PlatformName + "mRoleEnterGame");
    detailRoleEnterGame(infos);
  }

  @Override
  public void mRoleUpgrade(HashMap<String, String> infos) {
    super.mRoleUpgrade(infos);
    sendLog(PlatformName + "mRoleUpgrade");
    detailRoleUpgrade(infos);
  }

  @Override
  public void mOnRestart() {
    super.mOnRestart();
    sendLog(PlatformName + "mOnRestart");
  }

  @Override
  public void mOnStart() {
    super.mOnStart();
    sendLog(PlatformName + "mOnStart");
  }

  @Override
  public void mOnResume() {
    super.mOnResume();
    sendLog(PlatformName + "mOnResume");
    // OnlineGameApi and JSDataOnlineGame both get the Activity stored by mInit; if mInit has not
    // run, that field is still null.
    OnlineGameApi.onResume(mContext);
    JSDataOnlineGame.getInstance().onResume(mContext);
  }

  @Override
  public void mOnPause() {
    super.mOnPause();
    sendLog(PlatformName + "mOnPause");
    OnlineGameApi.onPause(mContext);
    JSDataOnlineGame.getInstance().onPause(mContext);
  }

  @Override
  public void mOnStop() {
    super.mOnStop();
    sendLog(PlatformName + "mOnStop");
  }

  @Override
  public void mOnDestroy() {
    super.mOnDestroy();
    sendLog(PlatformName + "mOnDestroy");
    OnlineGameApi.onDestroy(mContext);
    JSDataOnlineGame.getInstance().onGameEnd();
  }

  @Override
  public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
    super.mOnActivityResult(requestCode, resultCode, data);
    sendLog(PlatformName + "mOnActivityResult");
    // Passing payListener lets payment results that arrive through an activity result reach the
    // same success and failure handlers as direct pay calls.
    OnlineGameApi.onActivityForResult(mContext, requestCode, resultCode, data, payListener);
  }

  @Override
  public void mOnNewIntent(Intent intent) {
    super.mOnNewIntent(intent);
    sendLog(PlatformName + "mOnNewIntent");
  }

  @Override
  public void mOnConfigurationChanged(Configuration newConfig) {
    super.mOnConfigurationChanged(newConfig);
    sendLog(PlatformName + "mOnConfigurationChanged");
  }

  private void detailInit() {
    // A getGameLand() of 1 means landscape; any other value counts as portrait.
    isGameLandscape = (getPlatformConfig().getGameLand() == 1);
    isDebug = (getPlatformConfig().getDebug() == 1);

    String appid = getPlatformConfig().getmAppId();
    // 0 横屏
    screen = (getPlatformConfig().getGameLand() == 1) ? 0 : 1;

    // 初始化相应参数
    OnlineGameApi.initSDK(mContext, new InitListener() {
      @Override
      public void onSdkInitSuc(String string) {
        getPlatformCallBack().onInitSuccess();
      }

      @Override
      public void onSdkInitFail() {
        getPlatformCallBack().onInitFail(PlatformName + " InitFail ");
      }
    });

  }

  private void detailUserLogin() {
    // Same call as detailUserSwitch; the two differ only in the isPlatformSwitch value set by
    // their callers.
    OnlineGameApi.login(mContext, loginListener);
  }

  private void detailUserSwitch() {
    OnlineGameApi.login(mContext, loginListener);
  }

  private void detailUserLogout() {
    OnlineGameApi.logout(mContext, logoutCallback);
  }

  private void detailUserPay(HashMap<String, String> payParams) {
    sendLog(PlatformName + " 支付" + payParams.toString());
    // The channel order data must arrive as a JSON string under this key; without it payment fails
    // at once and OnlineGameApi.pay is never called.
    String payData = payParams.get("order_cch_data");
    if (payData == null) {
      getPlatformCallBack().onPayFail("渠道支付参数获取失败.");
      return;
    }
    String orderNo;
    String amount;
    String productName;
    String productDesc;
    String productId;
    String productCount;
    String extInfo;
    String rate;
    try {
      // Every one of the eight keys must be present, for example
      // {"orderNo":"A1","amount":"6.00",...}. getString throws on any missing key, so the catch
      // below fails the payment before any value is used.
      JSONObject order = new JSONObject(payData);
      // 游戏侧订单号
      orderNo = order.getString("orderNo");
      // 金额
      amount = order.getString("amount");
      // 商品名称
      productName = order.getString("productName");
      // 商品描述
      productDesc = order.getString("productDesc");
      // 商品id
      productId = order.getString("productId");
      // 支付数量
      productCount = order.getString("productCount");
      // 透传参数
      extInfo = order.getString("extInfo");
      rate = order.getString("rate");
    } catch (JSONException e) {
      e.printStackTrace();
      getPlatformCallBack().onPayFail("支付参数解析失败");
      return;
    }
    // mUid is the id from the last login or registration, so pay is expected to follow a login.
    OnlineGameApi.pay(mContext, mUid, productName, productDesc, amount, orderNo, extInfo,
        productCount, payListener);
    // amount is in yuan, JSGAPay's in fen: "6.00" gives 600, rounded to whole fen. It is parsed
    // only after the pay request has been issued.
    double amountInFen = Math.round(Double.parseDouble(amount) * 100);
    // 上报订单事件
    mJsgaPay = new JSGAPay(orderNo, productDesc, amountInFen, "CNY", 1000.0, "", "钻石",
        productName);
    // doPay reports the order when it is requested; the same object is reported again by
    // payListener.onPaySuccess.
    JSDataOnlineGame.getInstance().doPay(mJsgaPay);
  }

  private void detailExitGame() {
    OnlineGameApi.exit(mContext, gameExitListener);
  }

  private void detailRoleCreate(HashMap<String, String> roleInfo) {
    String role_id = roleInfo.get("role_id");
    String role_level = roleInfo.get("role_level");
    String role_name = roleInfo.get("role_name");
    String server_id = roleInfo.get("server_id");
    String server_name = roleInfo.get("server_name");
    String role_vip = roleInfo.get("role_vip");
    String role_balance = roleInfo.get("role_balance");
    String role_partyname = roleInfo.get("role_partyname");
    String role_createtime = roleInfo.get("role_createtime");
    // Integer.parseInt throws on a missing or non-numeric role_level, for example "12a", and
    // nothing here catches it.
    int roleLevel = Integer.parseInt(role_level);

    //账户数据，自定义角色ID，及创建角色用户唯一标识
    JSGAAccount jsgaAccount = new JSGAAccount(role_name, mUid, server_id, "", roleLevel, "",
        role_id);
    JSDataOnlineGame.getInstance().onCreateLeveRole(jsgaAccount, GemTypeCode.CREATEROLE);
  }

  private void detailRoleEnterGame(HashMap<String, String> roleInfo) {
    String role_id = roleInfo.get("role_id");
    String role_level = roleInfo.get("role_level");
    String role_name = roleInfo.get("role_name");
    String server_id = roleInfo.get("server_id");
    String server_name = roleInfo.get("server_name");
    String role_vip = roleInfo.get("role_vip");
    String role_balance = roleInfo.get("role_balance");
    String role_partyname = roleInfo.get("role_partyname");
    String role_createtime = roleInfo.get("role_createtime");

    // Role entry is reported with the server name, whereas role creation reports the server id.
    JSDataOnlineGame.getInstance().loginRole(role_name, server_name, role_id);
  }

  private void detailRoleUpgrade(HashMap<String, String> infos) {
  }

  private LoginListener loginListener = new LoginListener() {

    @Override
    public void onLoginSuccess(String uid, String token) {
      // The uid is stored before token verification, so it is already set while checkToken's
      // request is pending. The float menu and the JSDataOnlineGame login report do not wait for
      // verification either.
      mUid = uid;
      checkToken(token, isPlatformSwitch);
      FloatMenuManager.getInstance().onCreateFloateMenu(mContext, mUid, logoutCallback);
      JSDataOnlineGame.getInstance().loginInfo(mUid, "", "");
    }

    @Override
    public void onLoginFail() {
      getPlatformCallBack().onLoginFail(PlatformName + " LoginFail");
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onRegister(String uid, String registType) {
      // Registration only records the uid and reports it; the game callback is not told and no
      // token is verified.
      mUid = uid;
      JSDataOnlineGame.getInstance().onRegister(uid);
    }
  };

  private PayListener payListener = new PayListener() {

    @Override
    public void onPaySuccess(Order order) {
      // Success is reported with an empty Bundle, so no order details reach the game.
      getPlatformCallBack().onPaySuccess(new Bundle());
      JSDataOnlineGame.getInstance().paySuccess(mJsgaPay);
    }

    @Override
    public void onPayFailed() {
      getPlatformCallBack().onPayFail(PlatformName + " onPayFailed");
    }

    @Override
    public void onPayCancel() {
      // Cancelling is reported through onPayFail, the same as a failure, differing only in the
      // message.
      getPlatformCallBack().onPayFail(PlatformName + " PayCancel");
    }
  };

  private GameExitListener gameExitListener = new GameExitListener() {
    @Override
    public void onGameExit() {
      // Clearing the uid means a later pay or role report needs a new login first.
      mUid = null;
      getPlatformCallBack().onExitGameSuccess();
      JSDataOnlineGame.getInstance().onGameEnd();
    }
  };

  private LogoutListener logoutCallback = new LogoutListener() {

    @Override
    public void onLogoutSucces() {
      getPlatformCallBack().onLogoutSuccess();
      JSDataOnlineGame.getInstance().onLogout();
    }

    @Override
    public void onLogoutFail() {
      getPlatformCallBack().onLogoutFail(PlatformName + " LogoutFail");
    }
  };

  /**
   * isSwitch is the flag's value when the login listener fired, so changing isPlatformSwitch
   * afterwards does not affect this request. The token goes to the server as JSON {"token": ...}.
   * On HTTP success, mLoginSuccess handles the response and the result is routed by isSwitch.
   */
  private void checkToken(String token, boolean isSwitch) {
    HashMap<String, String> login = new HashMap<>();
    login.put("token", token);
    MReqPublic.mLogin(this.mContext, mapToJson(login), new HttpCallBack() {
      @Override
      public void onSuccess(String node) {
        mLoginSuccess(node, new MLoginCallback() {
          @Override
          public void onSwitch() {

          }

          @Override
          public void onSuccess(Bundle bundle) {
            Bundle callBack = new Bundle();
            // Only the token key from mLoginSuccess's bundle is passed on to the login or switch
            // handler.
            callBack.putString("token", bundle.getString("token"));
            handleLoginAndSwitchCallbackBundle(isSwitch, callBack);
          }

          @Override
          public void onFail(String msg) {
            sendLog("失败信息：" + msg);
            handleLoginAndSwitchCallbackFail(isSwitch, msg);
          }
        });
      }

      @Override
      public void onFail(int code, String msg) {
        // The HTTP error code is dropped; only the message reaches the login or switch failure
        // handler.
        handleLoginAndSwitchCallbackFail(isSwitch, msg);
      }
    }, false);
  }
}
