/*
 * Shows the screen that follows a successful registration and lets the user either log in at once
 * or go on to bind a phone. builderRegistSuccesDialog shows the new account name and wires two
 * buttons. One hides this dialog and opens the phone-binding dialog. The other dismisses it and
 * calls onRegistLogin. onRegistLogin sends the credentials through a TaskHandler whose callback
 * keeps a loading dialog in a field, creating it in doShowDialog and closing it in doCloseDialog.
 * On success the callback saves the returned uid, name and token, closes the registration and
 * login dialogs, and notifies the LoginListener.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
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
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistSuccesDialogBuilder {
	
	/**
	 * Log tag used only by the login callback's LogUtils calls.
	 */
	private static final String TAG = "RegistSuccesDialogBuilder";

	/**
	 * Builds and shows the dialog. The login dialog, its two input fields, the listener, uid and
	 * password are not used here. They are only passed on to the login request or the bind dialog.
	 */
	public static void builderRegistSuccesDialog(final Activity activity, final String account, final String psw, final Dialog loginDialog, final EditText accountView, final EditText pswView, final LoginListener loginListener, final String uid) {


		// Style, layout, view ids and strings are all looked up by resource name at runtime
		// through IdentifierGetter, so each of these names must exist in the host app's resources.
		final Dialog registSuccesDialog = new Dialog(activity,IdentifierGetter.getStyleIdentifier(activity, "dialog"));
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view = layoutInflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_regist_succes_dialog"), null);
		
		TextView tvAccount = (TextView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "tv_regist_account"));

		Button btnLater=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_later"));
		
		Button btnBind=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_bind"));
		
		tvAccount.setText(account);
		/**
		 * 稍后绑定 按钮 的论证
		 */
		btnLater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissed before the request starts, and the same dialog is passed on so the
				// callback can dismiss it again on success or failure. Dismissing a dialog that is
				// not showing has no effect.
				registSuccesDialog. dismiss();
				onRegistLogin(activity, account, psw, loginDialog, accountView, pswView, loginListener, registSuccesDialog);
			}
		});
		
		/**
		 * 立即绑定 按钮  论证
		 */
		btnBind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// hide() keeps the dialog attached rather than releasing it, and the dialog is
				// handed to the bind dialog along with the login dialog and credentials.
				registSuccesDialog.hide();
				BindPhoneDialogBuilder.builderBindPhoneDialog(activity, loginDialog, registSuccesDialog, accountView, pswView, loginListener,uid,account,psw);
			}
		});
		
		registSuccesDialog.setContentView(view);
		registSuccesDialog.setCanceledOnTouchOutside(false);
		// With both outside touch and the back key disabled, the only ways out are the two
		// buttons.
		registSuccesDialog.setCancelable(false);
		registSuccesDialog.show();
		
	}

	/**
	 * Logs in with the just-registered account. The request goes out on TaskHandler's single-task
	 * executor, and every result is reported through the callback below. callback may be null, in
	 * which case only toasts and dialog changes happen.
	 */
	public static void onRegistLogin(final Activity context,final String account,final String psw, final  Dialog loginDialog,final  EditText accountView, final EditText pswView,final LoginListener callback,final Dialog registSuccesDialog) {
		Map<String, String> paras = new HashMap<String, String>();
		// gamegs_key and platform come from ReadConfig, keyed by the same names the server
		// expects.
		paras.put("gamegs_key", ReadConfig.getValue(context, "gamegs_key"));
		paras.put("username", account);
		// password is sent as a salted, uppercase MD5 hash
		paras.put("password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + psw + Constants.PWD_KEY_SUFFIX));
		paras.put("platform", ReadConfig.getValue(context, "platform"));
		// device_key is whatever PhoneInfoGetter.getIMEI returns for this device.
		paras.put("device_key", PhoneInfoGetter.getIMEI(context));

		TaskHandler taskHandler = new TaskHandler(context, "http://passport.sdk.example/reguser/login", new XLWRequestCallBack() {

			// Set by doShowDialog and read by doCloseDialog, so it stays null if closing happens
			// before showing.
			private Dialog loadingDialog;

			@Override
			public void onSucces(String data, String httpMessge) {
				LogUtils.d(TAG,"data:"+ data);
				if (data != null) {
					try {
						JSONObject jsonObject = JSONParser.buildJSON(data);

						// getInt throws JSONException if errno is missing or not numeric, and that
						// lands in the catch below as a generic login failure.
						int msgCode = jsonObject.getInt("errno");
						if (msgCode == 0) {

							JSONObject dataJsonObject = JSONParser.getDataJSONObject(jsonObject);

							String uid = JSONParser.getValueFromJSONObject(dataJsonObject, "uid");
							String nickName = JSONParser.getValueFromJSONObject(dataJsonObject, "username");
							String token = JSONParser.getValueFromJSONObject(dataJsonObject, "gamegs_token");

							// The saved uid, nickname and token are the values later parts of the
							// SDK read back through SPValueHandler.
							SPValueHandler.setLoginUserID(context, uid);
							SPValueHandler.setLoginUserNickName(context, nickName);
							SPValueHandler.setLoginUserToken(context, token);

							registSuccesDialog.dismiss();
							// Both dialogs are closed only on errno 0. On other error codes they
							// stay open, so the user can retry from the login dialog.
							loginDialog.dismiss();

							if (callback != null) {
								callback.onLoginSuccess(uid, token);
								// Authentication with the new token runs only when a listener was
								// supplied, right after onLoginSuccess.
								AuthenticationUtils.authen(context, token);
							}

						} else if (msgCode == 13004) {
							// Error code 13004 gets the password-error string. Any other nonzero
							// errno falls to the generic failure branch. Both branches call
							// onLoginFail.
							LogUtils.v(TAG, "登录失败！");
							Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_login_pass_erro"), Toast.LENGTH_SHORT).show();
							if (callback != null) {
								callback.onLoginFail();
							}

						} else {
							Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_login_fail"), Toast.LENGTH_SHORT).show();
							if (callback != null) {
								callback.onLoginFail();
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_login_fail"), Toast.LENGTH_SHORT).show();
						if (callback != null) {
							callback.onLoginFail();
						}
					}
				} else {
					// A null response only shows a network-error toast. onLoginFail is not called
					// and the dialogs stay as they are.
					Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFail(String httpMessge) {
				// Shows the transport message as given, closes both dialogs and reports failure.
				// This differs from the error-code branches, which leave the dialogs open.
				Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
				registSuccesDialog.dismiss();
				loginDialog.dismiss();
				if (callback != null) {
					callback.onLoginFail();
				}
			}

			@Override
			public void doShowDialog() {
				// Fills the login dialog with the new credentials and shows it, so it sits under
				// the loading dialog and holds the account if login fails.
				if (loginDialog != null) {
					accountView.setText(account);
					pswView.setText(psw);
					loginDialog.show();
				}

				// The loading dialog shows the account under the label "账号:" with the text
				// "正在登录...".
				loadingDialog = onCreateDialog(context, account, "账号:", "正在登录...");
			}

			@Override
			public void doCloseDialog() {
				// The isShowing check skips a dialog that was already dismissed elsewhere.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});

		taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}

	/**
	 * Inflates the loading layout, fills its account, title and description views, and shows it
	 * before returning it. The dialog cannot be cancelled, so only the caller's dismiss closes it.
	 */
	private static Dialog onCreateDialog(Context context, String account, String title, String describe) {
		Dialog loadingDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier(context, "XLMDialogWindow"));
		loadingDialog.setCancelable(false);

		final LayoutInflater inflater = LayoutInflater.from(context);
		final View v = inflater.inflate(IdentifierGetter.getLayoutIndentifier(context, "xlw_loading"), null);
		TextView tvAccount = (TextView) v.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_account"));
		tvAccount.setText(account);
		TextView tvTitle = (TextView) v.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_title"));
		tvTitle.setText(title);
		TextView tvDescribe = (TextView) v.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_describe"));
		tvDescribe.setText(describe);
		loadingDialog.setContentView(v);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		return loadingDialog;
	}

}
