/*
 * Interprets the raw response text of the self-run SDK requests and turns it into callback
 * results. handleRepContent is the gate: it decides whether the text is still wrapped in the errno
 * envelope and, if so, leaves unwrapping and error reporting to MReqPublic.checkAnswer. The other
 * handlers parse an already unwrapped data object. handleLoginSuccess also stores the account and
 * session through AccountManager and SdkConfigManager before it reports. JSON parse errors reach
 * the callback's onFail instead of being thrown.
 */
package com.zalrinex.sdk.s.core.http;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.interfaces.ResultCallback2;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读自研SDK请求的应答.
 */
public class ResponseManager {
    private final Activity mActivity;

    public ResponseManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 检查公司服务器的应答{errno, errmsg, data}, 成功时交出data; 已经取出的data(没有errno)原样交出.
     */
    public void handleRepContent(String content, HttpCallBack callBack) {
        try {
            // Text that parses as JSON but has no errno counts as already unwrapped; for example
            // {"uid":"1"} goes straight to onSuccess. Both {"errno":0,...} and unparseable text
            // fall through to checkAnswer.
            if (!new JSONObject(content).has("errno")) {
                callBack.onSuccess(content);
                return;
            }
        } catch (JSONException e) {
            // 交给checkAnswer报解析失败
        }
        MReqPublic.checkAnswer(content, callBack);
    }

    /**
     * 登录或注册成功: 保存账号和当前用户(手机号和token登录时以显示名保存token), 把uid, uname, token交给回调.
     *
     * @param isPhoneOrToken 手机号登录或token登录
     */
    public void handleLoginSuccess(String content, String pwd, boolean isPhoneOrToken, boolean flag, SdkResultCallback callback) {
        String uid;
        String uname;
        String vname;
        String token;
        boolean isReg;
        try {
            JSONObject json = new JSONObject(content);
            // uid, uname and token are required: getString throws on any missing one, which ends
            // in onFail before anything is stored. vname falls back to uname, and is_reg falls
            // back to false.
            uid = json.getString("uid");
            uname = json.getString("uname");
            vname = json.optString("vname", uname);
            token = json.getString("token");
            isReg = json.optBoolean("is_reg");
        } catch (JSONException e) {
            callback.onFail("登录数据解析失败");
            return;
        }
        // All storing happens before onSuccess, so by the time the caller hears of success, the
        // account list and SdkConfigManager have already received the values.
        UserInfoBean user = new UserInfoBean();
        user.setUname(uname);
        user.setVname(vname);
        user.setPwd(pwd);
        new AccountManager(mActivity).addAccountToFile(mActivity, user);
        SdkConfigManager.setUserId(mActivity, uid);
        SdkConfigManager.setUserName(mActivity, uname);
        SdkConfigManager.setUserVname(mActivity, vname);
        SdkConfigManager.setUserPassword(mActivity, pwd);
        SdkConfigManager.setUserToken(mActivity, token);
        if (isPhoneOrToken) {
            // Only for phone or token logins, the token is also stored under the display name,
            // used as the key.
            SdkConfigManager.setStringData(mActivity, vname, token);
        }
        // The bundle carries uid, uname, token and is_reg; vname and the password stay in storage
        // only.
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("uname", uname);
        bundle.putString("token", token);
        bundle.putBoolean("is_reg", isReg);
        callback.onSuccess(bundle);
    }

    /**
     * 服务器建议的注册名, Bundle "uname".
     */
    public void handlGetUname(String content, final SdkResultCallback callback) {
        try {
            Bundle bundle = new Bundle();
            // A missing uname makes getString throw, and that is reported as a parse failure.
            bundle.putString("uname", new JSONObject(content).getString("uname"));
            callback.onSuccess(bundle);
        } catch (JSONException e) {
            callback.onFail("数据解析失败");
        }
    }

    /**
     * 账号绑定的手机号, Bundle "mobile"; 没有绑定时onFail.
     */
    public void handleBindInfoByName(String content, ResultCallback2 callback) {
        String mobile;
        try {
            // optString gives an empty string when mobile is absent, so an absent key and an empty
            // value both end in the not-bound failure below.
            mobile = new JSONObject(content).optString("mobile");
        } catch (JSONException e) {
            callback.onFail("数据解析失败");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            callback.onFail("该账号未绑定手机");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        callback.onSuccess(bundle);
    }
}
