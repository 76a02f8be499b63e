/*
 * Builds the phone-binding dialog in two forms, one opened after registration and one opened from
 * the user center, and sends its two kinds of network request. Each builder inflates the same
 * layout. Its request-code button calls reportVerifyCode, and its bind button checks the input
 * locally before calling the matching onBind overload. reportVerifyCode and both onBind methods
 * post a parameter map through TaskHandler on SINGLE_TASK_EXECUTOR, show a non-cancelable loading
 * dialog from the callback, and branch on the JSON "errno" field of the reply. After a successful
 * bind, the registration form passes account and password to
 * RegistSuccesDialogBuilder.onRegistLogin, while the user-center form closes the bind and security
 * dialogs and shows the user center again.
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

import com.android.js.online.sdk.listener.LoginListener;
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
 * 提示手机绑定dialog
 */
public class BindPhoneDialogBuilder {

    /**
     * Log tag passed to LogUtils.d and LogUtils.v when the request callbacks log the raw reply or
     * the timer start.
     */
    private static final String TAG="BindPhoneDialogBuilder";

    /**
     * 构造手机绑定的弹出框  注册绑定
     */
    public static void builderBindPhoneDialog(final Activity activity, final Dialog loginDialog, final Dialog backDialog, final EditText accountView,
                                                    final EditText pswView, final LoginListener callback, final String uid, final String account,
                                                    final String psw){
        // Registration form. loginDialog, accountView, pswView, callback, account and psw are not
        // used for the bind itself; they are carried through to onBind so the login can continue
        // after a successful bind.
        final Dialog bindPhoneDialog =new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity,"dialog"));
        LayoutInflater inflater=LayoutInflater.from(activity);
        View view=inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity,"xlw_bind_phone_dialog"), null);
        // Cancelling (the back key, since touch outside is disabled below) hides this dialog and
        // shows backDialog only when loginDialog is non-null. With a null loginDialog, the cancel
        // just closes this dialog and nothing else is shown.
        bindPhoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(loginDialog!=null){
                    bindPhoneDialog.hide();
                    backDialog.show();
                }
            }
        });
        final EditText phoneNuberEt=(EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_et_phone_bind_number"));
        Button bindBtn=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_btn_phone_bind_next"));
        ImageButton backBtn=(ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_ibtn_phone_regist_back"));
        final EditText verifyCodeEt=(EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_et_phone_verify"));
        final Button requestVerifyCodeBtn=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_btn_request_verify"));
        // Called before any click, with the same argument 2 that reportVerifyCode later passes to
        // setLastVerifyCodeTime and startTimerTask after a successful send.
        VerifyCodeHandler.startTimerTask(activity, requestVerifyCodeBtn, 2);
        // The back button always dismisses and reopens backDialog, whether or not loginDialog is
        // null, unlike the cancel path above.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhoneDialog.dismiss();
                backDialog.show();
            }
        });
        requestVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reportVerifyCode(activity, uid, phoneNuberEt, requestVerifyCodeBtn);
            }
        });
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: empty phone, bad phone format, empty code. The
                // first failure shows its toast and stops, so onBind runs only when all three
                // pass, using the trimmed values.
                String phoneNuber= phoneNuberEt.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNuber)){
                    Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }else if(!VerifyUtils.isPhoneValid(phoneNuber)) {
                    Toast.makeText(activity, "手机号码格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    String verifyCode=verifyCodeEt.getText().toString().trim();
                    if(TextUtils.isEmpty(verifyCode)){
                        Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }else{
                        // backDialog fills the registSuccesDialog slot of onBind, which forwards
                        // it to onRegistLogin.
                        onBind(activity, uid, account, psw, phoneNuber, verifyCode, loginDialog, accountView, pswView, callback, backDialog, bindPhoneDialog);
                    }
                }
            }
        });
        bindPhoneDialog.setContentView(view);
        // With outside touches ignored, the user can leave only through the back button, the back
        // key, or a successful bind.
        bindPhoneDialog.setCanceledOnTouchOutside(false);
        bindPhoneDialog.show();
    }

    /**
     * 请求手机验证码
     */
    private static void reportVerifyCode(final Activity context,String uid,EditText phoneNuberEt,final Button requestVerifyCodeBtn){
        // Uses the overload that reads the EditText directly. When it returns false, this method
        // sends nothing and shows no toast of its own.
        if(VerifyUtils.isPhoneValid(context, phoneNuberEt)) { // 输入有效的手机号；
            // The throttle is keyed on TYPE_PHONE. When it refuses, the else branch shows the "too
            // frequent" toast and no request is built.
            if(VerifyCodeTimeHandler.isShouldGenerateEnable(context, VerifyCodeTimeHandler.TYPE_PHONE)){
                String phoneNuber=phoneNuberEt.getText().toString().trim();
                // Only tel and uid are sent to ask for a code; the bind request in onBind adds
                // captcha to the same two keys.
                Map<String, String> paras=new HashMap<String, String>();// 参数
                paras.put("tel", phoneNuber);
                paras.put("uid", uid);
                TaskHandler taskHandler=new TaskHandler(
                        context,
                        "https://passport.sdk-vendor.example/reguser/quickSendMsg", new XLWRequestCallBack() {
                    // Each callback instance keeps its own loading dialog, created in doShowDialog
                    // and checked for null in doCloseDialog, so closing without a prior show does
                    // nothing.
                    private Dialog loadingDialog;
                    @Override
                    public void onSucces(String data, String httpMessge) {
                        LogUtils.d(TAG, "data:" + data);
                        if(data!=null){
                            try {
                                // getInt throws JSONException when "errno" is missing or not
                                // numeric. The catch below only prints the trace, so no toast
                                // appears and no time is recorded.
                                int msgCode = new JSONObject(data).getInt("errno");
                                // Only errno 0 counts as sent. Any other value is reported to the
                                // user as the number already being bound.
                                if(msgCode==0){ // 验证码获取成功!
                                    Toast.makeText(context, "验证码获取成功，验证码会很快发送到您的手机上", Toast.LENGTH_SHORT).show();
                                    // 设置最近验证码获取的时间!
                                    VerifyCodeHandler.setLastVerifyCodeTime(context, 2, System.currentTimeMillis());
                                    LogUtils.v(TAG, "启动计时");
                                    // Restarts the countdown on the button right after the send
                                    // time is stored, using the same argument 2.
                                    VerifyCodeHandler.startTimerTask(context, requestVerifyCodeBtn, 2);
                                    // This records the request time under TYPE_PHONE, the same one
                                    // checked by isShouldGenerateEnable above, so the throttle
                                    // applies from this success onward.
                                    VerifyCodeTimeHandler.setLastVerifyCodeTime(context, VerifyCodeTimeHandler.TYPE_PHONE);
                                }
                                else{
                                    Toast.makeText(context, "获取失败,该手机号已被绑定,请使用其它手机号进行绑定", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else{
                            // A null reply is treated as a network error. The int returned by
                            // getStringIdentifier goes to the resource-id overload of
                            // Toast.makeText.
                            Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String httpMessge) {
                        // The send time is recorded only on errno 0, so this path and the other
                        // failure paths leave the throttle state as this method found it.
                        Toast.makeText(context, "验证码请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void doShowDialog() {
                        // setCancelable(false) is applied both before and after setContentView, so
                        // the back key cannot close the loader while the request runs.
                        loadingDialog=new Dialog(context, IdentifierGetter.getStyleIdentifier(context,"XLMDialogWindow"));
                        loadingDialog.setCancelable(false);
                        LayoutInflater inflater=LayoutInflater.from(context);
                        View dialogView=inflater.inflate(IdentifierGetter.getLayoutIndentifier(context,"xlw_verify_loading"), null);
                        TextView describeTextView=(TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(context,"xlw_tv_describe"));
                        describeTextView.setText("正在获取验证码...");
                        loadingDialog.setContentView(dialogView);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();

                    }

                    @Override
                    public void doCloseDialog() {
                        if(loadingDialog !=null&& loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    }
                });
                // The single map is wrapped in a raw Map array to fill the task's varargs
                // parameters.
                taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, new Map[]{paras});
            }
            else{ // 频繁点击验证码获取
                Toast.makeText(context, "您的操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 手机绑定操作
     */
    private static void onBind(final Activity context, String uid,final String account,final String psw,String phoneNuber,String verifyCode,
                                     final Dialog loginDialog,final EditText accountView,final EditText pswView, final LoginListener callback,
                                     final Dialog registSuccesDialog,final Dialog bindPhoneDialog
                               ){
        // The bind request carries the trimmed phone, the uid given to the builder, and the
        // trimmed code as captcha.
        Map<String, String> paras=new HashMap<String, String>();// 参数
        paras.put("tel", phoneNuber);
        paras.put("uid", uid);
        paras.put("captcha", verifyCode);
        TaskHandler taskHandler=new TaskHandler(context, "https://passport.sdk-vendor.example/reguser/quickAddTel", new XLWRequestCallBack() {
            private Dialog loadingDialog;
            @Override
            public void onSucces(String data, String httpMessge) {
                LogUtils.d(TAG, "data:" + data);
                if(data!=null){
                    try {
                        // The reply is split into three outcomes: errno 0 binds, 13017 is the
                        // wrong-code case, and any other value gives a generic failure toast. A
                        // parse error only prints a trace.
                        int msgCode = new JSONObject(data).getInt("errno");
                        if(msgCode==0){ // 绑定成功
                            // The bind dialog is dismissed first. onRegistLogin then receives the
                            // account and psw given to the builder, together with loginDialog, the
                            // two input views, the callback and registSuccesDialog.
                            bindPhoneDialog.dismiss();
                            Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                            RegistSuccesDialogBuilder.onRegistLogin(context, account, psw, loginDialog,
                                    accountView, pswView, callback, registSuccesDialog);
                        }else if(msgCode==13017){ // 验证码输入错误
                            // The bind dialog stays open on this path, so the user can correct the
                            // code and press bind again.
                            Toast.makeText(context, "验证码输入错误,绑定失败,请输入正确验证码", Toast.LENGTH_LONG).show();
                        }
                        else{  // 未知错误
                            Toast.makeText(context, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(context, IdentifierGetter.getStringIdentifier(context, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String httpMessge) {
                // A transport failure shows a long toast and leaves every dialog as it was.
                Toast.makeText(context, "绑定失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void doShowDialog() {
                // Same loader layout as the code request, with binding text. It is made
                // non-cancelable in the same double-set way.
                loadingDialog=new Dialog(context, IdentifierGetter.getStyleIdentifier(context,"XLMDialogWindow"));
                loadingDialog.setCancelable(false);
                LayoutInflater inflater=LayoutInflater.from(context);
                View dialogView=inflater.inflate(IdentifierGetter.getLayoutIndentifier(context,"xlw_verify_loading"), null);
                TextView describeTextView=(TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(context,"xlw_tv_describe"));
                describeTextView.setText("正在绑定请稍后...");
                loadingDialog.setContentView(dialogView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            public void doCloseDialog() {
                if(loadingDialog !=null&& loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        // Runs on the same SINGLE_TASK_EXECUTOR as the code request.
        taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, new Map[]{paras});
    }


    /**
     * 构造手机绑定的弹出框  用户中心绑定
     */
    public static void builderBindPhoneDialog(final Activity activity, final String uid, final String token,final Dialog userCenterDialog,
                                                    final Dialog securityDialog){
        // User-center form. It sets no cancel listener, so cancelling only closes this dialog and
        // opens no other.
        final Dialog bindPhoneDialog =new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity,"dialog"));
        LayoutInflater inflater=LayoutInflater.from(activity);
        View view=inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity,"xlw_bind_phone_dialog"), null);
        final EditText phoneNuberEt=(EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_et_phone_bind_number"));
        Button bindBtn=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_btn_phone_bind_next"));
        ImageButton backBtn=(ImageButton) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_ibtn_phone_regist_back"));
        final EditText verifyCodeEt=(EditText) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_et_phone_verify"));
        final Button requestVerifyCodeBtn=(Button) view.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_btn_request_verify"));
        // Starts the countdown on open with argument 2, as in the registration form.
        VerifyCodeHandler.startTimerTask(activity, requestVerifyCodeBtn, 2);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only dismisses this dialog; userCenterDialog and securityDialog are left in
                // whatever state they had.
                bindPhoneDialog.dismiss();
            }
        });
        requestVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               reportVerifyCode(activity, uid, phoneNuberEt, requestVerifyCodeBtn);
            }
        });
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check order as the registration form: empty phone, bad format, empty code.
                // Valid input goes to the seven-argument onBind overload.
                String phoneNuber=phoneNuberEt.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNuber)){
                    Toast.makeText(activity, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }else if(!VerifyUtils.isPhoneValid(phoneNuber)) {
                    Toast.makeText(activity, "手机号码格式有误，请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    String verifyCode=verifyCodeEt.getText().toString().trim();
                    if(TextUtils.isEmpty(verifyCode)){
                        Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }else{
                        onBind(activity, uid, phoneNuber, verifyCode, userCenterDialog, bindPhoneDialog, securityDialog);
                    }
                }
            }
        });
        bindPhoneDialog.setContentView(view);
        // Outside touches are ignored, as in the registration form.
        bindPhoneDialog.setCanceledOnTouchOutside(false);
        bindPhoneDialog.show();
    }

    /**
     * 手机绑定
     */
    private static void onBind(final Activity activity, String uid,String phoneNuber,String verifyCode,
                                     final Dialog userCenterDialog,final Dialog bindPhoneDialog,final Dialog securityDialog){
        // Sends the same tel, uid and captcha keys to the same bind endpoint as the registration
        // onBind.
        Map<String, String> paras=new HashMap<String, String>();// 参数
        paras.put("tel", phoneNuber);
        paras.put("uid", uid);
        paras.put("captcha", verifyCode);
        TaskHandler taskHandler=new TaskHandler(activity, "https://passport.sdk-vendor.example/reguser/quickAddTel", new XLWRequestCallBack() {
            private Dialog loadingDialog;
            @Override
            public void onSucces(String data, String httpMessge) {
                LogUtils.d(TAG, "data:" + data);
                if(data!=null){
                    try {
                        int msgCode = new JSONObject(data).getInt("errno");
                        // On errno 0, the bind and security dialogs are dismissed and the user
                        // center is shown again, before the success toast.
                        if(msgCode==0){ // 绑定成功
                            bindPhoneDialog.dismiss();
                            securityDialog.dismiss();
                            userCenterDialog.show();
                            Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
                        }else if(msgCode==13017){ // 验证码输入错误
                            // A wrong code keeps the bind dialog open for another try. Other errno
                            // values show the generic failure toast.
                            Toast.makeText(activity, "验证码输入错误,绑定失败,请输入正确验证码", Toast.LENGTH_LONG).show();
                        }
                        else{  // 未知错误
                            Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(activity, IdentifierGetter.getStringIdentifier(activity, "xlw_net_erro"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String httpMessge) {
                // A transport failure shows a long toast and changes no dialog.
                Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void doShowDialog() {
                // Builds the same non-cancelable loader used by the other requests in this class.
                loadingDialog=new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity,"XLMDialogWindow"));
                loadingDialog.setCancelable(false);
                LayoutInflater inflater=LayoutInflater.from(activity);
                View dialogView=inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity,"xlw_verify_loading"), null);
                TextView describeTextView=(TextView) dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity,"xlw_tv_describe"));
                describeTextView.setText("正在绑定请稍后...");
                loadingDialog.setContentView(dialogView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            public void doCloseDialog() {
                if(loadingDialog !=null&& loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        // Queued on SINGLE_TASK_EXECUTOR with the map wrapped in a raw Map array.
        taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, new Map[]{paras});
    }

}
