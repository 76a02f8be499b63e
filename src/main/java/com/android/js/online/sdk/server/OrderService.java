/*
 * Turns a game Order into a payment in two steps. requestOrder posts the order to the pay server
 * through TaskHandler. When the reply's errno is 0, pay builds the cashier's own Order: the
 * merchant fields come from the reply's data object, and the money, name and description come from
 * the game Order. It then opens the H5 cashier. The cashier's result is moved onto the UI thread
 * and reported to the Order's PayListener. A null, unparsable or nonzero-errno reply, or a failed
 * request, only shows a toast and never reaches the PayListener.
 */
package com.android.js.online.sdk.server;

import android.app.Activity;
import android.widget.Toast;

import com.android.js.online.sdk.bean.Order;
import com.android.js.online.sdk.builder.H5PayBuilder;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.ixsazo.spsdk.open.PayCallback;
import com.ixsazo.spsdk.open.PayManager;
import com.ixsazo.spsdk.open.StringConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderService {

    //在支付服务器生成订单, 再经msy收银台支付
    public static void requestOrder(final Activity activity, String payway, final Order order) {
        TaskHandler taskHandler = new TaskHandler(activity, "http://account.payserver.example/otherPay/getOtherOrder", new XLWRequestCallBack() {
            @Override
            public void onSucces(String data, String httpMessge) {
                LogUtils.d("222", "data:" + data);
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getInt throws JSONException when errno is missing or not a number. That
                        // exception is caught below and ends in the same toast as a nonzero errno.
                        if (jsonObject.getInt("errno") == 0) {
                            pay(activity, order, JSONParser.getDataJSONObject(jsonObject));
                            // Returning here keeps the failure toast below from showing after a
                            // successful handoff to the cashier.
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(activity, "生成订单号失败, 请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(String httpMessge) {
                Toast.makeText(activity, "生成订单失败，请检查网络设置后重试", Toast.LENGTH_SHORT).show();
            }

            // The wait-dialog hooks do nothing, so no progress is shown while the order request
            // runs.
            @Override
            public void doShowDialog() {
            }

            @Override
            public void doCloseDialog() {
            }
        });
        // Runs on TaskHandler's SINGLE_TASK_EXECUTOR. The form fields come from
        // H5PayBuilder.requestParam, built from the order and its uid.
        taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, H5PayBuilder.requestParam(activity, payway, order, order.getUid()));
    }

    private static void pay(final Activity activity, final Order order, JSONObject data) {
        com.ixsazo.spsdk.open.Order msyOrder = new com.ixsazo.spsdk.open.Order();
        msyOrder.setMerchant_id(JSONParser.getValueFromJSONObject(data, "merchant_id"));
        msyOrder.setApp_id(JSONParser.getValueFromJSONObject(data, "app_id"));
        // The server's token_id is used as the merchant order number on the cashier side.
        msyOrder.setMerchant_order_no(JSONParser.getValueFromJSONObject(data, "token_id"));
        msyOrder.setReturn_url(JSONParser.getValueFromJSONObject(data, "return_url"));
        // Money, name and description come from the game's Order, not from the server reply.
        msyOrder.setOrder_money(order.getMoney());
        msyOrder.setOrder_name(order.getProductName());
        msyOrder.setOrder_desc(order.getProductDesc());
        // 收银台的回调可能来自非UI线程
        PayManager.H5_PAY(activity, msyOrder, new PayCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Switching threads here means the PayListener methods run on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        order.getPayCallback().onPaySuccess(order);
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, String reason, Object... result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the user-cancel status counts as a cancel. Every other status is
                        // reported as a failure, and the reason text is not passed on.
                        if (statusCode == StringConstant.Result_User_Cancel) {
                            order.getPayCallback().onPayCancel();
                        } else {
                            order.getPayCallback().onPayFailed();
                        }
                    }
                });
            }
        });
    }
}
