package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the passport (sign-in) server, which can't be had here. It keeps accounts (name,
 * password hash as the SDK sends it, bound phone), issues tokens into StandInServer.passportTokens
 * and answers {errno, errmsg, data} computed from each request.
 */
public class PassportStandIn {
    static final int USER_EXISTS = 13002;
    static final int NO_USER = 13003;
    static final int WRONG_PASSWORD = 13004;
    static final int BAD_TOKEN = 11002;
    static final int BAD_INPUT = 10001;

    /** Whether logged-in players are asked for their real name; -Drealname=open on a manual run. */
    public volatile boolean realnameOpen = "open".equals(System.getProperty("realname"));
    private final StandInServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private int lastUid = 100000;

    static class Account {
        final String uid;
        final String username;
        String password;
        boolean realname;

        Account(String uid, String username, String password) {
            this.uid = uid;
            this.username = username;
            this.password = password;
        }
    }

    public PassportStandIn(StandInServer server) {
        this.server = server;
        server.route("/reguser/login", this::login);
        server.route("/reguser/register", this::register);
        server.route("/reguser/quickAccountRegister", this::quickAccountRegister);
        server.route("/reguser/isRealnameShow", this::isRealnameShow);
        server.route("/reguser/realnameVerify", this::realnameVerify);
    }

    private String login(Map<String, String> params) throws JSONException {
        Account account = accounts.get(String.valueOf(params.get("username")));
        if (account == null) {
            return StandInServer.answer(NO_USER, "用户不存在", null);
        }
        if (!account.password.equals(params.get("password"))) {
            return StandInServer.answer(WRONG_PASSWORD, "密码错误", null);
        }
        return StandInServer.answer(0, "登录成功", signIn(account));
    }

    private String register(Map<String, String> params) throws JSONException {
        String username = params.get("username");
        String password = params.get("password");
        if (isEmpty(username) || isEmpty(password) || !password.equals(params.get("confirm_password"))) {
            return StandInServer.answer(BAD_INPUT, "参数错误", null);
        }
        Account account = addAccount(username, password);
        if (account == null) {
            return StandInServer.answer(USER_EXISTS, "用户名已存在", null);
        }
        return StandInServer.answer(0, "注册成功", new JSONObject().put("uid", account.uid).put("username", username));
    }

    private String quickAccountRegister(Map<String, String> params) throws JSONException {
        if (isEmpty(params.get("password"))) {
            return StandInServer.answer(BAD_INPUT, "参数错误", null);
        }
        Account account = null;
        for (int n = accounts.size() + 1; account == null; n++) {
            account = addAccount("xl" + (100000 + n), params.get("password"));
        }
        return StandInServer.answer(0, "注册成功", new JSONObject().put("uid", account.uid).put("username", account.username));
    }

    private String isRealnameShow(Map<String, String> params) throws JSONException {
        Account account = byToken(params.get("token"));
        if (account == null) {
            return StandInServer.answer(BAD_TOKEN, "登录已失效", null);
        }
        String show = realnameOpen && !account.realname ? "open" : "close";
        return StandInServer.answer(0, "", new JSONObject().put("is_realname_show", show));
    }

    private String realnameVerify(Map<String, String> params) throws JSONException {
        Account account = byToken(params.get("token"));
        if (account == null) {
            return StandInServer.answer(BAD_TOKEN, "登录已失效", null);
        }
        String cardId = String.valueOf(params.get("cardId"));
        if (isEmpty(params.get("realName")) || !cardId.matches("\\d{15}|\\d{17}[0-9X]")) {
            return StandInServer.answer(BAD_INPUT, "身份信息不合法", null);
        }
        account.realname = true;
        return StandInServer.answer(0, "认证成功", null);
    }

    /** Creates an account with this name and password hash; null when the name is taken. */
    public synchronized Account addAccount(String username, String password) {
        if (accounts.containsKey(username)) {
            return null;
        }
        Account account = new Account(String.valueOf(++lastUid), username, password);
        accounts.put(username, account);
        StandInServer.log("account " + username + " uid " + account.uid);
        return account;
    }

    // issues a token for the account: {uid, username, gamegs_token}
    private JSONObject signIn(Account account) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.passportTokens.put(token, account.uid);
        return new JSONObject().put("uid", account.uid).put("username", account.username).put("gamegs_token", token);
    }

    private Account byToken(String token) {
        String uid = token == null ? null : server.passportTokens.get(token);
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
