/*
 * Builds form parameters for each self-run SDK endpoint and sends them through MReqPublic.request,
 * together with the caller's callback and loading flag. Each public method goes through post,
 * which always adds the game id under "gid" and then the caller's key/value pairs. The context
 * given to the constructor is used both to read ConfigManager values and to make the request
 * itself.
 */
package com.zalrinex.sdk.s.core.http;

import android.content.Context;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.model.config.ConfigManager;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.s.core.utils.SLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自研SDK的请求: 每个请求带上游戏id, 应答原文在主线程交给回调.
 * showLoading为true时请求期间显示加载框.
 */
public class RequsetManager {
    /**
     * Used by post both to read the game id, game key and user name from ConfigManager and to make
     * the request.
     */
    private final Context mContext;

    public RequsetManager(Context context) {
        this.mContext = context;
    }

    /**
     * keyValues is read as alternating key, value pairs: for ("uname", "a", "pwd", "b") i takes 0
     * and 2, giving uname=a and pwd=b. Callers must pass an even count, since an odd count makes
     * keyValues[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private void post(String url, HttpCallBack callBack, boolean showLoading, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        // gid goes in first, so a caller pair that also used the key gid would replace it, because
        // HashMap.put keeps the later value for a duplicate key.
        params.put("gid", ConfigManager.getGameId(mContext));
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        MReqPublic.request(mContext, url, params, callBack, showLoading);
    }

    /**
     * 初始化: 以游戏id和key取SDK配置.
     */
    public void requestInit(HttpCallBack callBack) {
        // Init never shows the loading dialog and sends the game key as gkey alongside the gid
        // that post adds.
        post(RequestUrls.URL_INIT, callBack, false, "gkey", ConfigManager.getGameKey(mContext));
    }

    /**
     * 上报界面呈现等埋点, 结果只记日志.
     */
    public void submitSdkAction(final String action) {
        // The callback only writes to the log, so callers get no result back. Each action is sent
        // with the user name that ConfigManager currently holds.
        post(RequestUrls.URL_SDK_ACTION, new HttpCallBack() {
            @Override
            public void onSuccess(String content) {
                SLogUtil.i("submitSdkAction " + action + ": " + content);
            }

            @Override
            public void onFail(int code, String msg) {
                SLogUtil.e("submitSdkAction " + action + ": " + msg);
            }
        }, false, "action", action, "uname", ConfigManager.getUserName(mContext));
    }

    public void requestLoginS(String name, String pwd, HttpCallBack callBack, boolean showLoading, String loadingText) {
        post(RequestUrls.URL_LOGIN, callBack, showLoading, "uname", name, "pwd", pwd);
    }

    public void requestAccessTokenLogin(String uname, String vname, String token, HttpCallBack callBack, boolean showLoading, String loadingText) {
        post(RequestUrls.URL_TOKEN_LOGIN, callBack, showLoading, "uname", uname, "vname", vname, "token", token);
    }

    public void requestPhoneLogin(String phone, String code, HttpCallBack callBack, boolean showLoading, String loadingText) {
        post(RequestUrls.URL_PHONE_LOGIN, callBack, showLoading, "phone", phone, "vcode", code);
    }

    /**
     * @param type quick_login 手机登录, reg 手机注册, findpwd 找回密码
     */
    public void requestGetVcode(String phone, String type, String extra, HttpCallBack callBack, boolean showLoading) {
        // extra is sent exactly as given, next to the phone and the type that selects the code's
        // purpose.
        post(RequestUrls.URL_VCODE, callBack, showLoading, "phone", phone, "type", type, "extra", extra);
    }

    public void requestGetRegName(HttpCallBack callBack, boolean showLoading) {
        // No pairs are passed, so the request carries only gid.
        post(RequestUrls.URL_REG_NAME, callBack, showLoading);
    }

    public void requestRegisterByName(String name, String pwd, HttpCallBack callBack, boolean showLoading) {
        post(RequestUrls.URL_REGISTER_NAME, callBack, showLoading, "uname", name, "pwd", pwd);
    }

    public void requestRegisterByPhone(String phone, String pwd, String vcode, HttpCallBack callBack, boolean showLoading) {
        post(RequestUrls.URL_REGISTER_PHONE, callBack, showLoading, "phone", phone, "pwd", pwd, "vcode", vcode);
    }

    public void requestBindInfo(String uname, HttpCallBack callBack) {
        // Always shows the loading dialog; the other account calls let the caller choose.
        post(RequestUrls.URL_BIND_INFO, callBack, true, "uname", uname);
    }

    public void requestFindPwd(String mobile, String pwd, String vcode, HttpCallBack callBack, boolean showLoading) {
        // The mobile argument goes out under the key phone, the same key the phone login and
        // register calls use.
        post(RequestUrls.URL_FIND_PWD, callBack, showLoading, "phone", mobile, "pwd", pwd, "vcode", vcode);
    }
}
