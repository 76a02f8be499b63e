/*
 * Runs the password-recovery dialog that is opened from the login dialog. The user enters a phone
 * number, requests an SMS verification code, then submits the code together with a new password.
 * Both network calls go through TaskHandler on SINGLE_TASK_EXECUTOR, and their callbacks show and
 * close a loading dialog. Before a code request is sent, VerifyCodeTimeHandler must allow it. When
 * a request succeeds, the send time is stored in both VerifyCodeHandler and VerifyCodeTimeHandler.
 * A successful reset fills the login form with the returned username, updates the history table
 * and shows loginDialog again.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.VerifyCodeHandler;
import com.android.js.online.sdk.utils.VerifyCodeTimeHandler;
import com.android.js.online.sdk.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPswDialogBuilder {

	private static final String TAG = "FindPswDialogBuilder";

	/**
	 * Takes the login dialog and its account and password fields so that a successful reset can
	 * write into them and return the user to login.
	 */
	public static void builderFindPswDialog(final Activity activity,
			final Dialog loginDialog, final EditText accountView, final EditText pswView) {
		final Dialog findPswDialog = new Dialog(activity,
				IdentifierGetter.getStyleIdentifier(activity, "dialog"));

		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(
				IdentifierGetter.getLayoutIndentifier(activity,
						"xlw_find_psd_dialog"), null);
		final EditText phoneNuberEt = (EditText) view.findViewById(IdentifierGetter.getIDIndentifier(
				activity, "xlw_et_find_psw_number"));
		Button findPsw = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity,
				"xlw_btn_find_psw_next"));
		ImageButton backBtn = (ImageButton) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_ibtn_find_psw_back"));
		final EditText verifyCodeEt = (EditText) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_et_phone_verify"));
		final Button requestVerifyCodeBtn = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_btn_request_verify"));
		final EditText newPassword = (EditText)view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_et_new_password"));
		final TextView kfqq_tv = (TextView)view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_description"));
		
		String kf_qq = ReadConfig.getValue(activity, "kf_qq");
		if(!TextUtils.isEmpty(kf_qq)) {
			kfqq_tv.setText("未绑定手机的用户, 联系QQ:"+kf_qq);
		}

		// The countdown is started when the dialog is built, not only after a successful request.
		// It uses the same 3 under which the success path stores the request time.
		VerifyCodeHandler.startTimerTask(activity, requestVerifyCodeBtn, 3);
		// The back button and cancelling the dialog do the same thing: close this dialog and show
		// loginDialog again.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				findPswDialog.dismiss();
				loginDialog.show();
			}
		});
		
		findPswDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				findPswDialog.dismiss();
				loginDialog.show();				
			}
		});
		
		requestVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reportVerifyCode(activity, phoneNuberEt, requestVerifyCodeBtn);
			}
		});

		findPsw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Input is checked in a fixed order: phone empty, phone format, code empty, then
				// the password rule. Each of the first three failures shows a toast and stops
				// there.
				String phoneNuber = phoneNuberEt.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNuber)) {
					Toast.makeText(activity, "手机号码不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (VerifyUtils.isPhoneValid(phoneNuber)) {
					String verifyCode = verifyCodeEt.getText().toString().trim();
					if (TextUtils.isEmpty(verifyCode)) {
						Toast.makeText(activity, "验证码不能为空",
								Toast.LENGTH_SHORT).show();
					}else {
						String newPsw = newPassword.getText().toString().trim();
						// If isRegistPwdLegal rejects the password, this method shows nothing and
						// sends no request; it passes the activity to that check.
						if(VerifyUtils.isRegistPwdLegal(activity, newPsw)) {
							onFindPsw(activity, newPsw, phoneNuber,verifyCode, loginDialog, accountView, pswView, findPswDialog);
						} 
					}

				} else {
					Toast.makeText(activity, "手机号码格式有误，请重新输入",
							Toast.LENGTH_SHORT).show();
				}

			}
			
			
		});

		findPswDialog.setContentView(view);
		findPswDialog.setCanceledOnTouchOutside(false);
		findPswDialog.show();
	}

	/**
	 * Sends the SMS code request, but only for a valid phone number and only when
	 * VerifyCodeTimeHandler allows another request of TYPE_PSW.
	 */
	private static void reportVerifyCode(final Activity context,
			EditText phoneNuberEt, final Button requestVerifyCodeBtn) {

		// This overload takes the EditText itself. An invalid number returns here without any
		// toast from this method.
		if (VerifyUtils.isPhoneValid(context, phoneNuberEt)) {

			if (VerifyCodeTimeHandler.isShouldGenerateEnable(context, VerifyCodeTimeHandler.TYPE_PSW)) {

				String phoneNuber = phoneNuberEt.getText().toString().trim();

				Map<String, String> paras = new HashMap<String, String>();
				paras.put("tel", phoneNuber);
				TaskHandler taskHandler = new TaskHandler(
						context,
						"http://passport.sdk.example/reguser/sendPwdMsg",
						new XLWRequestCallBack() {
							// Each callback instance holds its own loading dialog. It is created
							// in doShowDialog and closed in doCloseDialog.
							private Dialog loadingDialog;

							@Override
							public void onSucces(String data, String httpMessge) {
								LogUtils.d(TAG, "data:" + data);
								if (data != null) {
									try {
										JSONObject jsonObject = new JSONObject(
												data);
										// An errno of 0 means success and 13003 gets its own
										// toast. Any other errno produces no message, and a
										// JSONException is only printed.
										int msgCode = jsonObject
												.getInt("errno");
										if (msgCode == 0) {
											Toast.makeText(context,
													"验证码获取成功，验证码会很快发送到您的手机上",
													Toast.LENGTH_SHORT).show();

											// 让控件显示剩余时间
											VerifyCodeHandler
													.setLastVerifyCodeTime(
															context, 3,
															System.currentTimeMillis());
											LogUtils.v(TAG, "启动计时");
											VerifyCodeHandler.startTimerTask(
													context,
													requestVerifyCodeBtn, 3);
											// 保存当前点击时间，用于时间计算!!!
											VerifyCodeTimeHandler
													.setLastVerifyCodeTime(
															context, VerifyCodeTimeHandler.TYPE_PSW);
										} else if (msgCode == 13003) {
											Toast.makeText(context, "手机号不存在",
													Toast.LENGTH_LONG).show();
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}

								} else {
									// A null response body is reported as a network error using a
									// string resource looked up by name.
									Toast.makeText(
											context,
											IdentifierGetter
													.getStringIdentifier(
															context,
															"xlw_net_erro"),
											Toast.LENGTH_SHORT).show();
								}

							}

							@Override
							public void onFail(String httpMessge) {
								Toast.makeText(context, "验证码请求失败",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void doShowDialog() {
								loadingDialog = new Dialog(
										context,
										IdentifierGetter.getStyleIdentifier(
												context, "XLMDialogWindow"));
								loadingDialog.setCancelable(false);
								LayoutInflater inflater = LayoutInflater
										.from(context);
								View dialogView = inflater.inflate(
										IdentifierGetter
												.getLayoutIndentifier(context,
														"xlw_verify_loading"),
										null);
								((TextView) dialogView
										.findViewById(IdentifierGetter
												.getIDIndentifier(context,
														"xlw_tv_describe")))
										.setText("正在获取验证码...");
								loadingDialog.setContentView(dialogView);
								loadingDialog.setCancelable(false);
								loadingDialog.show();
							}

							@Override
							public void doCloseDialog() {
								// The null check covers a close that arrives without doShowDialog
								// having run. The isShowing check avoids dismissing a dialog that
								// is already gone.
								if (loadingDialog != null
										&& loadingDialog.isShowing()) {
									loadingDialog.dismiss();
								}

							}
						});
				taskHandler.executeOnExecutor(
						TaskHandler.SINGLE_TASK_EXECUTOR, paras);

			} else {
				Toast.makeText(context, "您的操作过于频繁，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Sends the reset request for a phone-bound account. On success it moves the user back to the
	 * filled-in login dialog.
	 */
	private static void onFindPsw(final Activity context, String newPsw, String phoneNuber, 
			String verifyCode, final Dialog loginDialog, final EditText accountView, final EditText pswView, 
			final Dialog findPswDialog) {
		Map<String, String> paras = new HashMap<String, String>();

		// The request body is a type of "2" plus the phone number sent as a telephone-type user
		// value.
		paras.put("type", "2");
		paras.put("verify", verifyCode);
		// Only the uppercase MD5 of PWD_KEY_PREFIX + newPsw + PWD_KEY_SUFFIX is put in the
		// request, not the typed password.
		paras.put("password",
				Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + newPsw + Constants.PWD_KEY_SUFFIX));
		paras.put("usertype", "telephone");
		paras.put("uservalue", phoneNuber);
		TaskHandler taskHandler = new TaskHandler(context,
				"http://passport.sdk.example/reguser/resetTelPassword",
				new XLWRequestCallBack() {
					private Dialog loadingDialog;

					@Override
					public void onSucces(String data, String httpMessge) {
						LogUtils.d(TAG, "data:" + data);
						if (data != null) {
							try {
								JSONObject jsonObject = new JSONObject(data);
								int msgCode = jsonObject.getInt("errno");
								if(msgCode == 0) {
									// The "data" field holds a JSON string that is parsed a second
									// time to read the username.
									JSONObject accountJsonObject = new JSONObject(jsonObject.getString("data"));
									String account = accountJsonObject.getString("username");
									//密码修改成功, 跳转到登录界面	
									findPswDialog.dismiss();
									Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
									accountView.setText(account);
									// The password field is cleared, so the user must type the new
									// password to log in.
									pswView.setText("");
									// The account is DES-encrypted with DES_KEY before the lookup,
									// so it is stored and matched in that form. An existing entry
									// is removed before being inserted again.
									if(HistoryUsersDao.queryHistoryUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY)).size() == 0) {
										LogUtils.v(TAG, "需要添加到历史登录表中");
										HistoryUsersDao.insertItemIntoHistoryUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY));
									} else {
										HistoryUsersDao.removeItemFromHistoryUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY));
										HistoryUsersDao.insertItemIntoHistoryUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY));
									}
									loginDialog.show();
								} else {
									// Error code 13017 gets a specific wrong-code message. Every
									// other non-zero errno gets a generic failure toast.
									if(msgCode == 13017) {
										Toast.makeText(context, "验证码输入错误,修改失败,请输入正确验证码", Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(context, "修改失败", Toast.LENGTH_SHORT).show();
									}
								}	
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(String httpMessge) {
						Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();

					}

					@Override
					public void doShowDialog() {
						loadingDialog = new Dialog(
								context,
								IdentifierGetter.getStyleIdentifier(
										context, "XLMDialogWindow"));
						loadingDialog.setCancelable(false);
						LayoutInflater inflater = LayoutInflater
								.from(context);
						View dialogView = inflater
								.inflate(IdentifierGetter
										.getLayoutIndentifier(
												context,
												"xlw_verify_loading"),
										null);
						((TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(
								context, "xlw_tv_describe"))).setText("正在修改请稍后...");
						loadingDialog.setContentView(dialogView);
						loadingDialog.setCancelable(false);
						loadingDialog.show();
					}

					@Override
					public void doCloseDialog() {
						if (loadingDialog != null
								&& loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}

				});

		taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}
}
