/*
 * Asks the server whether the real-name verification dialog should be shown for a token, and opens
 * it if so. The game key and channel id come from ReadConfig and are posted with the token through
 * TaskHandler on the shared single-thread executor. The response is handled in the callback on the
 * UI thread. Nothing is returned to the caller and no result is stored; a failure is only logged.
 */
package com.android.js.online.sdk.utils;

import android.app.Activity;

import com.android.js.online.sdk.builder.AuthenticationDialogBuilder;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class AuthenticationUtils {

    /**
     * The activity serves both as the config source and as the host of the dialog, and the token
     * is passed on to the dialog builder.
     */
    public static void authen(final Activity activity,final String token){
        Map<String ,String >paras = new HashMap<>();
        paras.put("gamegs_key", ReadConfig.getValue(activity, "gamegs_key"));
        paras.put("channelId", ReadConfig.getValue(activity, "channelId"));
        paras.put("token",token);
        TaskHandler taskHandler = new TaskHandler(activity, "https://passport.example/reguser/isRealnameShow", new XLWRequestCallBack() {
            @Override
            public void onSucces(String data, String httpMessge) {
                LogUtils.d("222","是否显示身份验证："+data);
                try {
                    // If the body is not valid JSON, buildJSON returns its fallback object, which
                    // has no errno field, so getInt throws a JSONException and the catch below
                    // suppresses the dialog.
                    JSONObject jsonObject = JSONParser.buildJSON(data);
                    int msgCode = jsonObject.getInt("errno");
                    // The dialog opens only when errno is 0 and data.is_realname_show is exactly
                    // "open"; any other value, or a missing key, leaves it closed.
                    if (msgCode==0){
                        String is_realname_show = jsonObject.getJSONObject("data").getString("is_realname_show");
                        if ("open".equals(is_realname_show)){
                            AuthenticationDialogBuilder.builderAuthenticationDialog(activity,token);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String httpMessage) {
                LogUtils.d("222","httpMe:"+httpMessage);

            }

            // Both dialog hooks are empty, so this check runs without any loading indicator.
            @Override
            public void doShowDialog() {
            }

            @Override
            public void doCloseDialog() {
            }
        });
        // The single-thread executor queues this request behind any other task already submitted
        // to that executor.
        taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR,paras);
    }
}
