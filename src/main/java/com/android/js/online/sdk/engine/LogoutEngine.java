/*
 * Logs the current user out by posting the saved token to the passport logout endpoint through a
 * TaskHandler on its single-task executor. The callback shows a blocking loading dialog and closes
 * it again. On a zero errno it turns off auto-login for the last user, blanks the stored ID,
 * nickname and token, and notifies the listener. Every failure path (server error codes, bad JSON,
 * null data, transport failure) shows a toast and calls onLogoutFail.
 */
package com.android.js.online.sdk.engine;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.listener.LogoutListener;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.SPValueHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutEngine {
    public static void logout(final Activity activity, final LogoutListener listener) {
        // With no stored token nothing is sent, and the listener gets neither callback.
        if (!TextUtils.isEmpty(SPValueHandler.getLoginUserToken(activity))) {
            Map<String, String> paras = new HashMap<>();
            paras.put("token", SPValueHandler.getLoginUserToken(activity));
            // TaskHandler posts paras to this URL and reports back through the callback below.
            TaskHandler taskHandler = new TaskHandler(activity, "http://passport.sdk.example/user/logout", new XLWRequestCallBack() {

                // Set in doShowDialog and read in doCloseDialog, so the same dialog that opened is
                // the one dismissed.
                private Dialog loadingDialog;

                @Override
                public void onSucces(String data, String httpMessge) {
                    LogUtils.d("ContentValues", "data:" + data);
                    if (data != null) {
                        try {
                            JSONObject jsonObject = JSONParser.buildJSON(data);
                            // errno selects the outcome: 0 means logged out, 11002 shows the
                            // server's errmsg, and any other value gets a generic failure toast.
                            // getInt throws JSONException if the field is missing, which leads to
                            // the catch below.
                            int msgCode = jsonObject.getInt("errno");

                            if (msgCode == 0) {

                                // The plain last-login name is encrypted again so it equals the
                                // encrypted uname stored in the users table. Without that, the
                                // update would match no row.
                                UserDao.updateUserTable(activity, Encrypter.encryptDES(HistoryUsersDao.getLastLoginUser(activity), Constants.DES_KEY), false);
                                //清除登录的用户id/token/NickName
                                SPValueHandler.setLoginUserID(activity, "");
                                SPValueHandler.setLoginUserNickName(activity, "");
                                SPValueHandler.setLoginUserToken(activity, "");

                                if (listener != null) {
                                    // The floating menu is destroyed only when a listener was
                                    // given, inside the same check.
                                    FloatMenuManager.getInstance().destroyFloat();
                                    listener.onLogoutSucces();
                                }


                            } else if (msgCode == 11002) {
                                // 11002 shows the server's own errmsg text instead of the generic
                                // message.
                                Toast.makeText(activity, jsonObject.getString("errmsg"), Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onLogoutFail();
                                }
                            } else {
                                Toast.makeText(activity, "注销失败", Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onLogoutFail();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed or incomplete JSON is reported as a failed logout rather
                            // than passed on.
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onLogoutFail();
                            }
                        }
                    } else {
                        // Null data is treated as a network error, using the localized string
                        // resource.
                        Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onLogoutFail();
                        }
                    }
                }

                @Override
                public void onFail(String httpMessge) {
                    // Transport failures show the HTTP message as given.
                    Toast.makeText(activity, httpMessge, Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onLogoutFail();
                    }
                }

                @Override
                public void doShowDialog() {
// 创建自定义样式dialog
                    loadingDialog = new Dialog(activity,
                            IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
                    // The dialog cannot be dismissed with Back, so it stays up until doCloseDialog
                    // runs.
                    loadingDialog.setCancelable(false); // 不可以用“返回键”取消
                    // 得到加载view
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View v = inflater
                            .inflate(IdentifierGetter.getLayoutIndentifier(activity,
                                    "xlw_verify_loading"), null);

                    // The layout and view IDs are looked up by name at run time through
                    // IdentifierGetter.
                    TextView describe = (TextView) v.findViewById(IdentifierGetter.getIDIndentifier(
                            activity, "xlw_tv_describe"));
                    describe.setText("处理中，请稍候...");
                    // 设置布局
                    loadingDialog.setContentView(v);

                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }

                @Override
                public void doCloseDialog() {
                    // The null check covers a close request that arrives without a dialog having
                    // been shown.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
            // The single-task executor runs these requests one after another; paras holds only the
            // token.
            taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
        }
    }
}
