/*
 * Request outcome: response text on success, code and message on failure.
 */
package com.zalrinex.sdk.framework.http;

/**
 * 请求结果, 在主线程回调.
 */
public interface HttpCallBack {
    void onSuccess(String content);

    void onFail(int code, String msg);
}
