package standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the company server of the platform layer (com.zalrinex.sdk.m, MReqPublic's host):
 * the login check of a channel (passport) token, which answers the company's own token; the
 * activation check, which knows no valid code and refuses every one; the customer-service page; and
 * the H5 cashier page, which shows the order and never pays it.
 */
public class CompanyStandIn {
    /** Tokens this server issued, with their uid. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public CompanyStandIn(StandInServer server) {
        server.route("/m/login", params -> {
            String passportToken = new JSONObject(params.getOrDefault("data", "{}")).optString("token");
            String uid = server.passportTokens.get(passportToken);
            if (uid == null) {
                return StandInServer.answer(1001, "token无效", null);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, uid);
            return StandInServer.answer(0, "", new JSONObject().put("uid", uid).put("token", token));
        });
        server.route("/m/active", params -> {
            String id = params.getOrDefault("id", "");
            String code = params.getOrDefault("code", "");
            if (id.isEmpty() || code.isEmpty()) {
                return StandInServer.answer(1002, "缺少激活参数", null);
            }
            StandInServer.log("activation of " + id + " with code " + code + " refused");
            return StandInServer.answer(0, "激活码无效", new JSONObject().put("result", 0));
        });
        server.route("/m/kefu", params -> page("客服中心", "用户: " + param(params, "user")
                + "<br>请描述您的问题, 客服会尽快回复.<br><button onclick=\"fmWebUtils.enClose()\">关闭</button>"));
        server.route("/m/pay", params -> page("收银台", "订单: " + param(params, "orderNo") + "<br>商品: "
                + param(params, "productName") + "<br>金额: " + param(params, "amount") + "<br>本地替身不收款, 订单保持未支付."));
    }

    /** A request parameter, escaped for the page. */
    private static String param(Map<String, String> params, String key) {
        return params.getOrDefault(key, "").replace("&", "&amp;").replace("<", "&lt;");
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
