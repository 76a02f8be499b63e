/*
 * Fetches the server-chosen payment channel for a game order and drives the payment UI that
 * follows. In getThreePay's response, "msy" goes straight to OrderService, "wft" or "heepay" open
 * a full-screen WebView dialog with a pay page whose link taps pick Alipay, WeChat or QQ, and any
 * other non-empty value hands the dialog to H5PayBuilder. Once the pay page loads, the order is
 * pushed into it through the page's goodsData function. A pay-link tap runs requestOrder, which
 * gets a token and starts the matching payment plugin. The floating menu is hidden while the
 * dialog is up and shown again when a plugin starts or order creation fails.
 */
package com.android.js.online.sdk.builder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.js.online.sdk.bean.Order;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.net.TaskHandler;
import com.android.js.online.sdk.net.XLWRequestCallBack;
import com.android.js.online.sdk.server.OrderService;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.JSONParser;
import com.android.js.online.sdk.utils.LogUtils;
import com.android.js.online.sdk.utils.PackageInfoGetter;
import com.android.js.online.sdk.utils.PhoneInfoGetter;
import com.android.js.online.sdk.utils.ReadConfig;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.belrilor.android.gamedata.sdk.net.HttpRequester;
import com.heepay.plugin.api.HeepayPlugin;
import com.privatra.pay.MainApplication;
import com.privatra.pay.activity.PayPlugin;
import com.privatra.pay.bean.RequestMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helper: every member is static, and the dialogs and requests it creates keep their
 * state in local variables and anonymous callbacks.
 */
public class PayDialogBuilder {

    /**
     * Internal pay-type keys. shouldOverrideUrlLoading produces the first three from link URLs,
     * and payWFT and payHeepay turn them into each plugin's own codes; PAY_MINI_PROGRAM is only
     * matched in payWFT.
     */
    private static final String ALIPAY = "alipay";
    private static final String WXPAY = "wxpay";
    private static final String QQPAY = "qqpay";
    private static final String PAY_MINI_PROGRAM = "program";

    //获取支付方式
    public static void requestPayType(Activity activity, Order order){
        // Public entry point. The dialog is only built after the getThreePay request answers, so
        // nothing is shown synchronously here.
        getThreePay(activity, order);
    }

    private static void buildPayDialog(final Activity activity, final Order order, final String payway, JSONObject jsonObject) throws JSONException {
        // The hidden state is saved as well as applied, so the floating menu stays hidden until a
        // later setFloatMenuState(true) call.
        SPValueHandler.setFloatMenuState(activity, false);
        FloatMenuManager.getInstance().hideFloat();
        final Dialog payDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLWDialogFull"));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_pay_dialog"), null);
        WebView webView = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "wv"));
        final ProgressBar mPb = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "pb"));
        ImageButton returnGameBtn = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_pay_returnGameBtn"));
        // Only these two channels use the native-plugin flow below; requestOrder and its
        // payWFT/payHeepay split depend on payway being one of them.
        if ("wft".equals(payway) || "heepay".equals(payway)){
            //SDK支付
            initSDKPayView(activity, webView, mPb, order, payDialog, payway);
            // The landscape page is loaded when PhoneInfoGetter.isScreenChange reports true;
            // otherwise the portrait page loads. The URL goes through HttpRequester.toServer
            // first.
            if (PhoneInfoGetter.isScreenChange(activity)) {
                //横屏页面
                webView.loadUrl(HttpRequester.toServer(activity, "http://account.payserver.example/pay_landscape.html"));
            } else {
                webView.loadUrl(HttpRequester.toServer(activity, "http://account.payserver.example/pay.html"));
            }
        }else{
            //h5支付
            String addressdir = jsonObject.getString("addressdir");
            H5PayBuilder.initH5PayView(activity, webView, mPb, order, payDialog, payway, order.getUid(), addressdir);
        }
        // The return button does not close the pay dialog itself. It opens a confirmation, which
        // dismisses payDialog only if the player confirms.
        returnGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayExitDialogBuilder.buildPayExitDialog(activity, payDialog);
            }
        });
        payDialog.setContentView(view);
        payDialog.setCanceledOnTouchOutside(false);
        // With both flags off, neither the back key nor an outside touch closes the dialog, so
        // leaving goes through the exit confirmation or requestOrder's dismiss.
        payDialog.setCancelable(false);
        payDialog.show();
    }

    private static void getThreePay(final Activity activity, final Order order){
        // Request identifies the game and site from config values plus the app version and
        // platform; the server's JSON answer carries "payway" and, for H5 channels, "addressdir".
        Map<String, String> paras = new HashMap<>();
        paras.put("gamegs_key", ReadConfig.getValue(activity, "gamegs_key"));
        paras.put("sitename", ReadConfig.getValue(activity, "sitename"));
        paras.put("ver", PackageInfoGetter.getAppVersionName(activity));
        paras.put("platform", "android");
        TaskHandler taskHandler = new TaskHandler(activity, "http://account.payserver.example/GetPay/getThreePay", new XLWRequestCallBack() {
            // Kept as a field of the callback so doCloseDialog dismisses the same dialog that
            // doShowDialog created. The null check covers a close without a prior show.
            private Dialog loadingDialog;
            @Override
            public void onSucces(String data, String httpMessge) {
                LogUtils.d("222", "data:" + data);
                if (data != null){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String payway = jsonObject.getString("payway");
                        // An empty payway does nothing: no dialog, no toast. A response without
                        // "payway" throws and is only printed.
                        if (!TextUtils.isEmpty(payway)){
                            if ("msy".equals(payway)){
                                OrderService.requestOrder(activity, payway, order);
                            }else{
                                buildPayDialog(activity, order, payway, jsonObject);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(activity, "获取支付类型失败，请检查网络设置后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String httpMessge) {
                // Failures reuse the null-data branch, so a network error and an empty response
                // both show the same retry toast.
                onSucces(null, httpMessge);
            }

            @Override
            public void doShowDialog() {
                loadingDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
                loadingDialog.setCancelable(false);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
                ((TextView)dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"))).setText("加载数据...");
                loadingDialog.setContentView(dialogView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            public void doCloseDialog() {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        // Both requests in this class run on TaskHandler.SINGLE_TASK_EXECUTOR, with the parameter
        // map passed as the task argument.
        taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
    }

    /**
     * Configures the WebView for the local pay page. JavaScript must be enabled for goodsData to
     * be called after load. Link taps are turned into order requests rather than navigations.
     */
    private static void initSDKPayView(final Activity activity, final WebView webView, final ProgressBar mPb, final Order order, final Dialog payDialog, final String payway) {
        webView.requestFocus();
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        WebSettings web = webView.getSettings();
        web.setUseWideViewPort(true);//将图片调整到适合webview的大小
        web.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        web.setSaveFormData(true);// 保存表单数据
        web.setJavaScriptEnabled(true);// 是否支持Javascript
        web.setGeolocationEnabled(true);// 启用地理定位
        web.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every dialog open fetch the pay page again instead of reusing a
        // stored copy.
        web.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web.setBuiltInZoomControls(true);//设置为可调整大小
        web.setDomStorageEnabled(true);//设置适应Html5
        web.setDatabaseEnabled(true);
        web.setDefaultTextEncodingName("utf-8");

        webView.setWebChromeClient(new WebChromeClient() {});
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden only once the page has finished, and the order data
                // is injected at that point too, because goodsData only exists after the page's
                // script has loaded.
                mPb.setVisibility(View.GONE);
                // On KitKat (API 19) and later, evaluateJavascript runs the call directly; older
                // versions fall back to loading a javascript: URL with the same call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    callEvaluateJavascript(webView, order, payway);
                } else {
                    callMethod(webView, order, payway);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(url);
                String payType = "";
                if ("blipay://blipay.com".equals(url)){
                    payType = ALIPAY;
                }else if ("wxpay://wxpay.com".equals(url)){
                    payType = WXPAY;
                }else if ("qqpay://qqpay.com".equals(url)){
                    payType = QQPAY;
                }
                requestOrder(activity, payType, order, payDialog, payway);
                return true;
            }
        });
    }

    // 转义后放入JS单引号字符串
    private static String escapeJs(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // The backslash is handled in its own case so each backslash in the input is
                // doubled once, keeping later escapes from being undone.
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void callMethod(WebView webView, Order order, String payway) {
        // Builds goodsData('name','count','money','payway'); for example product "Gold", count 10,
        // money 6 and payway wft give goodsData('Gold','10','6','wft').
        String call = "javascript:goodsData('" + escapeJs(order.getProductName()) + "','" + escapeJs(order.getCount()) + "','" + escapeJs(order.getMoney()) + "','" + escapeJs(payway) + "')";
        webView.loadUrl(call);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void callEvaluateJavascript(WebView webView, Order order, String payway) {
        String call = "goodsData('" + escapeJs(order.getProductName()) + "','" + escapeJs(order.getCount()) + "','" + escapeJs(order.getMoney()) + "','" + escapeJs(payway) + "')";
        // The callback ignores the result; the page only needs the call to run.
        webView.evaluateJavascript(call, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    /**
     * Creates the server-side order for the chosen pay type and starts the matching plugin.
     * payDialog is dismissed at the end of onSucces after the try/catch, so it closes on success,
     * on any error path and on a JSON parse failure.
     */
    private static void requestOrder(final Activity activity, final String payType, final Order order, final Dialog payDialog, final String payway){
        Map<String, String> paras = H5PayBuilder.requestParam(activity, payType, order, order.getUid());
        TaskHandler taskHandler = new TaskHandler(activity, "http://account.payserver.example/otherPay/getOtherOrder", new XLWRequestCallBack() {
            private Dialog loadingDialog;
            @Override
            public void onSucces(String data, String httpMessge) {
                LogUtils.d("222", "data:" + data);
                if (data != null){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // errno 0 means success; any other code shows the failure toast and
                        // restores the floating menu.
                        int msgCode = jsonObject.getInt("errno");
                        if (msgCode == 0){
                            JSONObject datas = JSONParser.getDataJSONObject(jsonObject);
                            String token_id = JSONParser.getValueFromJSONObject(datas, "token_id");
                            if (!TextUtils.isEmpty(token_id)) {
                                // payway here can only be wft or heepay, since initSDKPayView,
                                // which leads to this request, is only set up for those two.
                                if ("wft".equals(payway)){
                                    payWFT(activity, token_id, payType, payway);
                                }else if ("heepay".equals(payway)){
                                    // getString throws JSONException if either key is missing,
                                    // which skips the plugin call and is only printed before the
                                    // dialog is dismissed.
                                    String agentBillID = datas.getString("AgentBillID");
                                    String agentID = datas.getString("AgentID");
                                    payHeepay(activity, token_id, payType, payway, agentBillID, agentID);
                                }
                            }else{
                                SPValueHandler.setFloatMenuState(activity, true);
                                FloatMenuManager.getInstance().showFloat();
                                Toast.makeText(activity, "生成订单号失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            SPValueHandler.setFloatMenuState(activity, true);
                            FloatMenuManager.getInstance().showFloat();
                            Toast.makeText(activity, "生成订单号失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    SPValueHandler.setFloatMenuState(activity, true);
                    FloatMenuManager.getInstance().showFloat();
                    Toast.makeText(activity, "生成订单失败，请检查网络设置后重试", Toast.LENGTH_SHORT).show();
                }
                payDialog.dismiss();
            }

            @Override
            public void onFail(String httpMessge) {
                // A failed request follows the null-data path, giving the network toast, the menu
                // restore and the dismiss.
                onSucces(null, httpMessge);
            }

            @Override
            public void doShowDialog() {
                loadingDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "XLMDialogWindow"));
                loadingDialog.setCancelable(false);
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogView = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_verify_loading"), null);
                ((TextView)dialogView.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_describe"))).setText("正在生成订单...");
                loadingDialog.setContentView(dialogView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            @Override
            public void doCloseDialog() {
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });
        taskHandler.executeOnExecutor(TaskHandler.SINGLE_TASK_EXECUTOR, paras);
    }

    private static void payWFT(Activity activity, String token_id, String payType, final String payway) {
        // A request message carrying the server token and a trade type chosen from payType is
        // handed to PayPlugin.unifiedH5Pay.
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(token_id);
        if (ALIPAY.equals(payType)){
            msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
        }else if (WXPAY.equals(payType)){
            msg.setTradeType(MainApplication.PAY_WX_WAP);
        }else if (QQPAY.equals(payType)){
            msg.setTradeType(MainApplication.PAY_QQ_WAP);
            // QQ payment also gets a scheme URI, which the plugin uses as the app's return address
            // after payment.
            msg.setSchemeUri("payscheme://payResult:8888");
        }else if (PAY_MINI_PROGRAM.equals(payType)){
            msg.setTokenId(token_id);
            msg.setAppId("wx1111111");//商家的公众号ID
            msg.setMiniProgramId("gh_1111");//小程序原始ID
            // Per the existing note, 0 selects the release build of the mini program.
            msg.setMiniProgramType(0);//大于等于0，如0正式版，1开发版，2体验官版
            msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
        }
        PayPlugin.unifiedH5Pay(activity, msg);
        // The floating menu is restored right after the plugin is started, without waiting for a
        // payment result.
        SPValueHandler.setFloatMenuState(activity, true);
        FloatMenuManager.getInstance().showFloat();
    }

    private static void payHeepay(Activity activity, String token_id, String payType, String payway, String agentBillID, String agentID){
        // Maps the internal key to Heepay's numeric channel code; an unmatched payType is passed
        // on unchanged.
        if (ALIPAY.equals(payType)){
            payType = "22";
        }else if (WXPAY.equals(payType)){
            payType = "30";
        }else if (QQPAY.equals(payType)){
            payType = "10";
        }
        // Heepay takes one comma-joined string; token t1, agent A, bill B and alipay give
        // "t1,A,22" preceded by the token, that is "t1,A,B,22".
        HeepayPlugin.pay(activity, token_id + "," + agentID + "," + agentBillID + "," + payType);
        SPValueHandler.setFloatMenuState(activity, true);
        FloatMenuManager.getInstance().showFloat();
    }
}
