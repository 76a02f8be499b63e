/*
 * Status codes for ResultObject: doPost sets 200 on success and -1 for every other outcome.
 */
package com.android.js.online.sdk.net;

/**
 * XLWHttpUtils请求结果码, 每个请求以其中之一结束.
 */
public class ResultCode {
	public static final int HTTP_OK = 200;
	public static final int HTTP_ERROR = -1;
}
