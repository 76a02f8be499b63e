/*
 * Parses company server replies. handleRepContent defers to MReqPublic.checkAnswer, and
 * handleActiveResult reads the integer result of an activation check.
 */
package com.zalrinex.sdk.m.http;

import android.content.Context;

import com.zalrinex.sdk.framework.http.HttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司服务器的应答.
 */
public class MRepManager {

    /**
     * The context is not kept.
     */
    public MRepManager(Context context) {
    }

    /**
     * 检查应答格式, 成功时交出data.
     */
    public void handleRepContent(String content, HttpCallBack callBack) {
        MReqPublic.checkAnswer(content, callBack);
    }

    /**
     * 激活结果data {"result": n}: onSuccess(n), 1为已激活.
     */
    public void handleActiveResult(String content, HttpCallBack callBack) {
        int result;
        try {
            // A missing or unparsable result goes to onFail(-1, ...). Otherwise the integer is
            // passed on as text, so {"result": 1} gives onSuccess("1").
            result = new JSONObject(content).getInt("result");
        } catch (JSONException e) {
            callBack.onFail(-1, "激活数据解析失败");
            return;
        }
        callBack.onSuccess(String.valueOf(result));
    }
}
