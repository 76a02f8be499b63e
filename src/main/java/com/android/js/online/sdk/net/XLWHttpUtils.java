/*
 * Sends a form POST through HttpRequester and turns its result into a ResultObject. The data and
 * message are kept, but the code becomes only success or failure.
 */
package com.android.js.online.sdk.net;

import android.content.Context;

import com.belrilor.android.gamedata.sdk.net.HttpRequester;

import java.util.Map;

/**
 * 账号SDK的Http请求, 交给HttpRequester.post发出.
 */
public class XLWHttpUtils {

	/**
	 * 以POST方式提交表单, 从不返回null.
	 */
	public static ResultObject doPost(Context context, Map<String, String> params, String url) {
		HttpRequester.HttpResult result = HttpRequester.post(context, url, params);
		// Every HttpRequester code other than CODE_SUCCESS becomes HTTP_ERROR, so callers cannot
		// tell failure kinds apart. The data and message are passed along either way.
		boolean ok = result.getCode() == HttpRequester.ResultCode.CODE_SUCCESS;
		return new ResultObject(ok ? ResultCode.HTTP_OK : ResultCode.HTTP_ERROR, result.getData(), result.getMessage());
	}

	/**
	 * 请求结果.
	 */
	public static class ResultObject {
		/**
		 * All three fields are final and set only in the constructor.
		 */
		private final int resultCode;
		private final String httpData;
		private final String httpMessge;

		public ResultObject(int resultCode, String httpData, String httpMessge) {
			this.resultCode = resultCode;
			this.httpData = httpData;
			this.httpMessge = httpMessge;
		}

		public int getResultCode() {
			return resultCode;
		}

		public String getHttpData() {
			return httpData;
		}

		public String getHttpMessge() {
			return httpMessge;
		}
	}
}
