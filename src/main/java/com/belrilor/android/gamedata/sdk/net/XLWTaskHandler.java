/*
 * An AsyncTask that runs one POST off the main thread and passes the reply to a callback.
 * doInBackground sends the first parameter map through HttpRequester.post and packs the message
 * and body into a map. onPostExecute then unpacks that map on the main thread and calls the
 * callback. The three static executors are created when the class loads and can be handed to
 * AsyncTask.executeOnExecutor.
 */
package com.belrilor.android.gamedata.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.belrilor.android.gamedata.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XLWTaskHandler extends AsyncTask<Map<String, String>, Integer, Map<String, String>> {

    /* 全局的线程池 , 单个线程 */
    public static ExecutorService SINGLE_TASK_EXECUTOR;

    /* 全局的线程池 , 多个线程 */
    public static ExecutorService LIMITED_TASK_EXECUTOR;

    /* 全局的线程池 */
    public static ExecutorService FULL_TASK_EXECUTOR;

    /* 后台执行的URL*/
    private String url;

    private Context context;
    /* 异步回调本类执行后的结果 */
    private XLWRequestCallBack callback;

    static {
        SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
        // The limited pool runs at most 7 tasks at once and queues the rest, whereas the cached
        // pool starts a new thread whenever none is idle.
        LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(7);
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    }

    public XLWTaskHandler(Context context, String url, XLWRequestCallBack callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Map<String, String> doInBackground(Map<String, String>... params) {
        // Only the first map is sent and any extra maps are ignored; calling execute with no maps
        // fails with an index error.
        Map<String, String> map = params[0];
        HttpRequester.HttpResult httpResult = HttpRequester.post(context, url, map);
        String msg = httpResult.getMessage();
        String data = httpResult.getData();
        // The result code is dropped, so the callback tells outcomes apart only by msg and data:
        // data is null after an exception and "" after other failures.
        Map<String, String> result = new HashMap<>();
        result.put("msg", msg);
        result.put("data", data);
        LogUtils.d("222", "data:" + result.get("data"));
        return result;
    }

    @Override
    protected void onPostExecute(Map<String, String> result) {
        super.onPostExecute(result);
        String data = result.get("data");
        String msg = result.get("msg");
        // A null callback is allowed; the reply is then discarded.
        if (null != callback) {
            callback.onCallback(data, msg);
        }
    }
}
