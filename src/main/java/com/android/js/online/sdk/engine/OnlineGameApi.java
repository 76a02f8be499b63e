/*
 * Static entry points a game calls for SDK init, login, payment, user center, logout, exit and
 * lifecycle events. Each method hands its work to the activity's UI thread with runOnUiThread and
 * delegates to a dialog builder, LogoutEngine, PayManager or FloatMenuManager. pay and
 * onActivityForResult share the static order: pay stores the newest order, and the result handler
 * passes that same object to onPaySuccess. A result that arrives before any pay call therefore
 * reports a null order.
 */
package com.android.js.online.sdk.engine;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.js.online.sdk.bean.Order;
import com.android.js.online.sdk.builder.GameExitDialogBuilder;
import com.android.js.online.sdk.builder.LoginDialogBuilder;
import com.android.js.online.sdk.builder.PayDialogBuilder;
import com.android.js.online.sdk.builder.UCenterDialogBuilder;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.listener.GameExitListener;
import com.android.js.online.sdk.listener.InitListener;
import com.android.js.online.sdk.listener.LoginListener;
import com.android.js.online.sdk.listener.LogoutListener;
import com.android.js.online.sdk.listener.PayListener;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.ixsazo.spsdk.open.PayManager;
import com.ixsazo.spsdk.open.PmInitCallback;
import com.privatra.pay.activity.PayResult;

public class OnlineGameApi {
    /**
     * Holds the most recent order from pay. Each new pay call replaces it, and payment results
     * report whichever order is current.
     */
    private static Order order;

    /**
     * Clears the stored user ID, token and nickname before starting PayManager, so every session
     * starts logged out. initListener is called without a null check, so it must not be null.
     */
    public static void initSDK(final Activity activity, final InitListener initListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPValueHandler.setLoginUserID(activity.getApplicationContext(), "");
                //清除登录的token
                SPValueHandler.setLoginUserToken(activity.getApplicationContext(), "");
                //清除登录的用户昵称
                SPValueHandler.setLoginUserNickName(activity.getApplicationContext(), "");
                PayManager.initSdk(activity.getApplicationContext(), new PmInitCallback() {
                    @Override
                    public void onSdkInitSuc(String gameId) {
                        initListener.onSdkInitSuc(gameId);
                    }

                    @Override
                    public void onSdkInitFail() {
                        initListener.onSdkInitFail();
                    }
                });
            }
        });
    }

    public static void login(final Activity activity, final LoginListener loginListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginDialogBuilder.buildLoginDialog(activity, loginListener);
            }
        });
    }

    /**
     * All amounts and counts are passed as strings and copied into the order unchanged;
     * PayDialogBuilder then asks which payment type to use.
     */
    public static void pay(final Activity activity, final String uid, final String productName, final String productDesc, final String money, final String gameOrderId,
                           final String extra, final String count, final PayListener payListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                order = new Order();
                order.setUid(uid);
                order.setProductName(productName);
                order.setProductDesc(productDesc);
                order.setMoney(money);
                order.setGameOrderId(gameOrderId);
                order.setExtra(extra);
                order.setCount(count);
                order.setPayCallback(payListener);
                PayDialogBuilder.requestPayType(activity, order);
            }
        });

    }

    /**
     * Nothing opens unless both uid and logoutListener are non-null. Opening the center also
     * stores the floating-menu flag as false, which onResume reads before showing the menu.
     */
    public static void userCenter(final Activity activity, final String uid, final LogoutListener logoutListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid != null && logoutListener != null) {
                    UCenterDialogBuilder.buildUserCenterDialog(activity, uid, logoutListener);
                    SPValueHandler.setFloatMenuState(activity, false);
                }
            }
        });
    }

    public static void logout(final Activity activity, final LogoutListener logoutListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogoutEngine.logout(activity, logoutListener);

            }
        });
    }

    /**
     * Routes a payment result to payCallback; with a null callback it does nothing. requestCode 1
     * is checked first, so a resultCode of 4128 is only looked at for other request codes.
     */
    public static void onActivityForResult(final Activity activity, final int requestCode, final int resultCode, final Intent data, final PayListener payCallback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (payCallback != null) {
                    // For request 1, the resultCode extra decides: empty gives no callback,
                    // "success" in any letter case gives onPaySuccess, and any other text gives
                    // onPayCancel.
                    if (requestCode == 1) {
                        if (data != null) {
                            //获取交易结果
                            String respCode = data.getStringExtra("resultCode");
                            // resultCode失败状态码返回一般是网络异常等原因导致的交易状态未知，如需确认交易结果请调用查询接口
                            if (TextUtils.isEmpty(respCode)) {
                            } else if (respCode.equalsIgnoreCase("success")) {
// 支付信息提交成功，以交易查询为准，此处可不处理
                                payCallback.onPaySuccess(order);
                            } else {
// 支付失败
                                payCallback.onPayCancel();
                            }
                        }
                    } else if (resultCode == 4128 && data != null) {
                        // For resultCode 4128, the channel code in respCode wins. respMessage is
                        // parsed only when respCode is empty.
                        String respCode = data.getStringExtra("respCode");
                        String respMessage = data.getStringExtra("respMessage");
                        // respCode=01是msy回调成功的状态信息
                        if (!TextUtils.isEmpty(respCode)) {
                            // "01" reports success, and "00" or "-1" report failure. Any other
                            // non-empty code calls nothing.
                            if ("01".equals(respCode)) {
                                payCallback.onPaySuccess(order);
                            }
                            if ("00".equals(respCode)) {
                                payCallback.onPayFailed();
                            }
                            if ("-1".equals(respCode)) {
                                payCallback.onPayFailed();
                            }
                        } else if (!TextUtils.isEmpty(respMessage)) {
                            // The raw respMessage is parsed by PayResult, and only its status
                            // string is used to decide.
                            PayResult payResult = new PayResult(respMessage);
                            /***
                             * 对于返回的同步信息建议再商户后台再调用查询接口进行确认，而且应以异步信息为准
                             */
                            payResult.getResult();// 同步返回需要验证的信息
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // Status "9000" is success. "8000" (result still being confirmed)
                                // deliberately calls nothing, and any other status is a failure.
                                payCallback.onPaySuccess(order);
                            } else {
                                // 判断resultStatus 为非"9000"则代表可能支付失败
                                // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                if (TextUtils.equals(resultStatus, "8000")) {
                                } else {
                                    payCallback.onPayFailed();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    public static void onRequestPermissionsResult(final Activity activity, final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * The exit dialog builder handles the listener.
     */
    public static void exit(final Activity activity, final GameExitListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameExitDialogBuilder.builderGameExitDialog(activity, listener);
            }
        });
    }

    /**
     * PayManager gets the resume first. The floating menu comes back only if the stored preference
     * allows it, so a user center opened earlier keeps it hidden.
     */
    public static void onResume(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManager.onResume(activity);
                //显示悬浮窗
                if (SPValueHandler.isShowFloatMenu(activity)) {
                    FloatMenuManager.getInstance().showFloat();
                }
            }
        });

    }

    /**
     * The floating menu is hidden on every pause, whatever the preference says.
     */
    public static void onPause(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManager.onPause(activity);
                //隐藏悬浮窗
                FloatMenuManager.getInstance().hideFloat();
            }
        });

    }

    /**
     * Tears down PayManager state and the floating menu together; after this, showFloat needs the
     * menu to be created again.
     */
    public static void onDestroy(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayManager.onDestroy(activity);
                FloatMenuManager.getInstance().destroyFloat();
            }
        });

    }

}
