/*
 * Runs a one-second countdown on a TextView with CountDownTimer. startCountDown and stopCountDown
 * share the timer and the saved label, and any running timer is cancelled and its label restored
 * before a new one starts.
 */
package com.zalrinex.sdk.framework.view.common;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮的倒计时: 计时中按钮不可点, 显示剩余秒数; 结束或停止时恢复原来的文字.
 */
public class CountDownView {
    private final TextView textView;
    private final int seconds;
    private final Activity activity;
    private CharSequence text;
    private CountDownTimer timer;

    public CountDownView(TextView textView, int seconds, Activity activity) {
        this.textView = textView;
        this.seconds = seconds;
        this.activity = activity;
    }

    public void startCountDown() {
        // Stopping first restores the label (at once on the UI thread), so the text saved next is
        // the label, not a leftover count.
        stopCountDown();
        text = textView.getText();
        textView.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows "60s".
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer == null) {
            // Without a running timer nothing happens, so a stray call never overwrites the label.
            return;
        }
        timer.cancel();
        timer = null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
                textView.setEnabled(true);
            }
        });
    }
}
