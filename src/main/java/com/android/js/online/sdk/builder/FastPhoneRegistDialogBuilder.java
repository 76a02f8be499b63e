/*
 * Builds and runs the phone-number quick registration dialog. The public builder inflates the
 * layout, wires its buttons and shows it, and two private helpers send the network requests. The
 * request-code button goes through reportVerifyCode, which checks the number and a rate limit
 * before posting it. The register button validates both fields and calls onRegist, which on
 * success stores the user locally, updates history and saved session values, closes both dialogs
 * and notifies the listener. Each request shows its own non-cancelable loading dialog while it
 * runs.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.constants.RegisterType;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.listener.LoginListener;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.AuthenticationUtils;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.PhoneInfoGetter;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.RedundantStringBuilder;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.android.js.online.sdk.utils.VerifyCodeHandler;
import com.android.js.online.sdk.utils.VerifyCodeTimeHandler;
import com.android.js.online.sdk.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @class describe : 快速注册对话框Builder
 * 
 */
public class FastPhoneRegistDialogBuilder {

	private static final String TAG = "FastPhoneRegistDialogBuilder";

	/**
	 * 
	 * @param activity
	 * @param loginDialog
	 * @param accountView
	 * @param pswView
	 * @param callback
	 */
	public static void builderFastPhoneRegistDialog(final Activity activity,
			final Dialog loginDialog, final EditText accountView,
			final EditText pswView, final LoginListener callback) {
		final Dialog fastPhoneRegistDialog = new Dialog(activity,
				IdentifierGetter.getStyleIdentifier(activity, "dialog"));
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(
				IdentifierGetter.getLayoutIndentifier(activity,
						"xlw_phone_regist"), null);
		// Cancelling, for example with the back key since outside touches are disabled below,
		// returns to the login dialog when one was given.
		fastPhoneRegistDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (loginDialog != null) {
					fastPhoneRegistDialog.dismiss();
					loginDialog.show();
				}
			}
		});
		ImageButton backBnt = (ImageButton) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_ibtn_phone_regist_back"));
		TextView title = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_phone_regist_title"));
		TextView descripthon = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_description"));
		final EditText phoneNuberEt = (EditText) view
				.findViewById(IdentifierGetter.getIDIndentifier(activity,
						"xlw_et_phone_regist_number"));
		Button registBtn = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_btn_phone_regist"));
		TextView userRegist = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_user_regist"));
		final EditText verifyCodeEt = (EditText) view
				.findViewById(IdentifierGetter.getIDIndentifier(activity,
						"xlw_et_phone_verify"));
		final Button requestVerifyCodeBtn = (Button) view
				.findViewById(IdentifierGetter.getIDIndentifier(activity,
						"xlw_btn_request_verify"));
		TextView xlw_tv_hint = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_hint"));
		xlw_tv_hint.setVisibility(View.VISIBLE);
		// Uses type 1, the same value passed to VerifyCodeHandler.setLastVerifyCodeTime after a
		// successful code request, so both refer to the same countdown for this button; keep the
		// two in step if either changes.
		VerifyCodeHandler.startTimerTask(activity, requestVerifyCodeBtn, 1);

		title.setText(IdentifierGetter.getStringIdentifier(activity,
				"xlw_regist_title"));
		descripthon.setText(IdentifierGetter.getStringIdentifier(activity,
				"xlw_phone_regist_description"));
		// The label is wrapped in u tags and parsed with Html.fromHtml so the text shows
		// underlined.
		userRegist.setText(Html.fromHtml("<u>"
				+ "用户名注册" + "</u>"));
		userRegist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed before opening the username dialog, and passed to it as the last
				// argument.
				fastPhoneRegistDialog.dismiss();
				// 打开用户名注册
				UserPswRegistDialogBuilder
						.builderUserPswRegistDialog(activity, loginDialog,
								accountView, pswView, callback,
								fastPhoneRegistDialog);
			}

		});
		backBnt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no login dialog there is nothing to go back to, so the click is ignored and
				// this dialog stays open.
				if (loginDialog != null) {
					fastPhoneRegistDialog.dismiss();
					loginDialog.show();
				}
			}
		});
		requestVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reportVerifyCode(activity, phoneNuberEt, requestVerifyCodeBtn);
			}

		});
		registBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取手机号码
				String phoneNuber = phoneNuberEt.getText().toString().trim();
				// Checks run in order: empty number, invalid number format, then empty code. The
				// first failure shows a toast and stops, so onRegist only runs when all three
				// pass.
				if (TextUtils.isEmpty(phoneNuber)) {
					Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (!VerifyUtils.isPhoneValid(phoneNuber)) {
						Toast.makeText(activity, "手机号码格式有误，请重新输入",
								Toast.LENGTH_SHORT).show();
					} else {
						String verifyCode = verifyCodeEt.getText().toString()
								.trim();
						if (TextUtils.isEmpty(verifyCode)) {
							Toast.makeText(activity, "验证码不能为空",
									Toast.LENGTH_SHORT).show();
						} else {
							onRegist(activity, verifyCode, phoneNuber,
									loginDialog, fastPhoneRegistDialog,
									callback);
						}
					}
				}
			}
		});
		fastPhoneRegistDialog.setContentView(view);
		// Outside touches are ignored, so the dialog closes only through the back button, the
		// username link, the cancel listener or a successful registration.
		fastPhoneRegistDialog.setCanceledOnTouchOutside(false);
		fastPhoneRegistDialog.show();
	}

	/**
	 * 获取验证码
	 * 
	 * @param context
	 * @param phoneNuberEt
	 * @param requestVerifyCodeBtn
	 */
	private static void reportVerifyCode(final Activity context,
			EditText phoneNuberEt, final Button requestVerifyCodeBtn) {
		// 判断手机格式
		if (VerifyUtils.isPhoneValid(context, phoneNuberEt)) {
			// 判断是否可以发送请求
			if (VerifyCodeTimeHandler.isShouldGenerateEnable(context, VerifyCodeTimeHandler.TYPE_PHONE_REGIST)) {
				String phoneNuber = phoneNuberEt.getText().toString().trim();
				Map<String, String> paras = new HashMap<String, String>();
				paras.put("tel", phoneNuber);

				TaskHandler taskHandler = new TaskHandler(context,
						"http://passport.service.example/reguser/sendRegisterMsg",
						new XLWRequestCallBack() {
							// Held per callback instance, so doCloseDialog closes only the loading
							// dialog this request opened.
							private Dialog loadingDialog;

							@Override
							public void onSucces(String data, String httpMessge) {
								LogUtils.d(TAG, "data:" + data);
								if (data != null) {
									try {
										int msgCode = new JSONObject(data)
												.getInt("errno");
										// errno 0 means the code was sent. Both handlers then
										// record the time before the countdown restarts on the
										// button. Any nonzero errno shows the same "already
										// registered" message.
										if (msgCode == 0) {
											Toast.makeText(context,
													"验证码获取成功，验证码会很快发送到您的手机上",
													Toast.LENGTH_SHORT).show();
											VerifyCodeHandler
													.setLastVerifyCodeTime(
															context,
															1,
															System.currentTimeMillis());
											VerifyCodeTimeHandler
													.setLastVerifyCodeTime(
															context,
															VerifyCodeTimeHandler.TYPE_PHONE_REGIST);
											LogUtils.v(TAG, "启动计时");
											VerifyCodeHandler
													.startTimerTask(
															context,
															requestVerifyCodeBtn,
															1);
										} else {
											Toast.makeText(
													context,
													"验证码获取失败,该手机号已被注册,请使用其它手机号进行注册",
													Toast.LENGTH_LONG).show();
										}

									} catch (JSONException e) {
										// A body that is not valid JSON, or that has no errno,
										// only prints a stack trace, and the user sees no message.
										e.printStackTrace();
									}
								} else {
									// A null body on success is treated as a network error and
									// shown with the xlw_net_erro string.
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
								Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void doShowDialog() {
								loadingDialog = new Dialog(
										context,
										IdentifierGetter
												.getStyleIdentifier(context,
														"XLMDialogWindow"));
								// Both the loading dialog's cancelable flag and the dialog itself
								// block input until doCloseDialog runs.
								loadingDialog.setCancelable(false);
								LayoutInflater inflater = LayoutInflater
										.from(context);
								View dialogView = inflater
										.inflate(
												IdentifierGetter
														.getLayoutIndentifier(
																context,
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
								// Guards against a close call arriving before doShowDialog ran or
								// after the dialog was already dismissed.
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
	 * Posts the registration and login request. The verify code also serves as the password: it is
	 * hashed for the request and DES-encrypted for local storage.
	 */
	private static void onRegist(final Activity context, String verifyCode,
			String phoneNuber, final Dialog loginDialog,
			final Dialog fastPhoneRegistDialog,
			final LoginListener callback) {

		Map<String, String> paras = new HashMap<String, String>();
		paras.put("tel", phoneNuber);
		paras.put("captcha", verifyCode);
		paras.put("gamegs_key", ReadConfig.getValue(context, "gamegs_key"));
		paras.put("device_key", PhoneInfoGetter.getIMEI(context));
		// The sent password is the uppercase MD5 of PWD_KEY_PREFIX, then the code, then
		// PWD_KEY_SUFFIX, concatenated in that order.
		paras.put("password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX
				+ verifyCode + Constants.PWD_KEY_SUFFIX));

		TaskHandler taskHandler = new TaskHandler(context,
				"http://passport.service.example/reguser/quickMobileLogin", new XLWRequestCallBack() {
			private Dialog loadingDialog;

			@Override
			public void onSucces(String data, String httpMessge) {
				// the response carries the login token, so its content is not logged
				LogUtils.d(TAG, "data received");
				if (data != null) {
					try {
						JSONObject jsonObject = JSONParser.buildJSON(data);
						int msgCode = jsonObject.getInt("errno");
						// errmsg is read before errno is checked, so it must be present even on
						// success. getString throws when the key is missing, and then the success
						// branch is skipped.
						String errmsg = jsonObject.getString("errmsg");
						if (msgCode == 0) {
							JSONObject dataObject = JSONParser
									.getDataJSONObject(jsonObject);
							String uid = JSONParser.getValueFromJSONObject(
									dataObject, "uid");
							String userName = JSONParser
									.getValueFromJSONObject(dataObject,
											"username");
							String token = JSONParser.getValueFromJSONObject(
									dataObject, "gamegs_token");
							if (callback != null) {
								// onRegister fires before any local storage, so the listener hears
								// of the registration even if a later step throws.
								callback.onRegister(uid, RegisterType.PHONE);
							}
							// 保存用户名以及密码或者将密码重置
							if (UserDao
									.queryUserTable(context,
											Encrypter.encryptDES(userName,
													Constants.DES_KEY))
									.size() == 0) {
								LogUtils.v(TAG, "需要记住该登录用户的密码");
								// 需要对密码进行保存
								// 对密码进行加密存储
								int prefix = (int) (Math.random() * 10);
								int suffix = (int) (Math.random() * 10);
								// A user seen for the first time is saved with autoLogin set to
								// true. Lookups by encrypted name rely on encryptDES giving the
								// same output for the same name and key.
								UserDao.insertItemIntoUserTable(
										context,
										Encrypter.encryptDES(userName,
												Constants.DES_KEY),
										RedundantStringBuilder
												.buildRedundantString(
														Encrypter
																.encryptDES(
																		verifyCode,
																		Constants.DES_KEY),
														prefix, suffix),
										prefix, suffix, true);
							} else {
								// 获取autoLogin
								boolean autoLogin = Boolean
										.parseBoolean(UserDao
												.queryUserTable(
														context,
														Encrypter.encryptDES(
																userName,
																Constants.DES_KEY))
												.get(0).get("autoLogin"));
								// 需要先删除该记录
								UserDao.removeItemFromUserTable(context,
										Encrypter.encryptDES(userName,
												Constants.DES_KEY));

								// An existing row is replaced rather than updated: its autoLogin
								// is read first, then it is removed and re-inserted with new
								// padding. Boolean.parseBoolean yields false for a null or
								// non-"true" value.
								LogUtils.v(TAG, "需要记住该登录用户的密码");
								// 需要对密码进行保存
								// 对密码进行加密存储
								int prefix = (int) (Math.random() * 10);
								int suffix = (int) (Math.random() * 10);
								// 保留原有的自动登录设置
								UserDao.insertItemIntoUserTable(
										context,
										Encrypter.encryptDES(userName,
												Constants.DES_KEY),
										RedundantStringBuilder
												.buildRedundantString(
														Encrypter
																.encryptDES(
																		verifyCode,
																		Constants.DES_KEY),
														prefix, suffix),
										prefix, suffix, autoLogin);

							}
							// 最近登陆用户添加
							if (HistoryUsersDao.queryHistoryUserTable(context,
									Encrypter.encryptDES(userName,
											Constants.DES_KEY)).size() == 0) {
								LogUtils.v(TAG, "需要添加到历史登录表中");
								HistoryUsersDao.insertItemIntoHistoryUserTable(
										context, Encrypter.encryptDES(userName,
												Constants.DES_KEY));
							} else {
								// 将登陆用户移动到表的顶部
								HistoryUsersDao.removeItemFromHistoryUserTable(
										context, Encrypter.encryptDES(userName,
												Constants.DES_KEY));
								// The removal above must come first; inserting alone would leave
								// the name in the history table twice.
								HistoryUsersDao.insertItemIntoHistoryUserTable(
										context, Encrypter.encryptDES(userName,
												Constants.DES_KEY));
							}
							// Session values are written before the dialogs close, so the listener
							// below can read them.
							SPValueHandler.setLoginUserID(context, uid);
							SPValueHandler.setLoginUserNickName(context,
									userName);
							SPValueHandler.setLoginUserToken(context, token);
							// Both dialogs are closed only on errno 0; any other errno keeps the
							// form open and shows the server's errmsg.
							fastPhoneRegistDialog.dismiss();
							if (loginDialog != null) {
								loginDialog.dismiss();
							}
							// onLoginSuccess and AuthenticationUtils.authen run only when a
							// listener was supplied; without one, the token is only saved.
							if (callback != null) {
								callback.onLoginSuccess(uid, token);
								AuthenticationUtils.authen(context, token);
							}
						} else {
							Toast.makeText(context, errmsg, Toast.LENGTH_SHORT)
									.show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(
							context,
							IdentifierGetter.getStringIdentifier(context,
									"xlw_net_erro"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(String httpMessge) {
				Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doShowDialog() {
				// Same loading dialog as the code request, with registration text, and held per
				// request in this callback's own field.
				loadingDialog = new Dialog(context,
						IdentifierGetter.getStyleIdentifier(context,
								"XLMDialogWindow"));
				loadingDialog.setCancelable(false);
				LayoutInflater inflater = LayoutInflater.from(context);
				View dialogView = inflater.inflate(
						IdentifierGetter.getLayoutIndentifier(context,
								"xlw_verify_loading"), null);
				((TextView) dialogView.findViewById(IdentifierGetter
						.getIDIndentifier(context, "xlw_tv_describe")))
						.setText("正在注册并登录...");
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
		// Runs on TaskHandler.SINGLE_TASK_EXECUTOR, the same executor used for the code request.
		taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}
}
