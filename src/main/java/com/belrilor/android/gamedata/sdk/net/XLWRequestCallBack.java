/*
 * Single callback that receives a request's returned data together with a result message.
 */
package com.belrilor.android.gamedata.sdk.net;

/**
 * 请求结果回调, 在主线程收到返回数据和结果说明.
 */
public interface XLWRequestCallBack {
    void onCallback(String data, String msg);
}
