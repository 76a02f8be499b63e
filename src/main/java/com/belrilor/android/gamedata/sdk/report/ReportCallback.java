/*
 * Receives each report's response from XLWTaskHandler and logs non-empty data at debug level under
 * the tag "OnlineReported". Null or empty data, and the msg argument, produce no output.
 */
package com.belrilor.android.gamedata.sdk.report;

import android.text.TextUtils;

import com.belrilor.android.gamedata.sdk.net.XLWRequestCallBack;
import com.belrilor.android.gamedata.sdk.utils.LogUtils;

final class ReportCallback implements XLWRequestCallBack
{
	ReportCallback(GameEventReporter reporter)
	{
		this.reporter = reporter;
	}

	@Override
	public final void onCallback(String data, String msg)
	{
		if (!TextUtils.isEmpty(data))
		{
			LogUtils.d("OnlineReported", "data:" + data);
		}
	}

	final GameEventReporter reporter;
}
