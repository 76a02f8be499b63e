/*
 * Runs FmPlatform's init, login, switch, cancel and real-name page through GameHost, which plays
 * the host Activity and queues every callback the game hears. Tests take those callbacks oldest
 * first with game.next() and find dialogs in Robolectric's list of shown dialogs. The server
 * behind StandInRule holds accounts and tokens and can be stopped to make requests fail. Settings
 * and login state end up in SdkConfigManager and in SdkManager's static fields, which the tests
 * read back.
 */
package com.zalrinex.sdk.m.platform;

import static com.zalrinex.sdk.m.platform.GameHost.dialog;
import static com.zalrinex.sdk.m.platform.GameHost.tap;
import static com.zalrinex.sdk.m.platform.GameHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.framework.web.SdkWebDialog;
import com.zalrinex.sdk.framework.web.plugs.SdkWebJsInterface;
import com.zalrinex.sdk.host.R;
import com.zalrinex.sdk.m.interfaces.PlatformConfig;
import com.zalrinex.sdk.s.app.login.LoginDialog;
import com.zalrinex.sdk.s.core.SdkManager;
import com.zalrinex.sdk.s.core.http.RequestUrls;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInRule;

/** The own SDK's init, login and switch, as a game that uses FmPlatform runs them. */
@RunWith(RobolectricTestRunner.class)
public class FmPlatformTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    /**
     * JUnit builds a new instance of this class for each test, so each test gets a fresh host, and
     * GameHost's constructor clears the static FloatManager instance.
     */
    private final GameHost game = new GameHost();

    @Test
    public void initKeepsTheAppIdAndTheServersSettings() throws Exception {
        game.init();
        // The game id comes from the config; the float switch, its position and the agreement URL
        // come from the server's answer to init.
        assertEquals("10001", SdkConfigManager.getGameId(game.activity));
        assertEquals("1", SdkConfigManager.getSdkFloatSwitch(game.activity));
        assertEquals(1, SdkConfigManager.getSdkFloatPosition(game.activity));
        assertEquals("http://s.zalrinex.example/s/page/agreement", RequestUrls.WEB_AGREMENT);
        assertSame(game.activity, SdkManager.sdkContext);
    }

    @Test
    public void refusedOrFailedInitIsAnInitFail() throws Exception {
        // An empty key makes init fail, and the callback's argument carries the message.
        game.platform.setPlatformConfig(new PlatformConfig(1, 0, "10001", ""));
        game.platform.mInit(game.activity);
        Object[] refused = game.next();
        assertEquals("onInitFail", refused[0]);
        assertEquals("游戏id或key为空", refused[1]);
        // With the server stopped the init request fails, and that also reaches the game as
        // onInitFail.
        standIn.server.stop();
        game.platform.mInit(game.activity);
        assertEquals("onInitFail", game.next()[0]);
    }

    @Test
    public void accountLoginClosesTheDialogAndTheGameHearsTheLogin() throws Exception {
        standIn.server.sdk.create("player01", "secret1", "");
        game.init();
        LoginDialog login = game.loginByAccount("player01", "secret1");
        Object[] result = game.next();
        assertEquals("onLoginSuccess", result[0]);
        Bundle bundle = (Bundle) result[1];
        // The token handed to the game maps back to player01 in the server's token table, so it
        // was issued for this login.
        assertEquals("player01", standIn.server.sdk.tokens.get(bundle.getString("token")));
        assertFalse(login.isShowing());
        assertEquals("player01", SdkConfigManager.getUserName(game.activity));
        List<UserInfoBean> saved = new AccountManager(game.activity).getAccountsFromFile(game.activity);
        // The first saved account holds the password as it was typed.
        assertEquals("secret1", saved.get(0).getPwd());
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsTheServersMessageAndTheDialogStays() throws Exception {
        standIn.server.sdk.create("player01", "secret1", "");
        game.init();
        LoginDialog login = game.loginByAccount("player01", "wrong1");
        // The server's message shows as a toast; awaitToast polls until the latest toast has that
        // text.
        GameHost.awaitToast("密码错误");
        type(login.findViewById(R.id.login_account_name_input), "nobody01");
        // tap waits out the 500 ms quick-click guard, so this second tap on the same button is not
        // swallowed.
        tap(login.findViewById(R.id.login_account_entergame));
        GameHost.awaitToast("帐号不存在");
        assertTrue(login.isShowing());
        // A failed login keeps the dialog open and reports nothing to the game.
        assertTrue(game.heard.isEmpty());
    }

    @Test
    public void switchOpensOnTheSavedAccountAndTheGameHearsASwitch() throws Exception {
        standIn.server.sdk.create("player01", "secret1", "");
        game.init();
        game.loginByAccount("player01", "secret1");
        // Takes the onLoginSuccess, so the next result read is the switch result.
        game.next();
        game.platform.mUserSwitch(game.activity);
        LoginDialog login = dialog(LoginDialog.class);
        // The switch dialog opens on its second view, which shows the saved account name.
        assertEquals("player01", ((TextView) login.findViewById(R.id.login_home_second_loginphnumber)).getText().toString());
        tap(login.findViewById(R.id.login_home_second_enterGame));
        assertEquals("onSwitchSuccess", game.next()[0]);
        assertNotNull(SdkManager.sdkUserSwitchCallback);
    }

    @Test
    public void backClosesTheDialogAndTheGameHearsACancel() throws Exception {
        game.init();
        game.platform.mUserLogin(game.activity);
        LoginDialog login = dialog(LoginDialog.class);
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key's close and callback are left to the main looper, so 500 ms are idled
        // before next() waits.
        GameHost.idle(500);
        Object[] result = game.next();
        assertEquals("onLoginFail", result[0]);
        assertFalse(login.isShowing());
        // No LoginDialog remains among the shown dialogs.
        assertNull(dialog(LoginDialog.class));
    }

    @Test
    public void realNameCheckOpensTheUsersPageThatOnlyItsFormClosesWhenEnduring() throws Exception {
        // Logs in first, because the page's URL carries the user's token.
        game.loggedIn(standIn.server.sdk);
        game.platform.mOpenUserNameAuth(game.activity, true);
        SdkWebDialog page = dialog(SdkWebDialog.class);
        String url = shadowOf(page.getWebview()).getLastLoadedUrl();
        // The URL carries gid 10001 and the token that the login stored.
        assertTrue(url.startsWith("http://127.0.0.1:8790/s/page/real_name?gid=10001&"));
        assertTrue(url.endsWith("&token=" + SdkConfigManager.getUserToken(game.activity)));
        // With true passed in, back leaves the page open.
        page.onBackPressed();
        assertTrue(page.isShowing());
        // the page's form, once sent, calls fmWebUtils.enClose()
        ((SdkWebJsInterface) shadowOf(page.getWebview()).getJavascriptInterface("fmWebUtils")).enClose();
        // Runs what enClose posted to the main looper, so the page can close.
        GameHost.idle(0);
        assertFalse(page.isShowing());
        // With false passed in, back alone closes the page.
        game.platform.mOpenUserNameAuth(game.activity, false);
        page = dialog(SdkWebDialog.class);
        page.onBackPressed();
        assertFalse(page.isShowing());
    }
}
