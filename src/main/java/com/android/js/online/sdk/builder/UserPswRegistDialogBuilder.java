/*
 * Builds the account-and-password registration dialog and, when the user submits it, sends the
 * registration request. builderUserPswRegistDialog inflates the layout and attaches the listeners.
 * The register button hands the typed values to onUserPswRegist, which validates them and posts
 * the form through TaskHandler on its single-task executor. On success it stores the account
 * locally, tells the LoginListener the new uid and opens the success dialog. Back and cancel
 * return to backDialog when it is non-null, otherwise to parentDialog. onCreateDialog supplies the
 * loading dialog that the request callback shows and closes.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.constants.RegisterType;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.listener.LoginListener;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.PhoneInfoGetter;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.RedundantStringBuilder;
import com.android.js.online.sdk.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户账号密码注册对话框构造器
 */
public class UserPswRegistDialogBuilder {
	
	private static final String TAG = "UserPswRegistDialogBuilder";

	/**
	 * Whether the password field currently shows plain text. It is static, so every dialog this
	 * class builds shares one value, and each new dialog resets it to false.
	 */
	private static boolean showPassword = false;

	/**
	 * Creates and shows the registration dialog. loginNumber, password and callback are not used
	 * here; they are only handed on to onUserPswRegist when the user registers.
	 */
	public static void builderUserPswRegistDialog(Activity context,
			Dialog parentDialog, EditText loginNumber, 
			EditText password,LoginListener callback,Dialog backDialog) {

		final Activity activity = context;
		// The style, layout, view ids and drawables are all looked up by resource name at runtime
		// through IdentifierGetter.
		final Dialog userPswRegistDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier(context, "dialog"));
		LayoutInflater infltancer = LayoutInflater.from(context);
		View view = infltancer.inflate(IdentifierGetter.getLayoutIndentifier(
				context, "xlw_user_psw_regist"), null);

		final EditText registAccount = (EditText) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_et_user_psw_regist_account"));
		final EditText registPsw = (EditText) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_et_user_psw_regist_psw"));

		ImageButton backBtn = (ImageButton) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_ibtn_user_psw_regist_back"));
		TextView clauseTv = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(context,"xlw_tv_clause"));
		Button registBtn = (Button) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_btn_regist"));
		LinearLayout lLPswTpye = (LinearLayout) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_layout_psw_type"));
		final ImageView pswType = (ImageView) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_iv_psw_type"));

		// Outside touches are disabled below, so cancel comes mainly from the system back key. It
		// behaves like the back button: it dismisses this dialog and reopens backDialog if given,
		// else parentDialog.
		userPswRegistDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				userPswRegistDialog.dismiss();
				if (backDialog!=null) {
					backDialog.show();
				} else {
					parentDialog.show();
				}
			}
		});
		
		// Sets the hidden-password icon and resets the shared flag, so the first tap on the toggle
		// always switches to plain text.
		pswType.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(context, "xlw_img_psw_invisible"));
		showPassword = false;
		
		//服务条款设置成为超链接
		clauseTv.setText(Html.fromHtml("<u>网络安全服务条款</u>"));
		clauseTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceDialogBuild.buildServiceDialog(activity);
			}
		});
		
		//密码明密文切换
		lLPswTpye.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap flips the shared flag, swaps between plain and masked display, and
				// swaps the eye icon to match.
				if (!showPassword) {
					showPassword = !showPassword;
					registPsw.setTransformationMethod(
						HideReturnsTransformationMethod.getInstance());
					pswType.setBackgroundResource(IdentifierGetter
							.getDrawableIdentifier(activity, "xlw_img_psw_visible"));
				} else {
					showPassword = !showPassword;
					registPsw.setTransformationMethod(
							PasswordTransformationMethod.getInstance());
					pswType.setBackgroundResource(IdentifierGetter
							.getDrawableIdentifier(activity, "xlw_img_psw_invisible"));
				}
				// Puts the cursor back at the end after the display mode changes. The trimmed
				// length is never greater than the text length, so the position is always in
				// range.
				registPsw.setSelection(registPsw.getText().toString().trim().length());
			}
		});
		
		// 监听注册动作
		registBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is passed as typed, while the password is trimmed, so spaces around
				// the password are dropped before validation and hashing.
				String account = registAccount.getText().toString();
				String psw = registPsw.getText().toString().trim();
				onUserPswRegist(activity, account, psw, userPswRegistDialog,
						parentDialog, loginNumber,password,callback);
			}
		});

		// 监听后退动作
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				userPswRegistDialog.dismiss();
				if (backDialog!=null) {
					backDialog.show();
				} else {
					parentDialog.show();
				}
			}
		});
		
		userPswRegistDialog.setContentView(view);
		userPswRegistDialog.setCanceledOnTouchOutside(false);
		userPswRegistDialog.show();
	}

	/**
	 * 使用用户名和密码进行注册
	 * @param context：上下文
	 * @param account：注册使用的用户名
	 * @param psw：注册使用的密码
	 * @param userPswRegistDialog：该注册对话框
	 * @param parentDialog：该注册dialog的前置Dialaog
	 */
	public static void onUserPswRegist(Activity context, final String account,
			final String psw, final Dialog userPswRegistDialog,
			final Dialog parentDialog, final EditText loginNumber, 
			final EditText password, final LoginListener callback) {
        final Activity activity = context;
		// If VerifyUtils rejects the account and password, nothing is sent and the dialog stays
		// open for correction.
		if (!VerifyUtils.isAccountPwdLegal(
        		context, account, psw)) {
        	
        	return;
        }
        
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("gamegs_key", ReadConfig.getValue(context, "gamegs_key"));
        paras.put("username", account);
        // Both password fields carry the same uppercase MD5 of the password wrapped in
        // Constants.PWD_KEY_PREFIX and PWD_KEY_SUFFIX, so the form never holds the plain password.
        paras.put("password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + psw + Constants.PWD_KEY_SUFFIX));
        paras.put("confirm_password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + psw + Constants.PWD_KEY_SUFFIX));
        paras.put("platform", ReadConfig.getValue(context, "platform"));
        // device_key is the IMEI returned by PhoneInfoGetter.
        paras.put("device_key", PhoneInfoGetter.getIMEI(context));
        
        TaskHandler registTask = new TaskHandler(context, "http://passport.example/reguser/register", 
        		new XLWRequestCallBack() {

            private Dialog loadingDialog;

			@Override
			public void onSucces(String data, String httpMessge) {
				try {
					// A null body is treated as a network problem; the dialog stays open so the
					// user can retry.
					if (data==null) {
        				Toast.makeText(context
        						, "网络不给力，检查网络后重试", Toast.LENGTH_SHORT).show();				
					} else {
						JSONObject jsonObject = JSONParser.buildJSON(data);
						// errno 0 means success, 13002 shows the user-name-taken toast, and any
						// other value or a JSON parse error shows the generic failure toast.
						int errno = jsonObject.getInt("errno");

						if (errno == 0) {
							// The data field is read as a string and then parsed again as an
							// object, so it must hold a JSON object.
							JSONObject dataJsonObject = new JSONObject(jsonObject.getString("data"));
							String uid = dataJsonObject.getString("uid");
							LogUtils.d("222","uid:"+uid);
							if (callback!=null) {
								callback.onRegister(uid, RegisterType.ACCOUNT);
							}
							//注册成功,结束子划窗口
							if (userPswRegistDialog!=null) {
								userPswRegistDialog.dismiss();
							}
							
							// Each Math.random() * 10 cast gives a digit from 0 to 9; for example
							// 0.73 gives 7. The two digits pad the DES-encrypted password through
							// RedundantStringBuilder and are stored in the same row.
							int prefixNumber = (int) (Math.random() * 10);
							int suffixNumber = (int) (Math.random() * 10);
							
							UserDao.insertItemIntoUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY), 
									RedundantStringBuilder.buildRedundantString(Encrypter.encryptDES(psw, Constants.DES_KEY), 
											prefixNumber, suffixNumber), prefixNumber, suffixNumber, true);
							
							LogUtils.v(TAG, "需要添加到历史登录表中");
							// The new account is inserted into the history table without first
							// checking for an existing entry.
							HistoryUsersDao.insertItemIntoHistoryUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY));
							//启动注册成功对话框
							RegistSuccesDialogBuilder.builderRegistSuccesDialog(context, account, psw
									,parentDialog,loginNumber,password,callback,uid);
							
						} else if (errno == 13002){
							Toast.makeText(context, "注册失败, 用户名已存在", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
						}
					}
				
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFail(String httpMessge) {
				// Request failures show the message from TaskHandler and leave the registration
				// dialog open.
				Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doShowDialog() {
				// The loading dialog is kept in this callback's field, so doCloseDialog dismisses
				// the same instance.
				loadingDialog = onCreateDialog(activity, account, "创建账号:",
                        "正在创建账号...");
			}

			@Override
			public void doCloseDialog() {
				// The checks make the close a no-op when no loading dialog was created or it is no
				// longer showing.
				if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
			}
		});
        // Runs on TaskHandler.SINGLE_TASK_EXECUTOR, with the form map as the only parameter.
        registTask.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
	}

	/**
	 * 产生加载对话框
	 */
	private static Dialog onCreateDialog(final Context context, final String account,
			final String accountTip, final String loading) {
		// Builds, shows and returns a loading dialog that the back key cannot cancel. It shows the
		// account, a title line and a progress message, and the caller keeps it so it can dismiss
		// it later.
		Dialog loadingDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier
				(context, "XLMDialogWindow"));
		loadingDialog.setCancelable(false);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(
				context, "xlw_loading"), null);

		TextView tvAccount = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_tv_account"));
		tvAccount.setText(account);
		// Keeps a long account name on a single line.
		tvAccount.setLines(1);

		TextView accountDes = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_tv_title"));
		accountDes.setText(accountTip);

		TextView tvDescribe = (TextView) view.findViewById(IdentifierGetter
				.getIDIndentifier(context, "xlw_tv_describe"));
		
		tvDescribe.setText(loading);
		
		loadingDialog.setContentView(view);
		loadingDialog.setCancelable(false);
		loadingDialog.show();

		return loadingDialog;
	}

}
