/*
 * Holds the company server addresses and the shared request and reply handling. request sends form
 * parameters through XLWTaskHandler, optionally behind a LoadingDialog, and hands back the raw
 * reply. Callers such as FMSdkCore.init then pass that reply to checkAnswer, which unwraps the
 * errno/errmsg/data envelope. mLogin is one such request, wrapping the channel JSON in a single
 * data parameter.
 */
package com.zalrinex.sdk.m.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrilor.android.gamedata.sdk.net.XLWRequestCallBack;
import com.belrilor.android.gamedata.sdk.net.XLWTaskHandler;
import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.view.loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司服务器: 地址, 请求和应答格式.
 */
public class MReqPublic {
    public static final String HOST = "http://m.zalrinex.example";
    public static final String URL_LOGIN = HOST + "/m/login";
    public static final String URL_ACTIVE = HOST + "/m/active";
    public static final String URL_CUSTOMER_SERVICE = HOST + "/m/kefu";

    /**
     * 渠道登录后, 由公司服务器校验渠道token(json: {"token": 渠道token}), 应答data里有公司的token.
     */
    public static void mLogin(Activity activity, String json, HttpCallBack callBack, boolean showLoading) {
        Map<String, String> params = new HashMap<>();
        // The whole JSON text travels as one form field named data.
        params.put("data", json);
        request(activity, URL_LOGIN, params, callBack, showLoading);
    }

    /**
     * 经XLWTaskHandler在后台请求, 在主线程回调应答原文; 没有应答时onFail.
     */
    public static void request(final Context context, final String url, final Map<String, String> params,
                               final HttpCallBack callBack, boolean showLoading) {
        // A plain Context gets no loading dialog, even when showLoading is true.
        final LoadingDialog loading = showLoading && context instanceof Activity ? new LoadingDialog(context) : null;
        if (loading != null) {
            loading.show();
        }
        new XLWTaskHandler(context, url, new XLWRequestCallBack() {
            @Override
            public void onCallback(String data, String msg) {
                // Dismissed before the result is delivered, for success and failure alike.
                if (loading != null) {
                    loading.dismiss();
                }
                // An empty or null reply counts as a failure, with code -1 and the task's message.
                if (TextUtils.isEmpty(data)) {
                    callBack.onFail(-1, msg);
                } else {
                    callBack.onSuccess(data);
                }
            }
        }).executeOnExecutor(XLWTaskHandler.FULL_TASK_EXECUTOR, params);
    }

    /**
     * 公司服务器的应答{errno, errmsg, data}: errno为0时onSuccess(data), 否则onFail(errno, errmsg).
     */
    public static void checkAnswer(String content, HttpCallBack callBack) {
        int errno;
        JSONObject json;
        try {
            json = new JSONObject(content);
            // Content that is not JSON, or whose errno is missing or not numeric, ends here with
            // onFail(-1, ...).
            errno = json.getInt("errno");
        } catch (JSONException e) {
            callBack.onFail(-1, "数据解析失败");
            return;
        }
        if (errno == 0) {
            // optString gives an empty string when data is absent and the JSON text when it is an
            // object, so {"errno":0,"data":{"token":"t"}} yields {"token":"t"}.
            callBack.onSuccess(json.optString("data"));
        } else {
            callBack.onFail(errno, json.optString("errmsg"));
        }
    }
}
