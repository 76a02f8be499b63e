/*
 * Base class for channel adapters. The game supplies a PlatformConfig and a PlatformCallBack, then
 * calls the m* hooks, which do nothing here. It also calls the onResume, onPause, onStop and
 * onDestroy forwarders, which call the matching hooks. The protected *S methods route init, login,
 * switch, exit and real-name auth to FMSdkCore and report their results through the stored
 * PlatformCallBack. mLoginSuccess turns a company server login reply into a Bundle for an
 * MLoginCallback. The callback must be set before any result arrives.
 */
package com.zalrinex.sdk.m.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.m.interfaces.MLoginCallback;
import com.zalrinex.sdk.m.interfaces.PlatformCallBack;
import com.zalrinex.sdk.m.interfaces.PlatformConfig;
import com.zalrinex.sdk.m.utils.MLogUtil;
import com.zalrinex.sdk.s.app.FMSdkCore;
import com.zalrinex.sdk.s.app.exit.ExitDialog;
import com.zalrinex.sdk.s.core.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 渠道适配的基类. 游戏交给它配置和回调, 调用各m*方法并转发生命周期; 子类覆盖需要的m*方法(先调super).
 */
public abstract class PlatformCore {
    protected Context context;
    private PlatformConfig platformConfig;
    private PlatformCallBack platformCallBack;
    /** 自研SDK登录后的悬浮球, 随生命周期显示和隐藏. */
    protected final FMSdkCore floatWindow = FMSdkCore.getInstance();

    public void setPlatformConfig(PlatformConfig config) {
        this.platformConfig = config;
    }

    public PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public void setPlatformCallBack(PlatformCallBack callBack) {
        this.platformCallBack = callBack;
    }

    public PlatformCallBack getPlatformCallBack() {
        return platformCallBack;
    }

    /**
     * Stores the context for later use; doInitS also sets it.
     */
    public void mInit(Context context) {
        this.context = context;
    }

    public void mUserLogin(Context context) {
    }

    public void mUserLogout(Context context) {
    }

    public void mUserSwitch(Context context) {
    }

    public void mUserPay(Context context, HashMap<String, String> payParams) {
    }

    public void mExitGame(Context context) {
    }

    public void mOpenUserNameAuth(Context context, boolean isUserNameLoginEnduring) {
    }

    public void mRoleCreate(HashMap<String, String> infos) {
    }

    public void mRoleEnterGame(HashMap<String, String> infos) {
    }

    public void mRoleUpgrade(HashMap<String, String> infos) {
    }

    public void mOnRestart() {
    }

    public void mOnStart() {
    }

    public void mOnResume() {
    }

    public void mOnPause() {
    }

    public void mOnStop() {
    }

    public void mOnDestroy() {
    }

    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void mOnNewIntent(Intent intent) {
    }

    public void mOnConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Only these four lifecycle calls have forwarders here. The other m* lifecycle hooks have
     * none.
     */
    public void onResume() {
        mOnResume();
    }

    public void onPause() {
        mOnPause();
    }

    public void onStop() {
        mOnStop();
    }

    public void onDestroy() {
        mOnDestroy();
    }

    protected void sendLog(String msg) {
        MLogUtil.i("PlatformCore", msg);
    }

    /**
     * Serialises each entry as a JSON string property, so {role=1} becomes {"role":"1"}.
     */
    protected String mapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * 读公司服务器的登录应答: 成功时data的各项(含"token")放进Bundle交给onSuccess, 否则onFail(服务器的说明).
     */
    protected void mLoginSuccess(String content, final MLoginCallback callback) {
        // checkAnswer unwraps the errno/errmsg/data envelope first. onSuccess below therefore
        // receives only the data text, and onFail receives the server's errmsg.
        MReqPublic.checkAnswer(content, new HttpCallBack() {
            @Override
            public void onSuccess(String data) {
                Bundle bundle = new Bundle();
                try {
                    JSONObject json = new JSONObject(data);
                    // Read only so that a missing token throws. That sends the reply to onFail
                    // instead of producing a Bundle without a token.
                    json.getString("token");
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // getString turns non-string values into their text, so numbers and nested
                        // objects land in the Bundle as strings.
                        bundle.putString(key, json.getString(key));
                    }
                } catch (JSONException e) {
                    // Returns before onSuccess so the callback gets exactly one result.
                    callback.onFail("登录数据解析失败");
                    return;
                }
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * platformCallBack must already be set; isSwitch chooses between the switch and the login
     * result methods.
     */
    protected void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
        if (isSwitch) {
            platformCallBack.onSwitchSuccess(bundle);
        } else {
            platformCallBack.onLoginSuccess(bundle);
        }
    }

    protected void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
        if (isSwitch) {
            platformCallBack.onSwitchFail(msg);
        } else {
            platformCallBack.onLoginFail(msg);
        }
    }

    // 自研SDK(FmPlatform)

    protected void doInitS(Context context) {
        this.context = context;
        // Init results go straight to the game's onInitSuccess or onInitFail. appId and appKey
        // come from the stored config, so setPlatformConfig must be called first.
        FMSdkCore.getInstance().init(context, platformConfig.getmAppId(), platformConfig.getmAppKey(), new ResultCallback() {
            @Override
            public void onSuccess() {
                platformCallBack.onInitSuccess();
            }

            @Override
            public void onFail(String msg) {
                platformCallBack.onInitFail(msg);
            }
        });
    }

    protected void userLoginS(Context context) {
        // Two callbacks are in play. The stored one reports as a switch, so results delivered
        // later through SdkManager.sdkUserSwitchCallback reach onSwitchSuccess or onSwitchFail.
        // This login's own result reaches onLoginSuccess or onLoginFail.
        SdkManager.sdkUserSwitchCallback = sdkLoginCallback(true);
        FMSdkCore.getInstance().login(context, sdkLoginCallback(false));
    }

    protected void userSwitchS(Context context) {
        FMSdkCore.getInstance().userSwitch(context, sdkLoginCallback(true));
    }

    protected void exitGameS(Context context) {
        // Only exit() reaches the game; close() just logs that the player cancelled.
        FMSdkCore.getInstance().exit(context, new ExitDialog.ExitCallBack() {
            @Override
            public void exit() {
                platformCallBack.onExitGameSuccess();
            }

            @Override
            public void close() {
                sendLog("取消退出");
            }
        });
    }

    protected void openUserNameAuth4S(Context context, boolean isUserNameLoginEnduring) {
        FMSdkCore.getInstance().openUserNameAuth(context, isUserNameLoginEnduring);
    }

    /**
     * 自研SDK登录框的结果交给游戏: 登录或切换成功, 失败; 关闭登录框算作失败.
     */
    private SdkResultCallback sdkLoginCallback(final boolean isSwitch) {
        return new SdkResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                handleLoginAndSwitchCallbackBundle(isSwitch, bundle);
            }

            @Override
            public void onFail(String msg) {
                handleLoginAndSwitchCallbackFail(isSwitch, msg);
            }

            @Override
            public void onCancel(String msg) {
                // The incoming msg is dropped in favour of a fixed text sent down the fail path.
                handleLoginAndSwitchCallbackFail(isSwitch, "取消登录");
            }
        };
    }
}
