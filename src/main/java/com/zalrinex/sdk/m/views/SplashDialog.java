/*
 * Full-screen dialog that shows a splash image from assets and closes itself after a delay.
 * Callers show it and then call showSolidBackground, which picks the portrait or landscape image,
 * sets it as the background of a plain LinearLayout and schedules a Handler message. When that
 * message arrives, the dialog dismisses and calls SplashCallback.onEnd. The show and dismiss
 * overrides only add log lines around the base behavior.
 */
package com.zalrinex.sdk.m.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.m.utils.MLogUtil;

import java.io.File;

/**
 * 闪屏弹窗
 */

public class SplashDialog extends Dialog {

    private Context mContext;
    /**
     * Measured in seconds and defaults to 2. It must be set before showSolidBackground, which
     * reads it to compute the delay.
     */
    private int splashTime = 2;
    private SplashCallback splashCallback;
    private LinearLayout fatherView;
    private final String SPLASH_ROOT = "maya_splash";

    public SplashDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setSplashTime(int time) {
        this.splashTime = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // fatherView exists only after onCreate, which runs on the first show, so
        // showSolidBackground must be called after show.
        fatherView = new LinearLayout(mContext);
        LinearLayout.LayoutParams factherLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fatherView.setLayoutParams(factherLp);
        setContentView(fatherView);
    }

    @Override
    public void show() {
        super.show();
        printLog("闪屏开始：默认");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        printLog("闪屏结束");
    }

    /**
     * 显示渠道闪屏图片
     */
    public void showSolidBackground() {

        printLog("闪屏开始：渠道闪屏");

        Bitmap splash;
        if (CommonUtil.isScreenOriatationPortrait(mContext)) {
            // Images are read from the maya_splash folder under assets, for example
            // maya_splash/maya_splash_port.jpg with the platform separator.
            splash = CommonUtil.getImageFromAssetsFile(mContext, SPLASH_ROOT + File.separator + "maya_splash_port.jpg");
        } else {
            splash = CommonUtil.getImageFromAssetsFile(mContext, SPLASH_ROOT + File.separator + "maya_splash_land.jpg");
        }
        BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), splash);
        // After the background is set, the end is scheduled: a splashTime of 2 gives 2 * 1000 =
        // 2000 ms before the dismiss message arrives.
        fatherView.setBackgroundDrawable(bd);
        //闪屏结束
        splashHandler.sendEmptyMessageDelayed(0, splashTime * 1000);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
     * dialog must be built on a Looper thread, normally the main thread. The message's what value
     * is ignored.
     */
    Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismiss runs before onEnd, so the callback sees the splash already closed.
            dismiss();
            if (splashCallback != null) {
                splashCallback.onEnd();
            }
        }
    };

    public void setSplashCallback(SplashCallback callback) {
        this.splashCallback = callback;
    }

    public SplashCallback getSplashCallback() {
        return this.splashCallback;
    }

    public interface SplashCallback {
        void onEnd();
    }

    private void printLog(String log){
        MLogUtil.i("SplashDialog",log);
    }
}
