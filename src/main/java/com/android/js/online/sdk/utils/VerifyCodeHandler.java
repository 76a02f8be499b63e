/*
 * Saves when a verify code was last requested, per type. When a dialog opens, it disables that
 * dialog's button and counts down whatever remains of Constants.VERIFY_CODE_REPORT_INTERVAL.
 */
package com.android.js.online.sdk.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.android.js.online.sdk.constants.Constants;

/**
 * 验证码按钮的倒计时: 每种类型(1 手机注册, 2 绑定/解绑, 3 找回密码)各自记录上次获取时间,
 * 重新打开的对话框接着倒计时.
 */
public class VerifyCodeHandler {

	public static void setLastVerifyCodeTime(Context context, int type, long time) {
		SPValueHandler.setLastVerifyCodeTime(context, type, time);
	}

	/**
	 * 距上次获取不足60秒时按钮不可用, 每秒显示剩余秒数, 到时恢复.
	 */
	public static void startTimerTask(Context context, final Button button, int type) {
		// The remaining time is the interval minus the time since the last request. For example,
		// with a 60000 ms interval and a request 45200 ms ago, left is 14800 ms.
		long left = Constants.VERIFY_CODE_REPORT_INTERVAL
				- (System.currentTimeMillis() - SPValueHandler.getLastVerifyCodeTime(context, type));
		// Nothing to do once the wait is over. A value above the interval means the saved time is
		// in the future, for example after a clock change, and is ignored too.
		if (left <= 0 || left > Constants.VERIFY_CODE_REPORT_INTERVAL) {
			return;
		}
		// The original label is kept so onFinish can restore it.
		final CharSequence text = button.getText();
		button.setEnabled(false);
		// Rounds up so the label never shows 0s while still waiting; 14800 ms gives
		// (14800+999)/1000 = 15.
		button.setText((left + 999) / 1000 + "s");
		new CountDownTimer(left, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText((millisUntilFinished + 999) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
	}
}
