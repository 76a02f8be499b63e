/*
 * Builds the phone-unbinding dialog, which has a phone field, a verification-code field and a
 * request-code button, and sends the two requests it needs. reportVerifyCode checks the phone
 * number and a send-rate limit before asking the server for a code. On success it records the
 * request time and starts the countdown on the button. unBind posts the token, a fixed type and
 * the entered code. On errno 0 it closes the unbind and security dialogs and shows the user center
 * dialog again. Each request shows a loading dialog the user cannot cancel, through the callback's
 * show and close hooks.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.VerifyCodeHandler;
import com.android.js.online.sdk.utils.VerifyCodeTimeHandler;
import com.android.js.online.sdk.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑界面
 * 
 */
public class UnbindPhoneDialogBuilder {
	private final static String TAG = "unBindPhoneDialogBuilder";

	/**
	 * Sends a code only after the phone check passes and the interval allows it; a failed phone
	 * check shows nothing from this method itself.
	 */
	private static void reportVerifyCode(final Activity context, final String token, final EditText phoneNuberEt, final Button requestVerifyCodeBtn) {
		boolean isPhoneValid = VerifyUtils.isPhoneValid(context, phoneNuberEt);
		if (isPhoneValid) {
			// The rate limit is checked before any network call. The send time is recorded only
			// after a successful reply (below), so failed or rejected requests do not start a new
			// interval.
			boolean isTimeAllowed = VerifyCodeTimeHandler.isShouldGenerateEnable(context, VerifyCodeTimeHandler.TYPE_PHONE);// 是否到了间隔时间
			if (isTimeAllowed) {
				// The number is trimmed, so spaces around it are not sent.
				final String phoneNuber = phoneNuberEt.getText().toString().trim();
				Map<String, String> paras = new HashMap<String, String>();
				paras.put("tel", phoneNuber);
				paras.put("token", token);
				String url = "http://passport.sdk-service.example/reguser/sendMsg";
				// 3. TaskHandler excute
				TaskHandler taskHandler = new TaskHandler(context, url, new XLWRequestCallBack() {
					private Dialog loadingDialog;
					@Override
					public void onSucces(String data, String httpMessge) {
						LogUtils.d(TAG, "data:" + data);
						if (data != null) {
							// 处理json
							try {
								JSONObject jsonObject = new JSONObject(data);
								int msgCode = jsonObject.getInt("errno");
								// errmsg is read before errno is tested, so a reply without errmsg
								// throws and goes to the catch, which only prints the stack trace,
								// even when errno is 0.
								String errmsg = jsonObject.getString("errmsg");
								if (msgCode == 0) {
									Toast.makeText(context, "验证码获取成功，验证码会很快发送到您的手机上", Toast.LENGTH_SHORT).show();
									// 在获取成功后，记录获取验证码的时间
									VerifyCodeHandler.setLastVerifyCodeTime(context, 2, System.currentTimeMillis());
									LogUtils.v(TAG, "启动计时");
									// 滚动时间函数控制获取按钮
									VerifyCodeHandler.startTimerTask(context, requestVerifyCodeBtn, 2);
									VerifyCodeTimeHandler.setLastVerifyCodeTime(context, VerifyCodeTimeHandler.TYPE_PHONE);
								} else {
									Toast.makeText(context, errmsg, Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(String httpMessge) {
						// A fixed message is shown; the HTTP message passed in is not used.
						Toast.makeText(context, "验证码请求失败", Toast.LENGTH_SHORT).show();
						
					}
					@Override
					public void doShowDialog() {
						loadingDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier(context, "XLMDialogWindow"));
						loadingDialog.setCancelable(false);
						// 加载进度对话框
						LayoutInflater inflater = LayoutInflater.from(context);
						View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(context, "xlw_verify_loading"), null);
						TextView tvDescribe = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_describe"));
						tvDescribe.setText("正在获取验证码...");
						loadingDialog.setContentView(dialogView);
						loadingDialog.setCancelable(false);
						loadingDialog.show();
					}
					@Override
					public void doCloseDialog() {
						// The isShowing check avoids dismissing a loading dialog that is already
						// closed.
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				});
				taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
			} else {
				// The interval has not passed since the last successful request, so nothing is
				// sent.
				Toast.makeText(context, "您的操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * userCenterDialog and securityDialog are only used after a successful unbind, where one is
	 * re-shown and the other dismissed, so both must be non-null by then.
	 */
	public static void builderunBindPhoneDialog(final Activity activity, final String uid, final String token, final Dialog userCenterDialog, final Dialog securityDialog) {
		// 得到解绑界面
		final Dialog unbindPhoneDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "dialog"));

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_unbind_phone_dialog"), null);

		final EditText phoneNuberEt = (EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_et_phone_bind_number"));
		Button unBindBtn = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_phone_unbind_next"));
		ImageButton backBtn = (ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_ibtn_phone_regist_back"));
		final EditText verifyCodeEt = (EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_et_phone_verify"));
		final Button requestVerifyCodeBtn = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_request_verify"));
		// The countdown is started on the button as soon as the dialog is built, with the same
		// type 2 used after a successful code request.
		VerifyCodeHandler.startTimerTask(activity, requestVerifyCodeBtn, 2);

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				unbindPhoneDialog.dismiss();
			}
		});

		requestVerifyCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				reportVerifyCode(activity, token, phoneNuberEt, requestVerifyCodeBtn);
			}
		});

		unBindBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: empty number, then number format, then empty code. Only
				// input that passes all three reaches unBind; e.g. a valid number with a blank
				// code stops at the third toast.
				final String phoneNuber = phoneNuberEt.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNuber)) {
					Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!VerifyUtils.isPhoneValid(phoneNuber)) {
					Toast.makeText(activity, "手机号码格式有误，请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					final String verifyCode = verifyCodeEt.getText().toString().trim();
					if (TextUtils.isEmpty(verifyCode)) {
						Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
					} else {
						unBind(activity, token, phoneNuber, verifyCode, userCenterDialog, unbindPhoneDialog, securityDialog);
					}

				}
			}
		});

		// 显示解绑手机界面
		unbindPhoneDialog.setContentView(view);
		unbindPhoneDialog.setCanceledOnTouchOutside(false);
		unbindPhoneDialog.show();

	}

	private static void unBind(final Activity activity, final String token, String phoneNuber, String verifyCode, final Dialog userCenterDialog, final Dialog unbindPhoneDialog, final Dialog securityDialog) {
		Map<String, String> paras = new HashMap<String, String>();
		// The request carries three values: the session token, type "telephone", and the entered
		// code as captcha.
		paras.put("token", token);
		paras.put("type", "telephone");
		paras.put("captcha", verifyCode);
		String url = "http://passport.sdk-service.example/reguser/removeAppend";
		// 3. TaskHandler excute
		TaskHandler taskHandler = new TaskHandler(activity, url, new XLWRequestCallBack() {
			private Dialog loadingDialog;
			@Override
			public void onSucces(String data, String httpMessge) {

				LogUtils.d(TAG, "data:" + data);
				if (data != null) {
					// 处理json
					try {
						JSONObject jobj = new JSONObject(data);
						int msgCode = jobj.getInt("errno");
						if (msgCode == 0) {// 解绑成功
							// The unbind and security dialogs are dismissed before the user center
							// is shown again, leaving it as the only dialog of this flow on
							// screen.
							unbindPhoneDialog.dismiss();
							securityDialog.dismiss();
							userCenterDialog.show();
							Toast.makeText(activity, "解绑成功", Toast.LENGTH_SHORT).show();
						} else if (msgCode == 13017) {
							// errno 13017 gets its own longer toast about a wrong code; any other
							// nonzero errno, e.g. 1, gets the general failure toast below.
							Toast.makeText(activity, "验证码输入错误,解绑失败,请输入正确验证码", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(activity, "解绑失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON or a missing errno gives the same failure toast as a
						// nonzero errno.
						Toast.makeText(activity, "解绑失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(String httpMessge) {
				// A fixed message is shown, and the dialogs stay open so the user can retry.
				Toast.makeText(activity, "解绑失败", Toast.LENGTH_LONG).show();
			}
			@Override
			public void doShowDialog() {
				loadingDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
				loadingDialog.setCancelable(false);
				// 加载进度对话框
				LayoutInflater inflater = LayoutInflater.from(activity);
				View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
				TextView tvDescribe = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"));
				tvDescribe.setText("正在解绑请稍后...");
				loadingDialog.setContentView(dialogView);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
			@Override
			public void doCloseDialog() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
		taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}

}
