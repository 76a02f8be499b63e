/*
 * Runs one HTTP POST off the main thread and routes the result back to an XLWRequestCallBack on
 * the UI thread. The callback's dialog hooks frame the request: doShowDialog before the post and
 * doCloseDialog after it or on cancel. The close always comes before the outcome is delivered. The
 * three static executors are shared by every task, so callers choose between serial, bounded or
 * unbounded concurrency when they call executeOnExecutor.
 */
package com.android.js.online.sdk.net;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskHandler extends AsyncTask<Map<String, String>, Void, XLWHttpUtils.ResultObject> {
	private Context context;
	private String path;
	private XLWRequestCallBack callBack;
	private Dialog loadingDialog;

	/**
	 * Tasks submitted here run one at a time in submission order, across all callers.
	 */
	public static ExecutorService SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
	public static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(7);
	public static ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

	public TaskHandler(Context context, String path, XLWRequestCallBack callBack) {
		   this.context = context;
		   this.path = path;
		   this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		   super.onPreExecute();
		   if (callBack != null) {
			   callBack.doShowDialog();
		   }
	}

	@Override
	protected XLWHttpUtils.ResultObject doInBackground(Map<String, String>... params) {
		   // Only the first map is posted; callers pass exactly one parameter map.
		   Map<String, String> param = params[0];
		   return XLWHttpUtils.doPost(context, param, path);
	}

	@Override
	protected void onPostExecute(XLWHttpUtils.ResultObject resultObject) {
		   super.onPostExecute(resultObject);
		   if (callBack != null) {
			   callBack.doCloseDialog();
		   }
		   // Only HTTP_OK and HTTP_ERROR reach the callback; any other result code closes the
		   // dialog and is otherwise dropped.
		   if (resultObject.getResultCode() == ResultCode.HTTP_OK && callBack != null) {
			   callBack.onSucces(resultObject.getHttpData(),resultObject.getHttpMessge());
		   } else if (resultObject.getResultCode() == ResultCode.HTTP_ERROR && callBack != null) {
			   callBack.onFail(resultObject.getHttpMessge());
		   }
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (callBack != null) {
			callBack.doCloseDialog();
		}
	}
	
}
