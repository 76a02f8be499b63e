package standin;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.utils.Encrypter;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the pay server (account.payserver.example: pay way, pay pages, orders) and for the
 * pay vendors' servers (the msy cashier page, the wft and heepay order queries), which can't be had
 * here. A billing stand-in: each order it creates goes into StandInServer.orders unpaid ("paid" is
 * "false"; only test code sets it "true"), and no page it serves offers a way to pay.
 */
public class PayStandIn {
    /** The pay way /GetPay/getThreePay answers: msy, wft, heepay or an H5 way; -Dpayway=... on a manual run. */
    public volatile String payway = System.getProperty("payway", "msy");
    private final StandInServer server;

    public PayStandIn(StandInServer server) {
        this.server = server;
        server.route("/GetPay/getThreePay", this::threePay);
        server.route("/pay.html", params -> payPage("column"));
        server.route("/pay_landscape.html", params -> payPage("row"));
        server.route("/otherPay/getOtherOrder", this::otherOrder);
        server.route("/addressdir", this::addressdir);
        server.route("/msy/cashier", this::cashier);
        server.route("/pay/query", this::query);
    }

    private String threePay(Map<String, String> params) throws JSONException {
        if (isEmpty(params.get("gamegs_key"))) {
            return StandInServer.answer(1, "缺少参数gamegs_key", null);
        }
        return new JSONObject().put("errno", 0).put("payway", payway)
                .put("addressdir", "http://account.payserver.example/addressdir").toString();
    }

    /** The SDK pay ways' page: the game calls goodsData(...); the choice is a link to one of the three schemes. */
    private static String payPage(String direction) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>选择支付方式</title><script>"
                + "function goodsData(name,count,money,payway){document.getElementById('goods').textContent=name+' x'+count+'  '+money+'元';}"
                + "</script></head><body><p id=\"goods\"></p><div style=\"display:flex;flex-direction:" + direction + "\">"
                + "<a href=\"" + Constants.API_ALIPAY + "\">支付宝</a> <a href=\"" + Constants.API_WEIXI + "\">微信支付</a> "
                + "<a href=\"" + Constants.API_QQPAY + "\">QQ钱包</a></div></body></html>";
    }

    private String otherOrder(Map<String, String> params) throws Exception {
        String refusal = refusal(params, true);
        if (refusal != null) {
            return StandInServer.answer(1, refusal, null);
        }
        Map<String, String> order = newOrder(params);
        JSONObject data = new JSONObject().put("token_id", order.get("token_id"));
        if ("heepay".equals(payway)) {
            data.put("AgentID", agentId(params.get("gamegs_key"))).put("AgentBillID", order.get("id"));
        }
        if (Constants.PAY_MSY.equals(params.get("feeway"))) {
            data.put("merchant_id", agentId(params.get("gamegs_key"))).put("app_id", params.get("gamegs_key"))
                    .put("return_url", "http://account.payserver.example/msy/return?id=" + order.get("id"));
        }
        return StandInServer.answer(0, "", data);
    }

    /** The H5 ways' page: keeps the order; its wallet links need an app that is not here; it can only be closed. */
    private String addressdir(Map<String, String> params) throws Exception {
        String refusal = refusal(params, false);
        String body;
        if (refusal != null) {
            body = "<p>订单创建失败: " + StandInServer.html(refusal) + "</p>";
        } else {
            Map<String, String> order = newOrder(params);
            body = "<p>" + StandInServer.html(order.get("propName")) + "  " + StandInServer.html(order.get("money")) + "元</p>"
                    + "<a href=\"weixin://wap/pay?prepay_id=" + order.get("token_id") + "\">微信支付</a> "
                    + "<a href=\"alipays://platformapi/startApp?appId=20000067&token=" + order.get("token_id") + "\">支付宝</a> ";
        }
        return StandInServer.page("H5支付", body + "<a href=\"http://passport.sdk.example/close.html\">关闭</a>");
    }

    /** The msy cashier: shows the order and offers no way to pay; a paid order reports 0000 at once. */
    private String cashier(Map<String, String> params) {
        Map<String, String> order = find(params.get("merchant_order_no"));
        if (order == null || !order.get("money").equals(params.get("order_money"))) {
            return StandInServer.page("收银台", "<p>订单不存在</p><button onclick=\"" + StandInServer.html(hfpayDone("1001", "订单不存在")) + "\">返回</button>");
        }
        if (Boolean.parseBoolean(order.get("paid"))) {
            return StandInServer.page("收银台", "<script>" + hfpayDone("0000", "支付成功") + "</script>");
        }
        return StandInServer.page("收银台", "<p>" + StandInServer.html(order.get("propName")) + "  " + StandInServer.html(order.get("money")) + "元</p><p>此收银台不提供付款方式</p>"
                + "<button onclick=\"" + StandInServer.html(hfpayDone("1002", "订单未支付")) + "\">返回</button>");
    }

    /** The wft and heepay SDKs ask here whether the order of a token (and heepay bill) is paid. */
    private String query(Map<String, String> params) throws JSONException {
        Map<String, String> order = find(params.get("token_id"));
        if (order == null || params.containsKey("AgentBillID") && !order.get("id").equals(params.get("AgentBillID"))) {
            return StandInServer.answer(1, "订单不存在", null);
        }
        return StandInServer.answer(0, "", new JSONObject().put("paid", Boolean.parseBoolean(order.get("paid"))));
    }

    /** Why an order request is refused, or null: a required value is missing or the sign does not match. */
    private static String refusal(Map<String, String> params, boolean needsFeeway) throws Exception {
        for (String key : new String[] {"gamegs_key", "gameUserId", "gameOrderId", "totalfee", "sign", "feeway"}) {
            if (isEmpty(params.get(key)) && (needsFeeway || !key.equals("feeway"))) {
                return "缺少参数" + key;
            }
        }
        String sign = Encrypter.doMD5EncodeWithUppercase(params.get("gamegs_key") + params.get("gameOrderId") + params.get("gameUserId") + Constants.API_KEY_SECRET_KEY);
        return sign.equals(params.get("sign")) ? null : "签名错误";
    }

    private synchronized Map<String, String> newOrder(Map<String, String> params) {
        Map<String, String> order = new HashMap<>();
        order.put("id", String.valueOf(server.orders.size() + 1));
        order.put("token_id", UUID.randomUUID().toString().replace("-", ""));
        order.put("uid", params.get("gameUserId"));
        order.put("gameOrderId", params.get("gameOrderId"));
        order.put("money", params.get("totalfee"));
        order.put("propName", params.get("name"));
        order.put("feeway", params.get("feeway"));
        order.put("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.put("paid", "false");
        server.orders.add(order);
        StandInServer.log("order " + order);
        return order;
    }

    private Map<String, String> find(String tokenId) {
        for (Map<String, String> order : server.orders) {
            if (order.get("token_id").equals(tokenId)) {
                return order;
            }
        }
        return null;
    }

    private static String agentId(String gamegsKey) throws Exception {
        return Encrypter.doMD5EncodeWithUppercase(gamegsKey).substring(0, 8);
    }

    /** The page's call of MsyPayActivity's JavaScript bridge. */
    private static String hfpayDone(String code, String msg) {
        return "app.hfpay_done('{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}')";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
