/*
 * Fetches an image on a new background thread for each call and delivers the outcome on the main
 * thread through ImageCallback. Before connecting, the address is rewritten by
 * HttpRequester.toServer using the stored Context.
 */
package com.zalrinex.sdk.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belrilor.android.gamedata.sdk.net.HttpRequester;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片, 在主线程回调. 地址经HttpRequester.toServer换成配置的服务器.
 */
public class ImageUtil {
    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageUtil(Context context) {
        this.mContext = context;
    }

    public void loadBitmap(final String url, final ImageCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // Any failure, from a malformed address to a network error, is caught below
                    // and leaves bitmap null.
                    HttpURLConnection connection = (HttpURLConnection) new URL(HttpRequester.toServer(mContext, url)).openConnection();
                    connection.setConnectTimeout(5000);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        // finally disconnects even when reading or decoding throws.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                // Posting to the main looper lets callbacks touch views. A null bitmap, including
                // a response that cannot be decoded, becomes onFail with the original url.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result, url);
                        } else {
                            callback.onFail(url);
                        }
                    }
                });
            }
        }).start();
    }

    public interface ImageCallback {
        void onSuccess(Bitmap bitmap, String url);

        void onFail(String url);
    }
}
