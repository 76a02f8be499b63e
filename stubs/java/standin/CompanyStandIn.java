package standin;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the company server of the platform layer (com.zalrinex.sdk.m, MReqPublic's host):
 * the login check of a channel (passport) token, which answers the company's own token; the
 * activation check, which knows no valid code and refuses every one; the customer-service page; and
 * the H5 cashier page, which shows the order and never pays it.
 */
public class CompanyStandIn {
    public CompanyStandIn(StandInServer server) {
        server.route("/m/login", params -> {
            String passportToken = new JSONObject(params.getOrDefault("data", "{}")).optString("token");
            String uid = server.passportTokens.get(passportToken);
            if (uid == null) {
                return StandInServer.answer(1001, "token无效", null);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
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
        server.route("/m/kefu", params -> StandInServer.page("客服中心", "<h3>客服中心</h3>用户: " + StandInServer.html(params.getOrDefault("user", ""))
                + "<br>请描述您的问题, 客服会尽快回复.<br><button onclick=\"fmWebUtils.enClose()\">关闭</button>"));
        server.route("/m/pay", params -> StandInServer.page("收银台", "<h3>收银台</h3>订单: " + StandInServer.html(params.getOrDefault("orderNo", "")) + "<br>商品: "
                + StandInServer.html(params.getOrDefault("productName", "")) + "<br>金额: " + StandInServer.html(params.getOrDefault("amount", "")) + "<br>本地替身不收款, 订单保持未支付."));
    }
}
