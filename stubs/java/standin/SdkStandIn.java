package standin;

import com.zalrinex.sdk.s.core.http.RequestUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the company server of the own SDK (com.zalrinex.sdk.s, RequestUrls' host): the init
 * answer with the SDK settings and page addresses, the accounts (login by password, token or SMS
 * code, register by name or phone, bound phone, password reset), the page-shown reports, the
 * pages (the real-name page shows the user of the token and a form) and the exit ad image. Accounts, codes and
 * tokens live in memory; SMS codes are only logged.
 */
public class SdkStandIn {

    /** One account: a name account, or a phone account whose name is its phone number. */
    public static class Account {
        public final String uid;
        public final String uname;
        public String pwd;
        public String phone = "";

        Account(String uid, String uname, String pwd) {
            this.uid = uid;
            this.uname = uname;
            this.pwd = pwd;
        }
    }

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** SMS codes sent, by "type:phone". */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Tokens issued, with the account name. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Page-shown reports received (submitSdkAction), oldest first. */
    public final List<String> actions = new CopyOnWriteArrayList<>();
    /** Pages whose address the init answer gives. */
    public final List<String> pages = new CopyOnWriteArrayList<>(Arrays.asList(
            "agreement", "usercenter", "message", "gift", "kefu", "bbs", "game_center", "exit_url", "real_name"));
    /** "1" shows the float menu's "change user". */
    public volatile String floatSwitch = "1";
    private final AtomicInteger uids = new AtomicInteger(20000);
    private final Random random = new Random();

    public SdkStandIn(StandInServer server) {
        server.route("/s/init", params -> {
            if (params.getOrDefault("gid", "").isEmpty() || params.getOrDefault("gkey", "").isEmpty()) {
                return StandInServer.answer(1001, "游戏id或key为空", null);
            }
            JSONObject urls = new JSONObject();
            for (String page : pages) {
                urls.put(page, RequestUrls.HOST + "/s/page/" + page);
            }
            urls.put("exit_image", RequestUrls.HOST + "/s/exit_ad.png");
            return StandInServer.answer(0, "", new JSONObject().put("float_switch", floatSwitch)
                    .put("float_position", 1).put("urls", urls));
        });
        for (String page : pages) {
            server.route("/s/page/" + page, params -> {
                String user = "real_name".equals(page) ? tokens.get(params.getOrDefault("token", "")) : params.get("uname");
                // the real-name page's form: sending it closes the page through the SDK's JS object
                String form = "real_name".equals(page) && user != null ? "<form onsubmit=\"fmWebUtils.enClose();return false\">"
                        + "姓名 <input name=\"name\"><br>身份证号 <input name=\"idcard\"><br><button>提交</button></form>" : "";
                return StandInServer.page(page, "<h3>" + page + "</h3>" + (user == null ? "请先登录" : "用户: " + StandInServer.html(user)) + form);
            });
        }
        // the exit ad: a plain placeholder image
        server.file("/s/exit_ad.png", "stubs/java/standin/exit_ad.png", "image/png");
        server.route("/s/action", params -> {
            actions.add(params.get("action"));
            return StandInServer.answer(0, "", null);
        });
        server.route("/s/login", params -> {
            // an account logs in by its name or by its bound phone
            String uname = params.getOrDefault("uname", "");
            Account account = accounts.values().stream().filter(a -> a.uname.equals(uname) || !uname.isEmpty() && a.phone.equals(uname))
                    .findFirst().orElse(null);
            if (account == null) {
                return StandInServer.answer(1002, "帐号不存在", null);
            }
            if (!account.pwd.equals(params.get("pwd"))) {
                return StandInServer.answer(1003, "密码错误", null);
            }
            return login(account);
        });
        server.route("/s/token_login", params -> {
            String uname = params.getOrDefault("uname", "");
            if (!uname.equals(tokens.get(params.getOrDefault("token", "")))) {
                return StandInServer.answer(1005, "登录已失效，请重新登录", null);
            }
            return login(accounts.get(uname));
        });
        server.route("/s/vcode", params -> {
            String phone = params.getOrDefault("phone", "");
            String type = params.getOrDefault("type", "");
            boolean bound = hasPhone(phone);
            if ("reg".equals(type) && bound) {
                return StandInServer.answer(1007, "该手机号已注册", null);
            }
            if ("findpwd".equals(type) && !bound) {
                return StandInServer.answer(1008, "该手机号未绑定帐号", null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(type + ":" + phone, code);
            StandInServer.log("SMS code for " + phone + " (" + type + "): " + code);
            return StandInServer.answer(0, "", null);
        });
        server.route("/s/phone_login", params -> {
            String phone = params.getOrDefault("phone", "");
            if (!useCode("quick_login", phone, params)) {
                return StandInServer.answer(1006, "验证码错误", null);
            }
            Account account = accounts.get(phone);
            return login(account != null ? account : create(phone, "", phone));
        });
        server.route("/s/reg_name", params -> {
            String uname;
            do {
                uname = "zx" + String.format("%06d", random.nextInt(1000000));
            } while (accounts.containsKey(uname));
            return StandInServer.answer(0, "", new JSONObject().put("uname", uname));
        });
        server.route("/s/register_name", params -> {
            String uname = params.getOrDefault("uname", "");
            if (accounts.containsKey(uname)) {
                return StandInServer.answer(1004, "用户名已存在", null);
            }
            return login(create(uname, params.getOrDefault("pwd", ""), ""));
        });
        server.route("/s/register_phone", params -> {
            String phone = params.getOrDefault("phone", "");
            if (hasPhone(phone)) {
                return StandInServer.answer(1007, "该手机号已注册", null);
            }
            if (!useCode("reg", phone, params)) {
                return StandInServer.answer(1006, "验证码错误", null);
            }
            return login(create(phone, params.getOrDefault("pwd", ""), phone));
        });
        server.route("/s/bind_info", params -> {
            Account account = accounts.get(params.getOrDefault("uname", ""));
            if (account == null) {
                return StandInServer.answer(1002, "帐号不存在", null);
            }
            return StandInServer.answer(0, "", new JSONObject().put("mobile", account.phone));
        });
        server.route("/s/find_pwd", params -> {
            String phone = params.getOrDefault("phone", "");
            if (!useCode("findpwd", phone, params)) {
                return StandInServer.answer(1006, "验证码错误", null);
            }
            for (Account account : accounts.values()) {
                if (account.phone.equals(phone)) {
                    account.pwd = params.getOrDefault("pwd", "");
                }
            }
            return StandInServer.answer(0, "", null);
        });
    }

    /** Adds an account; a phone account is also bound to its phone. */
    public Account create(String uname, String pwd, String phone) {
        Account account = new Account(String.valueOf(uids.incrementAndGet()), uname, pwd);
        account.phone = phone;
        accounts.put(uname, account);
        return account;
    }

    /** True when some account has the phone as its name or as its bound phone. */
    private boolean hasPhone(String phone) {
        return accounts.containsKey(phone) || accounts.values().stream().anyMatch(account -> account.phone.equals(phone));
    }

    /** True and the code spent when the request's vcode is the one sent to the phone for the type. */
    private boolean useCode(String type, String phone, Map<String, String> params) {
        return codes.remove(type + ":" + phone, params.getOrDefault("vcode", ""));
    }

    private String login(Account account) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.uname);
        return StandInServer.answer(0, "", new JSONObject().put("uid", account.uid).put("uname", account.uname)
                .put("vname", account.phone.isEmpty() ? account.uname : account.phone).put("token", token));
    }
}
