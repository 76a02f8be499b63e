package com.android.js.online.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;

import com.android.js.online.sdk.AccountTests;
import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.HistoryUsersDao;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.listener.InitListener;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.ixsazo.spsdk.open.StringConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

/** SDK init and the login dialog, as a game starts them, against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTests {
    @Test
    public void initClearsTheStoredLoginAndLoadsThePayPlugin() throws Exception {
        // An old token is planted first so the test can see initSDK reset it to an empty string.
        SPValueHandler.setLoginUserToken(game, "old-token");
        // A one-element array lets the anonymous listener record a result that the await lambda
        // can read; null means no answer yet.
        final String[] heard = {null};
        OnlineGameApi.initSDK(game, new InitListener() {
            @Override
            public void onSdkInitSuc(String version) {
                heard[0] = version;
            }

            @Override
            public void onSdkInitFail() {
                heard[0] = "fail";
            }
        });
        StandInRule.await(() -> heard[0] != null);
        // Success reports the plugin's version name rather than "fail".
        assertEquals(StringConstant.PLUGIN_VERSION_NAME, heard[0]);
        assertEquals("", SPValueHandler.getLoginUserToken(game));
    }

    @Test
    public void loginStoresTheAccountAndHandsTheTokenToTheGame() throws Exception {
        Dialog login = openLogin();
        enter(login, "player01", "secret1");
        // The callback text is "login <uid> <token>", so the split gives the word, the uid and the
        // token.
        String[] heard = player.last().split(" ");
        assertEquals("login", heard[0]);
        assertEquals(heard[1], standIn.server.passportTokens.get(heard[2]));
        assertEquals(heard[2], SPValueHandler.getLoginUserToken(game));
        assertEquals("player01", SPValueHandler.getLoginUserNickName(game));
        assertEquals("player01", HistoryUsersDao.getLastLoginUser(game));
        // Exactly one account row exists, looked up by the DES-encrypted name, the same form
        // RegisterTest uses.
        assertEquals(1, UserDao.queryUserTable(game, Encrypter.encryptDES("player01", Constants.DES_KEY)).size());
        assertFalse(login.isShowing());
    }

    @Test
    public void wrongPasswordUnknownUserBadInputAndNoServerEachEndAsTheCodeSays() throws Exception {
        Dialog login = openLogin();
        // A wrong password is heard as fail, shown as a toast, and the dialog stays open for
        // another try.
        enter(login, "player01", "wrong12");
        assertEquals("fail", player.last());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());

        enter(login, "nobody01", "secret1");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // The unknown user added exactly one more callback, so each failed request is heard once.
        assertEquals(2, player.heard.size());
        assertTrue(login.isShowing());

        // abc is refused locally for its length, so nothing is awaited and no account row is
        // stored.
        type(login, "xlw_et_login_account", "abc");
        type(login, "xlw_et_login_psw", "secret1");
        click(login, "xlw_btn_entergame");
        assertEquals("用户名长度不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        assertEquals(0, UserDao.queryUserTable(game).size());

        standIn.server.stop();
        enter(login, "player01", "secret1");
        assertEquals("fail", player.last());
        assertTrue(login.isShowing());
    }

    @Test
    public void aLaterStartFillsTheLastAccountAndItsPickerDeletesIt() throws Exception {
        enter(openLogin(), "player01", "secret1");
        // Clearing the stored flag keeps the next openLogin on the dialog instead of logging in
        // automatically.
        UserDao.updateUserTable(game, Encrypter.encryptDES("player01", Constants.DES_KEY), false);

        // The reopened dialog is prefilled with the last account and its saved password.
        Dialog login = openLogin();
        assertEquals("player01", text(login, "xlw_et_login_account"));
        assertEquals("secret1", text(login, "xlw_et_login_psw"));

        click(login, "xlw_layout_select_account");
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) picker.getContentView();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the delete icon on the only row opens a confirmation dialog, separate from the
        // login dialog.
        row.findViewById(IdentifierGetter.getIDIndentifier(game, "xlw_iv_delect")).performClick();
        Dialog confirm = latestDialog();
        assertNotSame(login, confirm);
        click(confirm, "xlw_btn_delete");
        // Confirming removes the account from both the history and the user tables, empties the
        // account field and closes the picker.
        assertEquals(0, HistoryUsersDao.queryHistoryUserTable(game).size());
        assertEquals(0, UserDao.queryUserTable(game).size());
        assertEquals("", text(login, "xlw_et_login_account"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void anAccountStoredWithAutoLoginLogsInWithoutATap() throws Exception {
        // Without the flag cleared, the stored account logs in on the second openLogin by itself,
        // giving the second callback.
        enter(openLogin(), "player01", "secret1");
        openLogin();
        player.await(2);
        assertTrue(player.last().startsWith("login "));
    }

    @Test
    public void anOpenRealNameCheckAsksForNameAndIdAfterLogin() throws Exception {
        standIn.server.passport.realnameOpen = true;
        Dialog login = openLogin();
        enter(login, "player01", "secret1");
        // The real-name dialog appears after the login answer, so the test waits for a showing
        // dialog other than login.
        StandInRule.await(() -> latestDialog() != login && latestDialog().isShowing());
        Dialog realName = latestDialog();
        type(realName, "xlw_authen_name", "张三");
        type(realName, "xlw_authen_number", "11010519491231002X");
        // A submitted name and ID close the dialog with the success toast.
        click(realName, "xlw_authen_btn");
        StandInRule.await(() -> !realName.isShowing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }
}
