package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
    static final int WRONG_CODE = 13017;
    static final int PHONE_TAKEN = 13018;
    static final int NOT_THE_BOUND_PHONE = 13019;
    static final int RECORD_PAGE = 10;

    /** Whether logged-in players are asked for their real name; -Drealname=open on a manual run. */
    public volatile boolean realnameOpen = "open".equals(System.getProperty("realname"));
    private final StandInServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The SMS code last sent to each phone. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** The feedback received, each {uid, title, content}. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private int lastUid = 100000;

    static class Account {
        final String uid;
        final String username;
        String password;
        String tel;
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
        server.route("/reguser/isRealnameShow", withAccount(this::isRealnameShow));
        server.route("/reguser/realnameVerify", withAccount(this::realnameVerify));
        server.route("/reguser/sendRegisterMsg", params -> sendCode(params.get("tel")));
        server.route("/reguser/quickMobileLogin", this::quickMobileLogin);
        server.route("/reguser/sendPwdMsg", params -> byTel(params.get("tel")) == null
                ? StandInServer.answer(NO_USER, "手机号不存在", null) : sendCode(params.get("tel")));
        server.route("/reguser/resetTelPassword", this::resetTelPassword);
        server.route("/reguser/quickSendMsg", this::quickSendMsg);
        server.route("/reguser/quickAddTel", this::quickAddTel);
        server.route("/user/logout", this::logout);
        server.route("/reguser/checkAllAppend", withAccount(this::checkAllAppend));
        server.route("/reguser/sendMsg", withAccount(this::sendMsg));
        server.route("/reguser/removeAppend", withAccount(this::removeAppend));
        server.route("/feedback/add", withAccount(this::addFeedback));
        server.route("/union/record", this::record);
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

    private String isRealnameShow(Account account, Map<String, String> params) throws JSONException {
        String show = realnameOpen && !account.realname ? "open" : "close";
        return StandInServer.answer(0, "", new JSONObject().put("is_realname_show", show));
    }

    private String realnameVerify(Account account, Map<String, String> params) throws JSONException {
        String cardId = String.valueOf(params.get("cardId"));
        if (isEmpty(params.get("realName")) || !cardId.matches("\\d{15}|\\d{17}[0-9X]")) {
            return StandInServer.answer(BAD_INPUT, "身份信息不合法", null);
        }
        account.realname = true;
        return StandInServer.answer(0, "认证成功", null);
    }

    /** Logs in the phone's account with its SMS code, creating it (named by the phone) at its first login. */
    private String quickMobileLogin(Map<String, String> params) throws JSONException {
        String tel = params.get("tel");
        if (!checkCode(tel, params.get("captcha")) || isEmpty(params.get("password"))) {
            return StandInServer.answer(WRONG_CODE, "验证码错误", null);
        }
        Account account = byTel(tel);
        if (account == null) {
            account = addAccount(tel, params.get("password"));
            if (account == null) {
                return StandInServer.answer(USER_EXISTS, "用户名已存在", null);
            }
            account.tel = tel;
        }
        account.password = params.get("password");
        return StandInServer.answer(0, "登录成功", signIn(account));
    }

    /** Type 1: a logged-in player's new password, with the old one; type 2: the password of a phone's account, with its SMS code. */
    private String resetTelPassword(Map<String, String> params) throws Exception {
        if ("1".equals(params.get("type"))) {
            return withAccount(this::changePassword).answer(params);
        }
        Account account = byTel(params.get("uservalue"));
        if (!"2".equals(params.get("type")) || !"telephone".equals(params.get("usertype")) || isEmpty(params.get("password"))) {
            return StandInServer.answer(BAD_INPUT, "参数错误", null);
        }
        if (account == null) {
            return StandInServer.answer(NO_USER, "手机号不存在", null);
        }
        if (!checkCode(account.tel, params.get("verify"))) {
            return StandInServer.answer(WRONG_CODE, "验证码错误", null);
        }
        account.password = params.get("password");
        return StandInServer.answer(0, "修改成功", new JSONObject().put("username", account.username));
    }

    private String changePassword(Account account, Map<String, String> params) throws JSONException {
        if (!account.password.equals(params.get("verify")) || isEmpty(params.get("password"))) {
            return StandInServer.answer(WRONG_PASSWORD, "原密码错误", null);
        }
        account.password = params.get("password");
        return StandInServer.answer(0, "修改成功", new JSONObject().put("username", account.username));
    }

    private String quickSendMsg(Map<String, String> params) throws JSONException {
        if (byUid(params.get("uid")) == null) {
            return StandInServer.answer(NO_USER, "用户不存在", null);
        }
        if (byTel(params.get("tel")) != null) {
            return StandInServer.answer(PHONE_TAKEN, "该手机号已被绑定", null);
        }
        return sendCode(params.get("tel"));
    }

    private String quickAddTel(Map<String, String> params) throws JSONException {
        Account account = byUid(params.get("uid"));
        if (account == null) {
            return StandInServer.answer(NO_USER, "用户不存在", null);
        }
        if (!checkCode(params.get("tel"), params.get("captcha"))) {
            return StandInServer.answer(WRONG_CODE, "验证码错误", null);
        }
        account.tel = params.get("tel");
        return StandInServer.answer(0, "绑定成功", null);
    }

    private String logout(Map<String, String> params) throws JSONException {
        String token = params.get("token");
        if (token == null || server.passportTokens.remove(token) == null) {
            return StandInServer.answer(BAD_TOKEN, "登录已失效", null);
        }
        return StandInServer.answer(0, "注销成功", null);
    }

    /** What the account has bound: telephone "1" and its number, or "0". */
    private String checkAllAppend(Account account, Map<String, String> params) throws JSONException {
        return StandInServer.answer(0, "", new JSONObject().put("telephone", account.tel == null ? "0" : "1")
                .put("telno", account.tel == null ? "" : account.tel));
    }

    /** The code for unbinding goes to the bound phone only. */
    private String sendMsg(Account account, Map<String, String> params) throws JSONException {
        if (account.tel == null || !account.tel.equals(params.get("tel"))) {
            return StandInServer.answer(NOT_THE_BOUND_PHONE, "该手机号不是账号绑定的手机号", null);
        }
        return sendCode(account.tel);
    }

    private String removeAppend(Account account, Map<String, String> params) throws JSONException {
        if (!"telephone".equals(params.get("type")) || !checkCode(account.tel, params.get("captcha"))) {
            return StandInServer.answer(WRONG_CODE, "验证码错误", null);
        }
        account.tel = null;
        return StandInServer.answer(0, "解绑成功", null);
    }

    private String addFeedback(Account account, Map<String, String> params) throws JSONException {
        String content = params.get("content");
        if (isEmpty(content) || content.length() > 512) {
            return StandInServer.answer(BAD_INPUT, "反馈内容应为1到512个字", null);
        }
        Map<String, String> received = new HashMap<>();
        received.put("uid", account.uid);
        received.put("title", String.valueOf(params.get("title")));
        received.put("content", content);
        feedback.add(received);
        StandInServer.log("feedback " + received);
        return StandInServer.answer(0, "感谢您的反馈", null);
    }

    /** The account server's order record: the user's paid orders, newest first, RECORD_PAGE at a time below lastID. */
    private String record(Map<String, String> params) throws JSONException {
        long lastId = Long.parseLong(params.get("lastID") == null ? "-1" : params.get("lastID"));
        List<Map<String, String>> paid = new ArrayList<>();
        for (Map<String, String> order : server.orders) {
            if (order.get("uid") != null && order.get("uid").equals(params.get("gameUserId"))
                    && Boolean.parseBoolean(order.get("paid")) && (lastId < 0 || Long.parseLong(order.get("id")) < lastId)) {
                paid.add(order);
            }
        }
        Collections.sort(paid, (a, b) -> Long.compare(Long.parseLong(b.get("id")), Long.parseLong(a.get("id"))));
        JSONArray rows = new JSONArray();
        for (Map<String, String> order : paid.subList(0, Math.min(RECORD_PAGE, paid.size()))) {
            rows.put(new JSONObject().put("userid", order.get("uid")).put("gamename", params.get("gamegs_key"))
                    .put("money", order.get("money")).put("paytime", order.get("paytime"))
                    .put("id", order.get("id")).put("propName", order.get("propName")));
        }
        return StandInServer.answer(0, "", rows);
    }

    /** Sends a new random SMS code to the phone (printed to the log) and keeps it for the check. */
    private String sendCode(String tel) throws JSONException {
        if (tel == null || !tel.matches("1\\d{10}")) {
            return StandInServer.answer(BAD_INPUT, "手机号码格式有误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        StandInServer.log("SMS code for " + tel + ": " + code);
        return StandInServer.answer(0, "发送成功", null);
    }

    /** The SMS code last sent to the phone, or null. */
    public String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    // a right code is used up
    private boolean checkCode(String tel, String code) {
        return tel != null && code != null && smsCodes.remove(tel, code);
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

    /** A logged-in player's request: answered for the account of its token, refused without one. */
    private interface AccountRoute {
        String answer(Account account, Map<String, String> params) throws Exception;
    }

    private StandInServer.Route withAccount(AccountRoute route) {
        return params -> {
            Account account = byToken(params.get("token"));
            return account == null ? StandInServer.answer(BAD_TOKEN, "登录已失效", null) : route.answer(account, params);
        };
    }

    private Account byToken(String token) {
        return byUid(token == null ? null : server.passportTokens.get(token));
    }

    private Account byUid(String uid) {
        for (Account account : accounts.values()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private Account byTel(String tel) {
        for (Account account : accounts.values()) {
            if (tel != null && tel.equals(account.tel)) {
                return account;
            }
        }
        return null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
