/*
 * Builds the quick-registration dialog, where the user chooses only a password and the server
 * returns the account name and uid. Pressing register runs VerifyUtils.isRegistPwdLegal on the
 * trimmed password, then onPswRegist posts it together with config values and the device IMEI.
 * When errno is 0, the LoginListener is notified, the dialog closes, and encrypted credentials are
 * stored in UserDao and HistoryUsersDao. The success dialog then opens with the plain account and
 * password plus the login dialog and fields. A static showPassword flag, reset on every build,
 * tracks the visibility toggle, and both cancel and the back icon return to loginDialog.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 快速注册帐号
 */
public class FastAccountRegistDialogBuilder {

    /**
     * Log tag used with LogUtils in the success path.
     */
    private static final String TAG = "FastAccountRegistDialogBuilder";
    /**是否显示密码*/
    private static boolean showPassword = false;

    public static void buildFastAccountRegsitDialogBuilder(final Activity activity, final EditText accountView,
            final EditText pswView, final Dialog loginDialog, final LoginListener callback) {
        // The dialog style "dialog" is resolved by name, as are every layout, view ID and drawable
        // below.
        Dialog dialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "dialog"));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_fast_account_regist"), null);

        final Dialog fastAccountRegistDialog = dialog;

        // Cancelling, for example with the back key, reopens the login dialog only when one was
        // supplied.
        fastAccountRegistDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loginDialog != null) {
                    fastAccountRegistDialog.dismiss();
                    loginDialog.show();
                }
            }
        });

        final EditText registPassord = (EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity,
                "xlw_et_regist_password"));

        LinearLayout imPswLayout = (LinearLayout) view.findViewById(IdentifierGetter.getIDIndentifier(activity,
                "xlw_layout_psw_type"));

        final ImageView pswTpye = (ImageView) view.findViewById(IdentifierGetter.getIDIndentifier(activity,
                "xlw_iv_psw_type"));

        Button btnRegsit = (Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_btn_regist"));

        ImageView back = (ImageView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_iv_back"));

        TextView serviceTV = (TextView) view.findViewById(IdentifierGetter.getIDIndentifier(activity, "tv_service"));

        // The icon and the static flag are reset together on each build, so a new dialog always
        // starts with the password masked, whatever state the previous dialog was left in.
        pswTpye.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(activity, "xlw_img_psw_invisible"));
        showPassword = false;

        // 返回上一界面
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes this dialog and returns to the login dialog.
                fastAccountRegistDialog.dismiss();
                loginDialog.show();
            }
        });

        // 客服中心
        serviceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDialogBuild.buildServiceDialog(activity);
            }
        });

        // 是否显示密码点击事件
        imPswLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows plain text and
                // PasswordTransformationMethod masks it. The caret goes to the trimmed length, so
                // for "abc  " it lands at 3, before the trailing spaces.
                if (!showPassword) {
                    showPassword = !showPassword;
                    registPassord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    registPassord.setSelection(registPassord.getText().toString().trim().length());
                    pswTpye.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(activity,
                            "xlw_img_psw_visible"));
                } else {
                    showPassword = !showPassword;
                    registPassord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    registPassord.setSelection(registPassord.getText().toString().trim().length());
                    pswTpye.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(activity,
                            "xlw_img_psw_invisible"));
                }
            }
        });

        // 注册帐号
        btnRegsit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration starts only when VerifyUtils accepts the trimmed password;
                // otherwise this handler does nothing more.
                String psw = registPassord.getText().toString().trim();

                if (VerifyUtils.isRegistPwdLegal(activity, psw)) {
                    onPswRegist(activity, psw, fastAccountRegistDialog,
                            loginDialog, accountView, pswView, callback);
                }

            }
        });

        fastAccountRegistDialog.setContentView(view);
        fastAccountRegistDialog.setCanceledOnTouchOutside(false);
        fastAccountRegistDialog.show();

    }

    /**
     * 帐号注册
     */
    public static void onPswRegist(final Activity context, final String psw, final Dialog fastAccountRegistDialog,
            final Dialog loginDialog, final EditText accountView, final EditText pswView, final LoginListener callback) {

        // gamegs_key and platform come from ReadConfig, and the password gets the same PREFIX +
        // password + SUFFIX uppercase-MD5 wrapping used for password changes.
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("gamegs_key", ReadConfig.getValue(context, "gamegs_key"));
        paras.put("password", Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + psw + Constants.PWD_KEY_SUFFIX));
        paras.put("platform", ReadConfig.getValue(context, "platform"));
        paras.put("device_key", PhoneInfoGetter.getIMEI(context));
        TaskHandler registTask = new TaskHandler(context, "http://passport.example/reguser/quickAccountRegister", new XLWRequestCallBack() {
            private Dialog loadingDialog;

            @Override
            public void onSucces(String data, String httpMessge) {

                // Null data and a nonzero errno each show a toast and leave this dialog open.
                try {

                	 if (data == null) {
						 Toast.makeText(context,"网络不给力，检查网络后重试",Toast.LENGTH_SHORT).show();
                     } else {
						 JSONObject jsonObject = JSONParser.buildJSON(data);
						 int errno = jsonObject.getInt("errno");
						 if (errno == 0) {
							 // The "data" field is read as a string and parsed again as a JSON
							 // object; a missing uid or username throws JSONException, which skips
							 // all storage and navigation.
							 JSONObject datas = new JSONObject(jsonObject.getString("data"));
							 String uid = datas.getString("uid");
							 String account = datas.getString("username");
							 LogUtils.d("222","uid:" + uid);
							 
							 //注册结果回调
							if (callback != null) {
								// The listener is notified with RegisterType.PASSWORD_FAST before
								// any local storage happens.
								callback.onRegister(uid, RegisterType.PASSWORD_FAST);
							}
							
							
							if (fastAccountRegistDialog != null) {
								// This dialog is dismissed before storage, so a later failure
								// cannot leave it on screen.
								fastAccountRegistDialog.dismiss();
							}
							
							//数据库相关操作
						 	int prefix = (int) (Math.random() * 10);
							// Same padding scheme as the password change: two random counts from 0
							// to 9, stored with the DES-encrypted, padded password; the final
							// argument passed is true.
							int suffix = (int) (Math.random() * 10);
							UserDao.insertItemIntoUserTable(context, Encrypter.encryptDES(account, Constants.DES_KEY),
									 RedundantStringBuilder.buildRedundantString(Encrypter.encryptDES(psw, Constants.DES_KEY), prefix, suffix),
									 prefix, suffix, true);
								// The account is also added to the history table in DES-encrypted
								// form, and the success dialog then receives the plain account and
								// password.
								LogUtils.v(TAG, "需要添加到历史登录表中");
								HistoryUsersDao.insertItemIntoHistoryUserTable(context,
										Encrypter.encryptDES(account, Constants.DES_KEY));
								
								
								//跳到显示账号和密码界面
								RegistSuccesDialogBuilder.builderRegistSuccesDialog(context, account,
										 psw, loginDialog, accountView, pswView, callback, uid);
							 
						 } else {
							// Any nonzero errno gets this generic toast with no server detail.
							Toast.makeText(context, "注册失败", Toast.LENGTH_SHORT).show();
						}
                     }
                } catch (JSONException e) {
					// JSON errors are only logged, so the user sees no message.
					e.printStackTrace();
				}

            }

            @Override
            public void onFail(String httpMessge) {
                Toast.makeText(context, httpMessge, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doShowDialog() {
                // Only the describe text is shown; onCreateDialog hides the account and title
                // views.
                loadingDialog = onCreateDialog(context, "", "", "正在创建账号...");
            }

            @Override
            public void doCloseDialog() {
                // Checks isShowing so a dialog that was never shown or is already closed is not
                // dismissed again.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        // paras becomes the task's single argument on TaskHandler.SINGLE_TASK_EXECUTOR.
        registTask.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
    }

    /**
     * Inflates xlw_loading, hides its account and title views, sets only the description, makes
     * the dialog non-cancelable and shows it at once, returning the instance so doCloseDialog can
     * dismiss it.
     */
    private static Dialog onCreateDialog(Context context, String account, String title, String describe) {
        Dialog loadingDialog = new Dialog(context, IdentifierGetter.getStyleIdentifier(context, "XLMDialogWindow"));
        loadingDialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(context, "xlw_loading"), null);

        TextView tvAccount = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_account"));
        tvAccount.setVisibility(View.GONE);

        TextView tvTitle = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_title"));
        tvTitle.setVisibility(View.GONE);

        TextView tvDescribe = (TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(context, "xlw_tv_describe"));
        tvDescribe.setText(describe);

        loadingDialog.setContentView(dialogView);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        return loadingDialog;
    }
}
