/*
 * Builds company server requests. requestActive sends an activation ID and code through
 * MReqPublic.request, using the stored context.
 */
package com.zalrinex.sdk.m.http;

import android.content.Context;

import com.zalrinex.sdk.framework.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司服务器的请求.
 */
public class MReqManager {
    private final Context mContext;

    public MReqManager(Context context) {
        this.mContext = context;
    }

    /**
     * 激活码校验: id 激活ID, code 玩家输入的激活码.
     */
    public void requestActive(String id, String code, boolean showLoading, HttpCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("code", code);
        // A loading dialog appears only when showLoading is true and the stored context is an
        // Activity.
        MReqPublic.request(mContext, MReqPublic.URL_ACTIVE, params, callBack, showLoading);
    }
}
