/*
 * Runs the verification-code step of phone registration: it shows a code-entry dialog, asks the
 * server to send codes by SMS, and submits the entered code to log in.
 * builderVerifyPhoneRegistDialog builds the dialog, starts the resend timer and fires one code
 * request right away. reportVerifyCode throttles requests through VerifyCodeTimeHandler before
 * posting the phone number. onVerify posts the phone, code and device data. On success it saves
 * the user locally, stores the session through SPValueHandler and notifies the LoginListener. Back
 * and cancel hide this dialog and reshow fastPhoneRegistDialog.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.js.online.sdk.utils.VerifyCodeHandler;
import com.android.js.online.sdk.utils.VerifyCodeTimeHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; the log tag is its only field.
 */
public class VerifyPhoneRegistDialogBuilder {
	
	private static final String TAG = "VerifyPhoneRegistDialogBuilder";

	/**
	 * 构造验证码对话框
	 * @param context：上下文
	 * @param phone：注册使用的手机号码
	 * @param fastPhoneRegistDialog:一键注册对话框
	 * @param parentDialog:父dialog
	 */
	public static void builderVerifyPhoneRegistDialog(Activity context,
			String phone, Dialog fastPhoneRegistDialog, Dialog parentDialog
			,LoginListener callback) {

		final Activity activity = context;
		final String phoneNuber = phone;
		
		final Dialog verifyPhoneRegistDialog =
				new Dialog(context, IdentifierGetter.getStyleIdentifier(context, "dialog"));
		LayoutInflater infltancer = LayoutInflater.from(context);
		View view = infltancer.inflate(IdentifierGetter.getLayoutIndentifier(
				context, "xlw_verify_phone_dialog"), null);
		
		// Cancel has already closed this dialog; the handler then reshows fastPhoneRegistDialog.
		// With a null fastPhoneRegistDialog, cancel just closes this dialog.
		verifyPhoneRegistDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (fastPhoneRegistDialog != null) {
					verifyPhoneRegistDialog.hide();
					fastPhoneRegistDialog.show();
				}
			}
		});
		
		ImageButton backBtn = (ImageButton) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_ibtn_back"));
		TextView descripthon = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_tv_description"));
		final EditText verifyCodeEt = (EditText) view.findViewById
				(IdentifierGetter.getIDIndentifier(context, "xlw_et_phone_verify"));
		final Button requestVerifyCodeBtn = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_btn_request_verify"));
		Button verifyBtn = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_btn_verify"));
		
		// Starts VerifyCodeHandler's timer on the request button with type 1, the same type
		// recorded when a code is sent successfully.
		VerifyCodeHandler.startTimerTask(context, requestVerifyCodeBtn, 1);

		// The phone number needs at least four characters for these substrings; 12345678901, for
		// example, is shown as 123****8901.
		descripthon.setText("已经向手机"+phoneNuber.substring(0,3)+"****"
				+phoneNuber.substring(phoneNuber.length()-4,phoneNuber.length())+"发送短信验证码");
		
		//返回
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back hides this dialog rather than dismissing it and shows the quick
				// registration dialog again.
				verifyPhoneRegistDialog.hide();
				fastPhoneRegistDialog.show();
			}
		});
		
		//验证监听动作,直接返回登录
		verifyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The code is trimmed first; an empty code shows a toast and sends nothing.
				String inputVerifyCode = verifyCodeEt.getText().toString().trim();
   				if (TextUtils.isEmpty(inputVerifyCode)) {
   					Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					onVerify(activity, inputVerifyCode, phoneNuber, callback);
				}
			}
		});
		
		//重新产生一个验证码监听动作
		requestVerifyCodeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reportVerifyCode(activity, phoneNuber, requestVerifyCodeBtn);
			}
		});
		// Requests a code as soon as the dialog opens, but only if the button is still enabled
		// after the timer started above.
		if (requestVerifyCodeBtn.isEnabled()) {
			requestVerifyCodeBtn.performClick();
		}
		
		verifyPhoneRegistDialog.setContentView(view);
		verifyPhoneRegistDialog.setCanceledOnTouchOutside(false);
		verifyPhoneRegistDialog.show();
	}
	
	/**
	 * 重发验证码
	 * @param context：上下文
	 * @param phoneNuber：手机号码
	 * @param requestVerifyCodeBtn：获取验证码按钮
	 */
	public static void reportVerifyCode(final Activity context, final String phoneNuber,
			final Button requestVerifyCodeBtn) {
		// A request is sent only when VerifyCodeTimeHandler allows TYPE_PHONE_REGIST again;
		// otherwise a too-frequent toast is shown and nothing is posted.
		if (VerifyCodeTimeHandler.isShouldGenerateEnable(context, VerifyCodeTimeHandler.TYPE_PHONE_REGIST)) {
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("tel", phoneNuber);

			TaskHandler taskHandler = new TaskHandler(context, "http://passport.example/reguser/sendRegisterMsg",
					new XLWRequestCallBack() {

				private Dialog loadingDialog;

				public void onSucces(String data, String httpMessge) {
					LogUtils.d(TAG, "data:"+data);
					try {
						if(null != data){
							int msgCode = new JSONObject(data).getInt("errno");
							// On errno 0 the send time is recorded in both VerifyCodeHandler (type
							// 1) and VerifyCodeTimeHandler, and the button timer restarts.
							if(msgCode == 0) {
								Toast.makeText(context, "验证码获取成功，验证码会很快发送到您的手机上", Toast.LENGTH_SHORT).show();
								VerifyCodeHandler.setLastVerifyCodeTime(context, 1, System.currentTimeMillis());
								LogUtils.v(TAG, "启动计时");
								VerifyCodeHandler.startTimerTask(context, requestVerifyCodeBtn, 1);
								VerifyCodeTimeHandler.setLastVerifyCodeTime(context, VerifyCodeTimeHandler.TYPE_PHONE_REGIST);
							} else {						
								// Every non-zero errno shows this same already-bound message; the
								// codes are not told apart.
								Toast.makeText(context, "绑定失败,该手机号已被绑定,请使用其它手机号进行绑定", Toast.LENGTH_LONG).show();
							}
						} else {
							// A null body shows the network error string resource.
							Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
						}	
						
					} catch (JSONException e) {
						// A parse error is only printed, so the user gets no message.
						e.printStackTrace();
					}
				}

				public void onFail(String httpMessge) {
					Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
				}

				@Override
				public void doShowDialog() {
					// Same loading pattern as onVerify: the dialog is kept in the callback field
					// so doCloseDialog dismisses the same instance.
					loadingDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier
            				(context, "XLMDialogWindow"));
	                loadingDialog.setCancelable(false);
	                LayoutInflater inflater = LayoutInflater.from(context);;
	                View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(
	                		context, "xlw_verify_loading"), null);
	                
	                TextView tipTv = (TextView)view.findViewById(IdentifierGetter
	                        .getIDIndentifier(context, "xlw_tv_describe"));
	                tipTv.setText("正在获取验证码...");

	                loadingDialog.setContentView(view);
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
		} else {
			Toast.makeText(context, "您的操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 验证和登录动作
	 * @param context：上下文
	 * @param verifyCode
	 * @param phoneNuber
	 */
	private static void onVerify(final Activity context, 
			final String verifyCode, final String phoneNuber, final LoginListener callback) {

		// Sends the phone and code along with the configured game key, the IMEI, and a password
		// value. That value is built from the verification code using the same prefix, suffix and
		// uppercase MD5 scheme as account registration.
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("tel", phoneNuber);
		paras.put("captcha", verifyCode);
		paras.put("gamegs_key", ReadConfig.getValue(context, "gamegs_key"));
		paras.put("device_key", PhoneInfoGetter.getIMEI(context));
		paras.put("password", Encrypter
				.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + verifyCode + Constants.PWD_KEY_SUFFIX));
		
		TaskHandler taskHandler = new TaskHandler(context, "http://passport.example/reguser/quickMobileLogin",
				new XLWRequestCallBack() {

			private Dialog loadingDialog;

			public void onSucces(String data, String httpMessge) {
				// the response carries the login token, so it is not logged
				LogUtils.d(TAG, "data received:"+(data != null));
				try {
					if(null != data){
						// errno 0 means the login succeeded. The uid, username and gamegs_token
						// are then read from the data object through JSONParser helpers.
						JSONObject jsonDataObject = JSONParser.buildJSON(data);
						int msgCode = jsonDataObject.getInt("errno");
						if(msgCode == 0) {
							JSONObject dataObject = JSONParser.getDataJSONObject(jsonDataObject);
							String uid = JSONParser.getValueFromJSONObject(dataObject, "uid");
							String username = JSONParser.getValueFromJSONObject(dataObject, "username");
							String token = JSONParser.getValueFromJSONObject(dataObject, "gamegs_token");

							// A local user row is written only when the DES-encrypted username is
							// not stored yet. The saved password is the DES-encrypted verification
							// code, padded with two random digits from 0 to 9 that are stored
							// alongside it.
							if(UserDao.queryUserTable(context, Encrypter.encryptDES(username, Constants.DES_KEY)).size() == 0) {
								LogUtils.v(TAG, "需要记住该登录用户的密码");

								int prefixNumber = (int) (Math.random() * 10);
                                int suffixNumber = (int) (Math.random() * 10);
                                UserDao.insertItemIntoUserTable(context, Encrypter.encryptDES(username, Constants.DES_KEY), 
                                        RedundantStringBuilder.buildRedundantString(Encrypter
                                                .encryptDES(verifyCode, Constants.DES_KEY), prefixNumber, 
                                                suffixNumber), prefixNumber, suffixNumber, true);
							}
							
							// Either way the history table ends with one entry for this user. An
							// existing entry is removed and inserted again rather than left as it
							// was.
							if(HistoryUsersDao.queryHistoryUserTable(context, 
									Encrypter.encryptDES(username, Constants.DES_KEY)).size() == 0) {
								LogUtils.v(TAG, "需要添加到历史登录表中");
								HistoryUsersDao.insertItemIntoHistoryUserTable(context, 
										Encrypter.encryptDES(username, Constants.DES_KEY));
							} else {
								HistoryUsersDao.removeItemFromHistoryUserTable(context, 
										Encrypter.encryptDES(username, Constants.DES_KEY));
								HistoryUsersDao.insertItemIntoHistoryUserTable(context, 
										Encrypter.encryptDES(username, Constants.DES_KEY));
							}

							// The uid, username and token are saved as the current session before
							// the listener is called.
							SPValueHandler.setLoginUserID(context, uid);
							SPValueHandler.setLoginUserNickName(context, username);
							SPValueHandler.setLoginUserToken(context, token);

							// AuthenticationUtils.authen runs only when a callback is set, right
							// after onLoginSuccess.
							if(callback != null) {
								callback.onLoginSuccess(uid, token);
								AuthenticationUtils.authen(context, token);
							}
						} else {
							//登录失败,请重新输入号码进行登录
							if (callback!=null) {
								// A non-zero errno reports onLoginFail without a toast, and the
								// code dialog stays open.
								callback.onLoginFail();
							}	
						}
					} else {
						Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Request failures show the message and also report onLoginFail, which the
			// code-request path does not do.
			public void onFail(String httpMessge) {
				Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
				if (callback!=null) {
					callback.onLoginFail();
				}
			}

			@Override
			public void doShowDialog() {
				loadingDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier
        				(context, "XLMDialogWindow"));
                loadingDialog.setCancelable(false);
                LayoutInflater inflater = LayoutInflater.from(context);;
                View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(
                		context, "xlw_verify_loading"), null);
                
                TextView tipTv = (TextView)view.findViewById(IdentifierGetter
                        .getIDIndentifier(context, "xlw_tv_describe"));
                tipTv.setText("正在验证并登录...");

                loadingDialog.setContentView(view);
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
