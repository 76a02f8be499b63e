/*
 * Walks each view of the SDK login dialog, opened as a game would through FmPlatform.mUserLogin or
 * mUserSwitch, against the rule's server. open initialises the game and stores the dialog in
 * login, which view and text read from. After each switch or login call the tests reassign login
 * to the dialog just shown. requestCode returns the code the server stored for a type and phone,
 * and loginHeard takes the game's next result and checks that the dialog closed. Tests seed server
 * accounts or the local account file, then check server tokens, saved accounts and toasts.
 */
package com.zalrinex.sdk.s.app.login.view;

import static com.zalrinex.sdk.m.platform.GameHost.awaitToast;
import static com.zalrinex.sdk.m.platform.GameHost.dialog;
import static com.zalrinex.sdk.m.platform.GameHost.tap;
import static com.zalrinex.sdk.m.platform.GameHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.host.R;
import com.zalrinex.sdk.m.platform.GameHost;
import com.zalrinex.sdk.s.app.login.LoginDialog;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.SdkStandIn;
import standin.StandInRule;

/** Each view of the own SDK's login dialog, opened by a game's FmPlatform.mUserLogin. */
@RunWith(RobolectricTestRunner.class)
public class LoginViewsTest {
    /**
     * Phone number shared by the phone tests. It is typed into fields and is also the key under
     * which the token is saved.
     */
    private static final String PHONE = "13800000001";
    @Rule
    public StandInRule standIn = new StandInRule();
    private final GameHost game = new GameHost();
    /**
     * Set by open and by the switch tests. view and text always read from the dialog held here.
     */
    private LoginDialog login;

    private LoginDialog open() throws Exception {
        game.init();
        game.platform.mUserLogin(game.activity);
        login = dialog(LoginDialog.class);
        return login;
    }

    private View view(int id) {
        return login.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Taps the code button and waits for the code the server sent. */
    private String requestCode(int button, String type, String phone) throws Exception {
        // Clearing old toasts first makes awaitToast wait for a fresh 验证码已发送.
        ShadowToast.reset();
        tap(view(button));
        awaitToast("验证码已发送");
        // The server keys codes as type, colon, phone. The type must match the flow: quick_login,
        // reg or findpwd.
        return standIn.server.sdk.codes.get(type + ":" + phone);
    }

    private Bundle loginHeard() throws Exception {
        Object[] result = game.next();
        // The first result must be a login success. Slot 1 holds the bundle that carries token and
        // is_reg.
        assertEquals("onLoginSuccess", result[0]);
        assertFalse(login.isShowing());
        return (Bundle) result[1];
    }

    @Test
    public void phoneLoginWithTheSmsCodeStoresTheTokenUnderThePhone() throws Exception {
        open();
        tap(view(R.id.login_home_vlogin));
        type(view(R.id.login_phone_phonenumber_input), PHONE);
        String code = requestCode(R.id.login_phone_idcode_tv, "quick_login", PHONE);
        // The code button stays disabled right after the request.
        assertFalse(view(R.id.login_phone_idcode_tv).isEnabled());
        // Picks a code that cannot equal the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(view(R.id.login_phone_idcode_input), "000000".equals(code) ? "111111" : "000000");
        tap(view(R.id.login_phone_entergame));
        awaitToast("验证码错误");
        type(view(R.id.login_phone_idcode_input), code);
        tap(view(R.id.login_phone_entergame));
        Bundle bundle = loginHeard();
        // The token is saved in SdkConfigManager with the phone number itself as the key.
        assertEquals(bundle.getString("token"), SdkConfigManager.getStringData(game.activity, PHONE, ""));
        UserInfoBean saved = new AccountManager(game.activity).getAccountsFromFile(game.activity).get(0);
        assertEquals(PHONE, saved.getVname());
        // A phone login saves the account with an empty password.
        assertEquals("", saved.getPwd());
    }

    @Test
    public void phoneViewOffersTheSavedPhoneAccounts() throws Exception {
        AccountManager accounts = new AccountManager(game.activity);
        // Seeds one name account with a password and two phone accounts without one, written to
        // the local file in this order.
        for (String[] account : new String[][]{{"named01", "pwd001"}, {PHONE, ""}, {"13800000002", ""}}) {
            UserInfoBean user = new UserInfoBean();
            user.setUname(account[0]);
            user.setVname(account[0]);
            user.setPwd(account[1]);
            accounts.addAccountToFile(game.activity, user);
        }
        open();
        tap(view(R.id.login_home_vlogin));
        // The phone field starts with the first saved phone account. The name account is not
        // offered.
        assertEquals(PHONE, text(R.id.login_phone_phonenumber_input));
        tap(view(R.id.login_phone_select_account));
        ListView list = (ListView) shadowOf(game.activity.getApplication()).getLatestPopupWindow().getContentView();
        // The picker lists only the two phone accounts. Clicking position 1 picks the second
        // phone.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        assertEquals("13800000002", text(R.id.login_phone_phonenumber_input));
    }

    /** Waits for the registration's answer and the 500 ms after it that the view waits before the login. */
    private void registered() throws Exception {
        StandInRule.await(() -> {
            // Each poll idles 100 ms of main-looper time so that the delayed login can post.
            // Polling stops once the game has heard anything.
            GameHost.idle(100);
            return !game.heard.isEmpty();
        });
    }

    @Test
    public void nameRegistrationTakesTheSuggestedNameAndLogsIn() throws Exception {
        open();
        tap(view(R.id.login_home_quickregist));
        // The name field is filled after a delay with a suggestion beginning zx.
        StandInRule.await(() -> text(R.id.login_regist_normalaccount_input).startsWith("zx"));
        String name = text(R.id.login_regist_normalaccount_input);
        String pwd = text(R.id.login_regist_normalpassword_input);
        // A six-character password is filled in beside the name.
        assertEquals(6, pwd.length());
        tap(view(R.id.login_regist_normal_entergame));
        registered();
        Bundle bundle = loginHeard();
        // is_reg marks the login as coming from a registration. The server stored exactly the
        // password that was shown.
        assertTrue(bundle.getBoolean("is_reg"));
        assertEquals(pwd, standIn.server.sdk.accounts.get(name).pwd);
    }

    @Test
    public void nameRegistrationRefusesATakenNameAndAnUntickedAgreement() throws Exception {
        standIn.server.sdk.create("taken001", "pwd001", "");
        open();
        tap(view(R.id.login_home_quickregist));
        StandInRule.await(() -> text(R.id.login_regist_normalaccount_input).startsWith("zx"));
        // Typing a taken name over the suggestion is refused with 用户名已存在.
        type(view(R.id.login_regist_normalaccount_input), "taken001");
        tap(view(R.id.login_regist_normal_entergame));
        awaitToast("用户名已存在");
        // Tapping the checkbox unticks the agreement. The next submit is then refused with a
        // toast, and no account is created on the server.
        tap(view(R.id.login_regist_normal_checkBox));
        type(view(R.id.login_regist_normalaccount_input), "fresh001");
        tap(view(R.id.login_regist_normal_entergame));
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.server.sdk.accounts.containsKey("fresh001"));
    }

    @Test
    public void withoutTheServerRegistrationSuggestsALocalNameAndTheEyeMasksThePassword() throws Exception {
        open();
        // Stopping the server after open forces the local suggestion: kk, then three lowercase
        // letters, then five digits.
        standIn.server.stop();
        tap(view(R.id.login_home_quickregist));
        StandInRule.await(() -> text(R.id.login_regist_normalaccount_input).matches("kk[a-z]{3}[0-9]{5}"));
        TextView pwd = (TextView) view(R.id.login_regist_normalpassword_input);
        // The eye toggles the field: the first tap masks the password, and the second shows it
        // again.
        tap(view(R.id.login_regist_normal_eye));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(view(R.id.login_regist_normal_eye));
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    @Test
    public void phoneRegistrationWithTheSmsCodeLogsIn() throws Exception {
        open();
        tap(view(R.id.login_home_quickregist));
        tap(view(R.id.login_regist_tvphone));
        // Choosing phone registration reveals the phone button row.
        assertEquals(View.VISIBLE, view(R.id.login_regist_phone_btn_rl).getVisibility());
        type(view(R.id.login_regist_phonenumber_input), PHONE);
        type(view(R.id.login_regist_password_input), "phonepw1");
        String code = requestCode(R.id.login_regist_idcode_tv, "reg", PHONE);
        type(view(R.id.login_regist_idcode_input), code);
        tap(view(R.id.login_regist_entergame));
        registered();
        loginHeard();
        assertEquals(PHONE, standIn.server.sdk.accounts.get(PHONE).phone);
        // The last action the server recorded for this flow is reg_show_phone.
        assertEquals("reg_show_phone", standIn.server.sdk.actions.get(standIn.server.sdk.actions.size() - 1));
    }

    @Test
    public void forgottenPasswordIsResetThroughTheBoundPhone() throws Exception {
        // Seeds a name account bound to the phone so that step one can find it.
        standIn.server.sdk.create("named01", "oldpass1", PHONE);
        open();
        tap(view(R.id.login_home_accountlogin));
        tap(view(R.id.login_account_forgetpwd));
        type(view(R.id.login_forgetpwd_step1_phone_input), "named01");
        tap(view(R.id.login_forgetpwd_step1_next));
        StandInRule.await(() -> view(R.id.login_forgetpwd_step2).getVisibility() == View.VISIBLE);
        // Step two shows the bound phone with its first three and last three digits kept and the
        // middle five replaced by stars.
        assertEquals("138*****001", text(R.id.login_forgetpwd_step2_phone_text));
        String code = requestCode(R.id.login_forgetpwd_step2_idcode_tv, "findpwd", PHONE);
        type(view(R.id.login_forgetpwd_step2_idcode_input), code);
        type(view(R.id.login_forgetpwd_step2_pwd_input), "newpass1");
        tap(view(R.id.login_forgetpwd_step2_submmit));
        // After the reset, the new password logs in from the account fields.
        awaitToast("找回密码成功，请您重新登录");
        type(view(R.id.login_account_name_input), "named01");
        type(view(R.id.login_account_pwd_input), "newpass1");
        tap(view(R.id.login_account_entergame));
        // The server maps the new login's token back to named01.
        assertEquals("named01", standIn.server.sdk.tokens.get(loginHeard().getString("token")));
    }

    @Test
    public void forgottenPasswordRefusesAnUnknownAccountOrOneWithoutPhone() throws Exception {
        standIn.server.sdk.create("named01", "pwd001", "");
        open();
        tap(view(R.id.login_home_accountlogin));
        tap(view(R.id.login_account_forgetpwd));
        // An unknown name is refused with 帐号不存在. A known name without a phone gets 该账号未绑定手机, and
        // step two stays hidden.
        type(view(R.id.login_forgetpwd_step1_phone_input), "nobody01");
        tap(view(R.id.login_forgetpwd_step1_next));
        awaitToast("帐号不存在");
        type(view(R.id.login_forgetpwd_step1_phone_input), "named01");
        tap(view(R.id.login_forgetpwd_step1_next));
        awaitToast("该账号未绑定手机");
        assertEquals(View.GONE, view(R.id.login_forgetpwd_step2).getVisibility());
        // Back returns from the forgotten-password view to the account login view.
        tap(view(R.id.login_forgetpwd_back));
        assertTrue(view(R.id.login_account_entergame).isShown());
    }

    /** Logs in by phone, so that the phone account and its token are saved. */
    private void phoneLogin(String phone) throws Exception {
        tap(view(R.id.login_home_vlogin));
        type(view(R.id.login_phone_phonenumber_input), phone);
        // requestCode taps the code button and waits for the code, and that code is then typed
        // into the field.
        type(view(R.id.login_phone_idcode_input), requestCode(R.id.login_phone_idcode_tv, "quick_login", phone));
        tap(view(R.id.login_phone_entergame));
        loginHeard();
    }

    @Test
    public void switchViewEntersWithTheStoredTokenOrRefusesAnExpiredOne() throws Exception {
        open();
        phoneLogin(PHONE);
        // The phone login saved a token, so the switch view shows the phone and enters with that
        // token.
        game.platform.mUserSwitch(game.activity);
        login = dialog(LoginDialog.class);
        assertEquals(PHONE, text(R.id.login_home_second_loginphnumber));
        tap(view(R.id.login_home_second_enterGame));
        assertEquals("onSwitchSuccess", game.next()[0]);
        // Clearing the server's tokens invalidates the stored one. Entering is then refused with
        // 登录已失效, and the dialog stays open.
        standIn.server.sdk.tokens.clear();
        game.platform.mUserSwitch(game.activity);
        login = dialog(LoginDialog.class);
        tap(view(R.id.login_home_second_enterGame));
        awaitToast("登录已失效，请重新登录");
        assertTrue(login.isShowing());
    }

    @Test
    public void switchViewEntersANameAccountByItsShownBoundPhoneAndSavedPassword() throws Exception {
        // A name account bound to a phone. After a login by name, the switch view shows the bound
        // phone rather than the name.
        SdkStandIn.Account hero = standIn.server.sdk.create("hero_three", "pass333", "13911112222");
        game.init();
        game.loginByAccount("hero_three", "pass333");
        game.next();
        // Changing the server-side password makes the saved password fail with 密码错误. Restoring it
        // lets the same tap succeed.
        hero.pwd = "changed1";
        game.platform.mUserLogin(game.activity);
        login = dialog(LoginDialog.class);
        assertEquals("13911112222", text(R.id.login_home_second_loginphnumber));
        tap(view(R.id.login_home_second_enterGame));
        awaitToast("密码错误");
        hero.pwd = "pass333";
        tap(view(R.id.login_home_second_enterGame));
        assertEquals("hero_three", standIn.server.sdk.tokens.get(loginHeard().getString("token")));
        // The saved user name is the account name, not the phone.
        assertEquals("hero_three", SdkConfigManager.getUserName(game.activity));
    }

    @Test
    public void switchViewPicksAndDeletesSavedAccounts() throws Exception {
        open();
        phoneLogin(PHONE);
        game.platform.mUserLogin(game.activity);
        login = dialog(LoginDialog.class);
        // Leaves the switch view, so that phoneLogin can run a second phone login from the home
        // view.
        tap(view(R.id.login_home_second_rl));
        phoneLogin("13800000002");
        game.platform.mUserSwitch(game.activity);
        login = dialog(LoginDialog.class);
        // The latest login is shown first. Clicking position 0 in the picker shows the first
        // phone.
        assertEquals("13800000002", text(R.id.login_home_second_loginphnumber));
        tap(view(R.id.login_home_second_select_account));
        ListView list = (ListView) shadowOf(game.activity.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, 0, 0);
        assertEquals(PHONE, text(R.id.login_home_second_loginphnumber));
        // getView builds row 1 and clicks its delete control. Afterwards only the first phone
        // account remains in the file.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        List<UserInfoBean> saved = new AccountManager(game.activity).getAccountsFromFile(game.activity);
        assertEquals(1, saved.size());
        assertEquals(PHONE, saved.get(0).getVname());
    }
}
