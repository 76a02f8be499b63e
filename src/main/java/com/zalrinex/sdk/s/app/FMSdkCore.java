/*
 * Lazily created singleton behind the in-house SDK. init saves the context, game ID and key, then
 * fetches the SDK config from the server. login and userSwitch show a LoginDialog and, on success,
 * create and show the float window. onResume, onPause, onStop and destroy then show, hide or drop
 * that window. The float window exists only after a successful login, so lifecycle calls before
 * then do nothing.
 */
package com.zalrinex.sdk.s.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.s.app.exit.ExitDialog;
import com.zalrinex.sdk.s.app.floatwindow.FloatManager;
import com.zalrinex.sdk.s.app.login.LoginDialog;
import com.zalrinex.sdk.s.core.SdkManager;
import com.zalrinex.sdk.s.core.http.RequestUrls;
import com.zalrinex.sdk.s.core.http.RequsetManager;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;
import com.zalrinex.sdk.s.core.utils.SLogUtil;
import com.zalrinex.sdk.s.core.utils.SdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自研SDK的入口: 初始化, 登录和切换账号, 退出, 实名认证; 登录后的悬浮球随游戏的生命周期显示, 隐藏和移除.
 */
public class FMSdkCore {
    private static FMSdkCore instance;
    private FloatManager floatManager;

    public static FMSdkCore getInstance() {
        if (instance == null) {
            instance = new FMSdkCore();
        }
        return instance;
    }

    /**
     * 保存上下文, 游戏id和key, 向服务器取SDK配置并保存.
     */
    public void init(final Context context, String appId, String appKey, final ResultCallback callback) {
        SdkManager.sdkContext = context;
        SdkConfigManager.setGameId(context, appId);
        SdkConfigManager.setGameKey(context, appKey);
        new RequsetManager(context).requestInit(new HttpCallBack() {
            @Override
            public void onSuccess(String content) {
                // The outer callback only means that a reply arrived. checkAnswer then unwraps
                // errno and data, and a failure at either level reaches callback.onFail.
                MReqPublic.checkAnswer(content, new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            // A missing urls object throws here and ends init with onFail before
                            // anything from the reply is saved.
                            RequestUrls.setWebUrls(json.getJSONObject("urls"));
                            // A missing float_position falls back to the saved value, so the
                            // stored position stays unchanged.
                            SdkConfigManager.setSdkFloatPosition(context, json.optInt("float_position", SdkConfigManager.getSdkFloatPosition(context)));
                        } catch (JSONException e) {
                            callback.onFail("初始化数据解析失败");
                            return;
                        }
                        // Saved only after the required parts have parsed, so a malformed reply
                        // leaves the stored init data untouched.
                        SdkConfigManager.setInitGameData(context, data);
                        SLogUtil.i("初始化成功");
                        callback.onSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        callback.onFail(msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * 打开登录框, 登录结果交给callback.
     */
    public void login(final Context context, final SdkResultCallback callback) {
        new LoginDialog(context, new SdkResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The context must be an Activity here. The float window is created and shown
                // before the game hears of the login.
                floatManager = FloatManager.getInstance((Activity) context);
                floatManager.show();
                callback.onSuccess(bundle);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }

            @Override
            public void onCancel(String msg) {
                callback.onCancel(msg);
            }
        }).show();
    }

    /**
     * 打开登录框切换账号, 并记下回调供悬浮菜单的"切换账号"使用.
     */
    public void userSwitch(Context context, SdkResultCallback callback) {
        // Overwrites any callback stored by an earlier login or switch.
        SdkManager.sdkUserSwitchCallback = callback;
        login(context, callback);
    }

    public void exit(Context context, ExitDialog.ExitCallBack callback) {
        new ExitDialog(context, callback).show();
    }

    /**
     * 在网页弹窗中打开当前用户的实名认证页.
     *
     * @param isUserNameLoginEnduring 为true时必须完成认证, 返回键不能关闭
     */
    public void openUserNameAuth(Context context, boolean isUserNameLoginEnduring) {
        // Both outcomes are only logged; the game gets no callback from this page.
        SdkUtil.openWebDialog(context, RequestUrls.WEB_REAL_NAME, !isUserNameLoginEnduring, false, new ResultCallback() {
            @Override
            public void onSuccess() {
                SLogUtil.i("实名认证页已关闭");
            }

            @Override
            public void onFail(String msg) {
                SLogUtil.e("实名认证: " + msg);
            }
        });
    }

    public void onResume() {
        if (floatManager != null) {
            floatManager.show();
        }
    }

    public void onPause() {
        if (floatManager != null) {
            floatManager.dismiss();
        }
    }

    public void onStop() {
        // Stopping hides the float window the same way pausing does.
        onPause();
    }

    public void destroy(Context context) {
        onPause();
        // Dropping the reference makes later onResume calls do nothing until the next successful
        // login creates the window again.
        floatManager = null;
    }
}
