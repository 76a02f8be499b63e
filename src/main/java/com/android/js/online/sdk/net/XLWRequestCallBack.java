package com.android.js.online.sdk.net;

/**
 * TaskHandler的请求回调: 请求前显示等待框, 结束后先关闭它, 再按结果回调.
 */
public interface XLWRequestCallBack {
	/** 请求完成; data为服务器返回的内容 */
	void onSucces(String data, String httpMessge);

	/** 请求失败(没有网络、异常或非200返回码) */
	void onFail(String httpMessge);

	void doShowDialog();

	void doCloseDialog();
}
