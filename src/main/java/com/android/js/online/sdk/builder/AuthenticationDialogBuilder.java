/*
 * Builds and shows a real-name verification dialog with a name field, an ID number field, a submit
 * button and a close icon. Submitting checks that the name is not empty and that the ID passes
 * VerifyUtils.isIDCard. Only then does it send cardId, realName and the caller's token as a
 * request through TaskHandler. The reply's JSON errno decides whether the dialog closes, and
 * errmsg is toasted either way. The button is disabled through the task callbacks while the
 * request runs, and outside taps do not close the dialog.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only a static method, so it is used without creating an instance.
 */
public class AuthenticationDialogBuilder {
    /**
     * 实名验证对话框
     */

        public static void builderAuthenticationDialog(final Activity activity  ,final String token ){

            // The Activity is used for inflation, resource lookups, toasts and the request task.
            // The token is forwarded unchanged in the request.
            final Dialog authenticationDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "dialog"));
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_authentication"),null);
            ImageView iv_close = (ImageView)view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_authen_close" ));
            final EditText et_name = (EditText)view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_authen_name"));
            final EditText et_number = (EditText)view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_authen_number"));
            final Button btn = (Button)view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_authen_btn"));
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String name = et_name.getText().toString().trim();
                    // An empty name stops here, before any ID check or network call.
                    if(TextUtils.isEmpty(name)) {
                        Toast.makeText( activity , "请输入真实姓名" , Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final String cardId = et_number.getText().toString().trim();
                    // Any ID that fails VerifyUtils.isIDCard gets one generic message, and no
                    // request is sent.
                    if (!VerifyUtils.isIDCard(cardId)) {
                        Toast.makeText(activity, "输入信息不合法", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // These three keys are the request parameter names.
                    Map<String, String> paras = new HashMap<String ,String>();
                    paras.put("cardId", cardId);
                    paras.put("realName", name);
                    paras.put("token", token);
                    TaskHandler taskHandler = new TaskHandler(activity, "https://passport.example/reguser/realnameVerify", new XLWRequestCallBack() {

                        @Override
                        public void onSucces(String data, String httpMessge) {

                            LogUtils.d("222", "data"+data);
                            try {
                                JSONObject jsonObject = JSONParser.buildJSON(data);
                                // getInt and getString throw JSONException when a key is missing.
                                // That case is caught and printed, leaving the dialog open with no
                                // toast.
                                int msgCode = jsonObject.getInt("errno");
                                String errmsg = jsonObject.getString("errmsg");
                                // An errno of 0 means success, so the dialog closes. Any other
                                // value only shows the message, leaving the fields in place to
                                // edit and resend.
                                if(msgCode == 0) {
                                    Toast.makeText(activity, errmsg ,Toast.LENGTH_SHORT).show();
                                    authenticationDialog.dismiss();
                                }else {
                                    Toast.makeText(activity, errmsg ,Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(String httpMessge) {

                        }

                        @Override
                        public void doShowDialog() {

                            // The button stays disabled between the doShowDialog and doCloseDialog
                            // callbacks, which blocks further taps from sending duplicate requests
                            // while one is pending.
                            btn.setEnabled(false);
                        }

                        @Override
                        public void doCloseDialog() {

                            btn.setEnabled(true);
                        }
                    });
                    // The parameter map is the task's argument, and the task runs on TaskHandler's
                    // SINGLE_TASK_EXECUTOR.
                    taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);

                }
            });


            iv_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    authenticationDialog.dismiss();
                }
            });
            authenticationDialog.setContentView(view);
            // Outside taps are ignored. The dialog closes through the close icon, a successful
            // reply, or the back key, since cancelable keeps the Dialog default.
            authenticationDialog.setCanceledOnTouchOutside(false);
            authenticationDialog.show();
    }
}
