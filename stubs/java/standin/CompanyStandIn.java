package standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the company server of the platform layer (com.zalrinex.sdk.m, MReqPublic's host):
 * the login check of a channel (passport) token, which answers the company's own token.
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
    }
}
