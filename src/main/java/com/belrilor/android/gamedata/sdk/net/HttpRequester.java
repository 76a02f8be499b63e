/*
 * Sends form-style POST requests and reports the outcome as a code, a message and a body, never as
 * a thrown exception. post first builds a query string only for logging, then returns at once if
 * the network check fails. Otherwise it rewrites the URL's host through toServer, writes the
 * encoded body, and reads the reply only on HTTP 200. On any thrown exception it catches the error
 * and returns a failure result whose data is null, while the other failure paths return empty
 * data.
 */
package com.belrilor.android.gamedata.sdk.net;

import android.content.Context;

import com.belrilor.android.gamedata.sdk.utils.ConfigReader;
import com.belrilor.android.gamedata.sdk.utils.LogUtils;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Http请求工具.
 */
public final class HttpRequester {
    /**
     * 以POST方式请求数据.
     */
    public static HttpResult post(Context context, String urlStr, Map<String, String> reqData) {
        // 带参数的地址只用于日志，请求本身发往原地址(主机换成配置项server)
        String fullUrl = urlStr + ParamsBuilder.buildQuery(reqData);
        // Decoding only affects the logged text; if decoding fails, the stack trace is printed and
        // the request still goes ahead.
        try {
            LogUtils.v("url", URLDecoder.decode(fullUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpResult result;
        // Without a connection no socket is opened, and the caller gets CODE_FAILURE with empty
        // data.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            result = new HttpResult(ResultCode.CODE_FAILURE, "没有可用网络连接", "");
            LogUtils.v("XLWHttpUtils", "没有可用网络连接");
            return result;
        }
        HttpURLConnection connection = null;
        try {
            String urlParam = ParamsBuilder.buildBody(reqData);
            URL url = new URL(toServer(context, urlStr));
            connection = (HttpURLConnection) url.openConnection();
            // Only connecting is bounded, at 5000 ms; reading the response uses the connection's
            // default timeout.
            connection.setConnectTimeout(5000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Connection", "keep-alive");
            // Both the header and the written body call getBytes() with the platform default
            // charset, so the declared length matches the bytes actually sent.
            connection.setRequestProperty("Content-Length", String.valueOf(urlParam.getBytes().length));
            connection.connect();
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            dos.write(urlParam.getBytes());
            LogUtils.d("XLWHttpUtils", "params:" + urlParam);
            dos.flush();
            // The body must be fully written and closed before getResponseCode, because that call
            // completes the request and reads the status line.
            dos.close();
            LogUtils.v("XLWHttpUtils", "respinseCode:" + connection.getResponseCode());
            // Only exactly 200 counts as success; any other status, including other 2xx codes,
            // takes the failure branch with empty data.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = new HttpResult(ResultCode.CODE_SUCCESS, "请求成功", StreamReader.readStream(connection.getInputStream(), "UTF-8"));
            } else {
                result = new HttpResult(ResultCode.CODE_FAILURE, "请求失败,http返回码:" + connection.getResponseCode(), "");
                LogUtils.v("XLWHttpUtils", "Post方式请求失败,response返回码：" + connection.getResponseCode());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Here data is null, not "", so callers must treat both as no body.
            result = new HttpResult(ResultCode.CODE_FAILURE, e.getMessage(), null);
        } finally {
            LogUtils.v("XLWHttpUtils", "关闭所有的连接");
            if (connection != null) {
                // The connection is released in every outcome, including the early failures inside
                // the try.
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * 把地址的协议、主机和端口换成配置项server, 路径和参数不变; 没有配置时原样返回.
     */
    public static String toServer(Context context, String urlStr) {
        String server = ConfigReader.getString(context, "server");
        // The pattern matches the scheme, "://" and everything up to the first '/', '?' or '#', so
        // only the path and query survive. A URL with no scheme matches nothing and is returned
        // unchanged. The server value is a replaceFirst replacement string, so any '$' or '\' in
        // it would be read as a group reference or an escape.
        return server == null || server.isEmpty() ? urlStr : urlStr.replaceFirst("^[A-Za-z]+://[^/?#]+", server);
    }

    /**
     * 请求结果.
     */
    public final static class HttpResult {
        /**
         * Holds one of the ResultCode values.
         */
        private int code;
        private String message;
        private String data;

        public HttpResult(int code, String message, String data) {
            super();
            this.code = code;
            this.data = data;
            this.message = message;
        }

        /**
         * @return data
         */
        public final String getData() {
            return data;
        }

        /**
         * @return message
         */
        public final String getMessage() {
            return message;
        }

        public final int getCode() {
            return code;
        }

    }

    /**
     * 请求结果状态码.
     */
    public final static class ResultCode {
        /**
         * 请求成功.
         */
        public static final int CODE_SUCCESS = 1;
        /**
         * 请求失败.
         */
        public static final int CODE_FAILURE = 2;

        protected ResultCode() {
            super();
        }

        private static final int[] CODES = {CODE_SUCCESS, CODE_FAILURE};
    }
}
