/*
 * Shows a login dialog for an Activity, prefills it from locally stored history and
 * remembered-password tables, and lets the user open registration, password recovery or a dropdown
 * of earlier accounts. Pressing enter-game validates the fields and hides the dialog. doLogin then
 * schedules the network request three seconds later, while showLoginDialog shows a waiting dialog
 * whose switch-account button cancels the timer and reopens the login dialog. On an errno of zero
 * the padded, encrypted password row and the history row are rewritten, and the uid, name and
 * token are stored in preferences before the listener is told. The static loadingDialog is shared:
 * showLoginDialog replaces it and the request callback dismisses it.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.adapter.HistoryUserListAdapter;
import com.android.js.online.sdk.constants.Constants;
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
import com.android.js.online.sdk.utils.VerifyUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建登录对话框
 */
public class LoginDialogBuilder {
	/**
	 * Holds the waiting dialog most recently created by showLoginDialog; doCloseDialog dismisses
	 * whatever instance is stored here at the time it runs, so a later call to showLoginDialog
	 * replaces the reference an earlier request would close.
	 */
	private static Dialog loadingDialog;
	private static String TAG = "LoginDialogBuilder";

	/**
	 * 登录注销后第一次登录对话框
	 */
	public static void buildLoginDialog(final Activity activity,
			final LoginListener callback) {
		// 设置用户登录注销后的UserID为空
		SPValueHandler.setLoginUserID(activity, "");
		final Dialog loginDialog = new Dialog(activity,
				IdentifierGetter.getStyleIdentifier(activity, "dialog"));
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(
				IdentifierGetter.getLayoutIndentifier(activity,
						"xlw_dialog_login_start"), null);

		final EditText accountView = (EditText) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_et_login_account"));
		final EditText pswView = (EditText) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_et_login_psw"));

		Button enterGameBtn = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_btn_entergame"));
		TextView forgetpswTips = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_find_paw"));
		Button fasetRegist = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_fast_regist"));
		Button phoneRegist = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_bt_phone_regist"));
		Button upRegist = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_btn_user_paw_regist"));
		LinearLayout selectAccountBtn = (LinearLayout) view
				.findViewById(IdentifierGetter.getIDIndentifier(activity,
						"xlw_layout_select_account"));
		final LinearLayout layout_login_account = (LinearLayout) view
				.findViewById(IdentifierGetter.getIDIndentifier(activity,
						"xlw_layout_login_account"));
		// Assigned once, from the remembered record of the most recent user; when it is true, the
		// enter-game handler is triggered programmatically right after the dialog is shown.
		final boolean autoLogin;
		// 获得历史用户表的信息
		final List<Map<String, String>> historyUserList = HistoryUsersDao
				.queryHistoryUserTable(activity);
		// 逆序使控件历史用户显示是按照时间最近到最远
		Collections.reverse(historyUserList);
		// Stays null when the history table is empty, which leaves both fields blank and turns
		// auto login off; otherwise it is the decrypted "uname" of index 0 of the reversed list.
		String lastLoginUser = null;
		if (historyUserList.size() != 0) {
			LogUtils.i(TAG, "历史登录过的用户列表：" + historyUserList);
			// 获取最近用户名
			lastLoginUser = Encrypter.decryptDES(
					historyUserList.get(0).get("uname"), Constants.DES_KEY);
		} else {
			LogUtils.i(TAG, "没有历史登录过的用户");
		}
		if (lastLoginUser != null) {
			LogUtils.i(TAG, "上次登录的用户：" + lastLoginUser);
			// This setText runs before the text watcher is attached further down, so it does not
			// trigger a second lookup; the explicit call on the next line does that work once.
			accountView.setText(lastLoginUser);
			autoLogin = setComponentsShowBySavedUserInfo(activity,
					lastLoginUser, pswView);
		} else {
			autoLogin = false;
		}

		// 忘记密码提示信息
		forgetpswTips.setText(Html.fromHtml("<u>找回密码</u>"));

		// 判断是否有SIM卡，有则手机号快捷注册可见，没有则手机号快捷注册隐藏,快速注册快捷注册只能存在一个
		if (PhoneInfoGetter.isCanUseSim(activity)) {
			phoneRegist.setVisibility(View.VISIBLE);
			upRegist.setVisibility(View.GONE);
			// The fast-registration handler is the same in both branches; only which of the phone
			// and user/password registration buttons is visible depends on the SIM check.
			fasetRegist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The Dialog object survives dismiss and is handed, with both input fields, to
					// the registration builder.
					loginDialog.dismiss();
					FastAccountRegistDialogBuilder
							.buildFastAccountRegsitDialogBuilder(activity,
									accountView, pswView, loginDialog, callback);
				}
			});
		} else {
			phoneRegist.setVisibility(View.GONE);
			upRegist.setVisibility(View.VISIBLE);
			fasetRegist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginDialog.dismiss();
					FastAccountRegistDialogBuilder
							.buildFastAccountRegsitDialogBuilder(activity,
									accountView, pswView, loginDialog, callback);
				}
			});
		}

		accountView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit of the account text repeats the remembered-password lookup, so a name
				// with a saved row fills its password and any other text clears the field; the
				// returned auto-login flag is ignored here, so typing never starts a login.
				setComponentsShowBySavedUserInfo(activity, accountView
						.getText().toString().trim(), pswView);
			}
		});

		forgetpswTips.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
				FindPswDialogBuilder.builderFindPswDialog(activity, loginDialog,
						accountView, pswView);
			}
		});

		enterGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed before validation and before being passed to doLogin, so
				// surrounding spaces are never sent; when validation fails the dialog simply stays
				// open.
				if (VerifyUtils.isAllValid(activity, accountView.getText()
						.toString().trim(), pswView.getText().toString().trim())) {
					loginDialog.dismiss();
					doLogin(
							activity,
							accountView.getText().toString().trim(),
							pswView.getText().toString().trim(),
							callback, loginDialog);
				}
			}
		});

		selectAccountBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list passed here is the reversed history, so dropdown positions match
				// newest-first order.
				doLastLogin(activity, accountView, pswView,
						layout_login_account, historyUserList);
			}
		});

		phoneRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
				FastPhoneRegistDialogBuilder
						.builderFastPhoneRegistDialog(activity, loginDialog,
								accountView, pswView, callback);
			}
		});

		upRegist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginDialog.dismiss();
				UserPswRegistDialogBuilder
						.builderUserPswRegistDialog(activity, loginDialog,
								accountView, pswView, callback,null);
			}
		});

		// The dialog is shown before the auto-login check, so an automatic login goes through the
		// same enter-game handler and validation as a manual tap.
		loginDialog.setContentView(view);
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.show();
		if(autoLogin){
			LogUtils.v("222", "该用户配置为自动登录,进行登录");
			enterGameBtn.performClick();
		}else{
			LogUtils.v("222", "该用户没有配置为自动登录");
		}
	}// end buildLoginDialog()

	// 根据保存的用户记住的密码信息设置相关控件信息
	public static boolean setComponentsShowBySavedUserInfo(Activity activity,
			String userName, EditText pswView) {
		// Returns the stored autoLogin flag of the user's remembered row, or false when there is
		// none; as a side effect it fills or clears the password field.
		Boolean autoLogin = false;
		// Rows are keyed by the DES-encrypted name, matching how doLogin inserts them, so names
		// are compared in encrypted form.
		List<Map<String, String>> userInfoList = UserDao.queryUserTable(
				activity, Encrypter.encryptDES(userName, Constants.DES_KEY));
		if (userInfoList.size() == 0) {
			LogUtils.d(TAG, "用户：" + userName + "没有记住密码");
			pswView.setText("");
		} else {
			LogUtils.v(TAG, "用户：" + userName + "有记住密码，保存的信息："
					+ userInfoList.get(0));
			Map<String, String> userInfoMap = userInfoList.get(0);
			// prefix and suffix must parse as integers and together be no longer than the stored
			// pwd, or parseInt or substring throws.
			int prefix = Integer.parseInt(userInfoMap.get("prefix"));
			int suffix = Integer.parseInt(userInfoMap.get("suffix"));
			String redundantPwd = userInfoMap.get("pwd");
			// Boolean.parseBoolean yields false for null or any text other than "true" ignoring
			// case, so a missing flag disables auto login.
			autoLogin = Boolean.parseBoolean(userInfoMap.get("autoLogin"));
			// Strips the padding: for a stored 20-character value with prefix 3 and suffix 2,
			// substring(3, 18) keeps the middle 15 characters, which are then DES-decrypted.
			String realPwd = Encrypter.decryptDES(
					redundantPwd.substring(prefix,
							redundantPwd.length() - suffix), Constants.DES_KEY);
			// An empty decryption result clears the field rather than leaving an older password in
			// it.
			if (!TextUtils.isEmpty(realPwd)) {
				pswView.setText(realPwd);
			} else {
				pswView.setText("");
			}
		}
		return autoLogin;
	}// end setComponentsShowBySavedUserInfo()

	// 执行登陆过程
	public static void doLogin(final Activity activity, final String userName,
			final String password, final LoginListener callback, final Dialog loginDialog) {
		// 延时执行的用户登录操作
		TimerTask task = new TimerTask() {
			// The timer fires on its own background thread, so the request setup is posted back to
			// the UI thread.
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Map<String, String> paras = new HashMap<String, String>();
						paras.put("gamegs_key",
								ReadConfig.getValue(activity, "gamegs_key"));
						paras.put("username", userName);
						// The server receives an uppercase MD5 of the password wrapped in two
						// constant strings, not the typed text.
						paras.put("password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX
								+ password + Constants.PWD_KEY_SUFFIX));
						paras.put("platform",
								ReadConfig.getValue(activity, "platform"));
						paras.put("device_key", PhoneInfoGetter.getIMEI(activity));
						LogUtils.d(TAG, "userName:"
								+ userName
								+ ",SDK_KEY:"
								+ ReadConfig.getValue(activity, "gamegs_key")
								+ ",KEY_PLATFORM:"
								+ ReadConfig.getValue(activity, "platform")
								+ ",DEVICE_KEY:"
								+ paras.get("device_key")
								+ ", url:http://passport.sdk.example/reguser/login");
						TaskHandler taskHandler = new TaskHandler(activity,"http://passport.sdk.example/reguser/login",
								new XLWRequestCallBack() {
									@Override
									public void doShowDialog() {

									}

									@Override
									public void doCloseDialog() {
										// loadingDialog is null only if showLoginDialog never ran;
										// doLogin always calls it, so normally the waiting dialog
										// is closed here.
										if (null != loadingDialog)
											loadingDialog.dismiss();
									}

									@Override
									public void onSucces(String data,
											String httpMessge) {
										LogUtils.d(TAG, "data:" + data);
										if (null != data) {
											try {
												JSONObject jsonObject = JSONParser
														.buildJSON(data);
												// getInt throws when errno is missing; the catch
												// below only prints the trace, so in that case no
												// listener method runs and the login dialog is not
												// shown again.
												int msgCode = jsonObject
														.getInt("errno");
												if (msgCode == 0) {// 成功
													JSONObject dataObject = JSONParser
															.getDataJSONObject(jsonObject);
													String uid = JSONParser
															.getValueFromJSONObject(
																	dataObject,
																	"uid");
													// This local userName shadows the parameter, so
													// table keys and preferences use the name returned
													// by the server, while the stored password is still
													// the locally typed one.
													String userName = JSONParser
															.getValueFromJSONObject(
																	dataObject,
																	"username");
													final String token = JSONParser
															.getValueFromJSONObject(
																	dataObject,
																	"gamegs_token");
													// No remembered row yet: a new one is inserted with
													// auto login turned on.
													if (UserDao
															.queryUserTable(
																	activity,
																	Encrypter.encryptDES(
																			userName,
																			Constants.DES_KEY))
															.size() == 0) { // 登陆用户表里没有，说明上次没有记住密码
														LogUtils.v(TAG,
																"需要记住该登录用户的密码");
														// Math.random() * 10 truncated to int gives a
														// padding length from 0 to 9 on each side.
														int prefix = (int) (Math
																.random() * 10);
														int suffix = (int) (Math
																.random() * 10);
														// 向登陆用户表中添加行
														UserDao.insertItemIntoUserTable(
																activity,
																Encrypter.encryptDES(
																		userName,
																		Constants.DES_KEY),
																RedundantStringBuilder
																		.buildRedundantString(
																				Encrypter.encryptDES(
																						password,
																						Constants.DES_KEY),
																				prefix,
																				suffix),
																prefix, suffix,
																true);
													} else {
														// An existing row keeps its autoLogin value, but is
														// deleted and reinserted so the password gets fresh
														// random padding.
														boolean autoLogin = Boolean
																.parseBoolean(UserDao
																		.queryUserTable(
																				activity,
																				Encrypter.encryptDES(
																						userName,
																						Constants.DES_KEY))
																		.get(0)
																		.get("autoLogin"));
														// 删除该用户的表行
														UserDao.removeItemFromUserTable(
																activity,
																Encrypter.encryptDES(
																		userName,
																		Constants.DES_KEY));
														LogUtils.v(TAG,
																"需要记住该登录用户的密码");
														int prefix = (int) (Math
																.random() * 10);
														int suffix = (int) (Math
																.random() * 10);
														// 向登陆用户表中添加行
														UserDao.insertItemIntoUserTable(
																activity,
																Encrypter.encryptDES(
																		userName,
																		Constants.DES_KEY),
																RedundantStringBuilder
																		.buildRedundantString(
																				Encrypter.encryptDES(
																						password,
																						Constants.DES_KEY),
																				prefix,
																				suffix),
																prefix, suffix,
																autoLogin);
													}
													// Removing and reinserting an existing history row
													// moves the name to the most recent position, so it
													// appears first after buildLoginDialog reverses the
													// list.
													if (HistoryUsersDao
															.queryHistoryUserTable(
																	activity,
																	Encrypter.encryptDES(
																			userName,
																			Constants.DES_KEY))
															.size() == 0) {
														LogUtils.v(TAG,
																"需要添加到历史登录表中");
														// 添加到历史登录表中
														HistoryUsersDao
																.insertItemIntoHistoryUserTable(
																		activity,
																		Encrypter.encryptDES(
																				userName,
																				Constants.DES_KEY));
													} else {
														HistoryUsersDao
																.removeItemFromHistoryUserTable(
																		activity,
																		Encrypter.encryptDES(
																				userName,
																				Constants.DES_KEY));
														// 添加到历史登录表中
														HistoryUsersDao
																.insertItemIntoHistoryUserTable(
																		activity,
																		Encrypter.encryptDES(
																				userName,
																				Constants.DES_KEY));
													}
													// 将UserID，用户名，Token分别存储值SP中
													SPValueHandler
															.setLoginUserID(
																	activity,
																	uid);
													SPValueHandler
															.setLoginUserNickName(
																	activity,
																	userName);
													SPValueHandler
															.setLoginUserToken(
																	activity,
																	token);
													// AuthenticationUtils.authen runs only when a
													// listener was supplied, right after onLoginSuccess.
													if (callback != null) {
														callback.onLoginSuccess(
																uid, token);
														AuthenticationUtils.authen(activity,token);
													}
													// The login dialog was already dismissed by the
													// enter-game handler; this call just keeps it hidden
													// after success.
													loginDialog.dismiss();
												} else {
													// Error 13004 shows a string-resource toast, 13003 a
													// literal message and any other code a generic
													// failure; each reports onLoginFail, and the login
													// dialog is shown again afterwards.
													if (msgCode == 13004) {// 密码错误
														LogUtils.v(TAG, "登录失败！");
														Toast.makeText(
																activity,
																IdentifierGetter
																		.getStringIdentifier(
																				activity,
																				"xlw_login_pass_erro"),
																Toast.LENGTH_SHORT)
																.show();
														// 回调登录失败接口
														if (callback != null) {
															callback.onLoginFail();
														}
													}else if (msgCode == 13003) {// 用户不存在！
														LogUtils.v(TAG, "登录失败！");
														Toast.makeText(
																activity,
																"用户不存在",
																Toast.LENGTH_SHORT)
																.show();
														// 回调登录失败接口
														if (callback != null) {
															callback.onLoginFail();
														}
													}
													else {
														Toast.makeText(
																activity,
																IdentifierGetter
																		.getStringIdentifier(
																				activity,
																				"xlw_login_fail"),
																Toast.LENGTH_SHORT)
																.show();
														// 回调登录失败接口
														if (callback != null) {
															callback.onLoginFail();
														}
													}
													loginDialog.show();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											// A null reply is treated as a network error: toast,
											// failure callback, and the login dialog reopens for
											// another try.
											Toast.makeText(
													activity,
													IdentifierGetter
															.getStringIdentifier(
																	activity,
																	"xlw_net_erro"),
													Toast.LENGTH_SHORT).show();
											// 回调登录失败接口
											if (callback != null) {
												callback.onLoginFail();
											}
											loginDialog.show();
										}
									}// end onSucces()

									@Override
									public void onFail(String httpMessge) {
										// Shows the HTTP message from the transport layer as the
										// toast text, then follows the same failure path as a
										// non-zero errno.
										Toast.makeText(activity, httpMessge,
												Toast.LENGTH_SHORT).show();
										// 回调登录失败接口
										if (callback != null) {
											callback.onLoginFail();
										}
										loginDialog.show();
									}
								});
						// The request runs on TaskHandler's SINGLE_TASK_EXECUTOR with the
						// parameter map as its single argument.
						taskHandler
								.executeOnExecutor(
										TaskHandler.SINGLE_TASK_EXECUTOR,paras);
					}
				});

			}
		};
		// Each login uses a new Timer; the 3000 ms delay is the window in which the waiting
		// dialog's switch-account button can cancel the request before it is sent.
		Timer timer = new Timer();
		timer.schedule(task, 3000);
		// Called synchronously after scheduling, so the waiting dialog is on screen before the
		// delayed task runs.
		showLoginDialog(activity, loginDialog, userName, timer);

	}// end doLogin()

	// 显示历史登录用户的选择列表
	public static void doLastLogin(final Activity activity,
			final EditText accountView, final EditText pswView,
			final LinearLayout layout_login_account,
			final List<Map<String, String>> historyUserList) {
		// With no history, only a toast built from the string resource is shown and no popup is
		// created.
		if (historyUserList.size() == 0) {
			Toast.makeText(
					activity,
					activity.getResources()
							.getString(
									IdentifierGetter.getStringIdentifier(
											activity, "no_history_login_user")),
					Toast.LENGTH_SHORT).show();
		} else {
			ListView popupListView = new ListView(
					activity.getApplicationContext());
			popupListView.setBackgroundResource(IdentifierGetter
					.getDrawableIdentifier(activity,
							"xlw_img_edittext_normal_bg"));
			popupListView.setCacheColorHint(Color.TRANSPARENT);
			popupListView.setDivider(null);
			popupListView.setVerticalScrollBarEnabled(false);
			final PopupWindow popupWindow = new PopupWindow(popupListView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Matches the popup width to the account row so the dropdown lines up under it; the
			// row is laid out by the time this click handler runs.
			popupWindow.setWidth(layout_login_account.getWidth());
			// The adapter receives both fields and the popup, alongside the item-click listener
			// set below.
			final HistoryUserListAdapter historyUserListAdapter = new HistoryUserListAdapter<Map<String, String>>(
					activity, historyUserList, accountView, pswView,
					popupWindow);
			popupListView.setAdapter(historyUserListAdapter);
			popupListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Setting the account text fires the watcher added in
							// buildLoginDialog, which fills or clears the password for the chosen
							// name.
							accountView.setText(Encrypter.decryptDES(
									historyUserList.get(position).get("uname"),
									Constants.DES_KEY));
							popupWindow.dismiss();
						}
					});
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(false);
			// The y offset of -1 overlaps the popup with the account row by one pixel.
			popupWindow.showAsDropDown(layout_login_account, 0, -1);
		}
	}// end doLastLogin()

	// 登录功能的等待框
	public static void showLoginDialog(final Activity activity,
			final Dialog loginDialog, String userName, final Timer timer) {
		// Each call creates a new waiting dialog and replaces the static reference that the
		// request callback later dismisses.
		loadingDialog = new Dialog(activity,
				IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
		loadingDialog.setCancelable(false);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View dialogView = inflater.inflate(IdentifierGetter
				.getLayoutIndentifier(activity, "xlw_login_loading"), null);
		// 账号
		TextView tvAccount = (TextView) dialogView.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_account"));
		// Shows the name being logged in, as trimmed by the enter-game handler.
		tvAccount.setText(userName);
		// 标题
		TextView tvTitle = (TextView) dialogView.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_tv_title"));
		tvTitle.setText("账号:");
		// 描述
		TextView tvDescribe = (TextView) dialogView
				.findViewById(IdentifierGetter.getIDIndentifier(activity,
						"xlw_tv_describe"));
		tvDescribe.setText("正在登录...");
		// 切换账号按钮
		Button switchAcctoun = (Button) dialogView.findViewById(IdentifierGetter
				.getIDIndentifier(activity, "xlw_btn_login_switch"));
		// timer.cancel only stops a task that has not fired yet; once the request has been sent,
		// its callbacks still run and may show the login dialog or notify the listener.
		switchAcctoun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消定时任务
				timer.cancel();
				// 取消等待对话框
				loadingDialog.dismiss();
				// 重新显示登录对话框
				loginDialog.show();
			}
		});
		loadingDialog.setContentView(dialogView);
		// Non-cancelable, so the only ways out of the waiting dialog are the switch-account button
		// or the request callback.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}// end showLoginDialog()

}
