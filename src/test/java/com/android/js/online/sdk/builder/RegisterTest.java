package com.android.js.online.sdk.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.js.online.sdk.AccountTests;
import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.utils.Encrypter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

/** Registration, phone login, password recovery and the service terms, each started from the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTests {
    private static final String PHONE = "13800000001";

    /**
     * Sets the shadow SIM state. The name-registration test runs with no SIM and the phone login
     * test with a ready one.
     */
    private void simReady(boolean ready) {
        shadowOf(game.getSystemService(TelephonyManager.class))
                .setSimState(ready ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
    }

    /**
     * Opens quick registration from a fresh login dialog, submits only a password and waits for
     * the first callback, then returns whatever dialog is latest. Because it waits for exactly one
     * call, it assumes the player has heard nothing yet.
     */
    private Dialog quickRegister(String password) throws Exception {
        click(openLogin(), "xlw_tv_fast_regist");
        Dialog register = latestDialog();
        type(register, "xlw_et_regist_password", password);
        click(register, "xlw_btn_regist");
        player.await(1);
        return latestDialog();
    }

    @Test
    public void quickAccountShowsTheNewAccountAndItsPasswordLogsInLaterAndThroughTheLoginDialog() throws Exception {
        // Quick registration reports the type password_fast, and tapping later brings a second
        // callback, which is a login.
        Dialog success = quickRegister("secret2");
        assertTrue(player.last().startsWith("register "));
        assertTrue(player.last().endsWith(" password_fast"));
        String account = text(success, "tv_regist_account");
        click(success, "xlw_btn_later");
        player.await(2);
        assertTrue(player.last().startsWith("login "));

        // Reopening login shows the stored account in xlw_tv_account and, without any tap,
        // produces a third callback that is a login.
        assertEquals(account, text(openLogin(), "xlw_tv_account"));
        player.await(3);
        assertTrue(player.last().startsWith("login "));
    }

    @Test
    public void quickAccountPasswordToggleShowsAndHidesIt() throws Exception {
        click(openLogin(), "xlw_tv_fast_regist");
        Dialog register = latestDialog();
        EditText password = view(register, "xlw_et_regist_password");
        // The first tap swaps the password transformation for a visible one, and the second tap
        // restores the hidden one.
        click(register, "xlw_layout_psw_type");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(register, "xlw_layout_psw_type");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void bindingAPhoneAfterQuickRegisterChecksTheCodeAndLogsIn() throws Exception {
        click(quickRegister("secret2"), "xlw_btn_bind");
        Dialog bind = latestDialog();
        type(bind, "xlw_et_phone_bind_number", PHONE);
        String code = requestCode(bind, PHONE);
        // A wrong code gets a toast, and the bind dialog stays open, so the right code can be
        // typed into the same field.
        type(bind, "xlw_et_phone_verify", wrongCode(code));
        click(bind, "xlw_btn_phone_bind_next");
        StandInRule.await(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码输入错误"));
        type(bind, "xlw_et_phone_verify", code);
        click(bind, "xlw_btn_phone_bind_next");
        // The second callback after registration is the login that binding produces, and the bind
        // dialog has closed.
        player.await(2);
        assertTrue(player.last().startsWith("login "));
        assertFalse(bind.isShowing());
    }

    @Test
    public void usernameRegisterRefusesANameTheLoginRefusesOrATakenOneAndLogsInTheNewOne() throws Exception {
        simReady(false);
        click(openLogin(), "xlw_btn_user_paw_regist");
        Dialog register = latestDialog();
        type(register, "xlw_et_user_psw_regist_account", "rogue_11");
        type(register, "xlw_et_user_psw_regist_psw", "secret3");
        click(register, "xlw_btn_regist");
        assertEquals("用户名只能是字母跟数字的组合", ShadowToast.getTextOfLatestToast());
        type(register, "xlw_et_user_psw_regist_account", "player01");
        click(register, "xlw_btn_regist");
        StandInRule.await(() -> "注册失败, 用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

        type(register, "xlw_et_user_psw_regist_account", "newuser1");
        click(register, "xlw_btn_regist");
        player.await(1);
        // A name registration is reported with the type account, and the later button logs in as
        // the second callback.
        assertTrue(player.last().endsWith(" account"));
        click(latestDialog(), "xlw_btn_later");
        player.await(2);
        assertTrue(player.last().startsWith("login "));
    }

    @Test
    public void phoneLoginCountsDownRefusesASecondCodeWithinAMinuteAndLogsIn() throws Exception {
        simReady(true);
        Dialog login = openLogin();
        click(login, "xlw_bt_phone_regist");
        Dialog phone = latestDialog();
        type(phone, "xlw_et_phone_regist_number", PHONE);
        String code = requestCode(phone, PHONE);
        // While the countdown runs the button is disabled. performClick still reaches its handler,
        // which answers with the too-frequent toast.
        assertFalse(view(phone, "xlw_btn_request_verify").isEnabled());
        click(phone, "xlw_btn_request_verify");
        assertEquals("您的操作过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Going back and reopening the phone dialog still shows a disabled button, so the cooldown
        // outlives the dialog that started it.
        click(phone, "xlw_ibtn_phone_regist_back");
        click(login, "xlw_bt_phone_regist");
        phone = latestDialog();
        assertFalse(view(phone, "xlw_btn_request_verify").isEnabled());

        type(phone, "xlw_et_phone_regist_number", PHONE);
        type(phone, "xlw_et_phone_verify", code);
        click(phone, "xlw_btn_phone_regist");
        player.await(2);
        // Phone login of a new number is heard first as a register with the type phone and then as
        // a login.
        assertTrue(player.heard.get(0).endsWith(" phone"));
        assertTrue(player.last().startsWith("login "));
    }

    @Test
    public void verifyPhoneDialogRequestsItsCodeOnOpeningLogsInAndTellsANetworkFailure() throws Exception {
        Dialog login = openLogin();
        VerifyPhoneRegistDialogBuilder.builderVerifyPhoneRegistDialog(game, PHONE, login, login, player);
        Dialog verify = latestDialog();
        StandInRule.await(() -> standIn.server.passport.smsCode(PHONE) != null);
        type(verify, "xlw_et_phone_verify", standIn.server.passport.smsCode(PHONE));
        click(verify, "xlw_btn_verify");
        player.await(1);
        assertTrue(player.last().startsWith("login "));

        standIn.server.stop();
        click(verify, "xlw_btn_verify");
        player.await(2);
        assertEquals("fail", player.last());
    }

    @Test
    public void findPasswordResetsThePasswordOfABoundPhoneWhichThenLogsIn() throws Exception {
        Dialog first = openLogin();
        // The verify dialog registers and logs in PHONE first, so the recovery below has a bound
        // account to reset.
        VerifyPhoneRegistDialogBuilder.builderVerifyPhoneRegistDialog(game, PHONE, first, first, player);
        StandInRule.await(() -> standIn.server.passport.smsCode(PHONE) != null);
        type(latestDialog(), "xlw_et_phone_verify", standIn.server.passport.smsCode(PHONE));
        click(latestDialog(), "xlw_btn_verify");
        player.await(1);
        // Clears the stored flag on the phone account, as LoginTest does before it reopens login,
        // so the login dialog stays up for the find-password link.
        UserDao.updateUserTable(game, Encrypter.encryptDES(PHONE, Constants.DES_KEY), false);

        Dialog login = openLogin();
        click(login, "xlw_tv_find_paw");
        Dialog find = latestDialog();
        assertTrue(text(find, "xlw_tv_description").endsWith("800012345"));
        type(find, "xlw_et_find_psw_number", "13900000000");
        click(find, "xlw_btn_request_verify");
        StandInRule.await(() -> "手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        type(find, "xlw_et_find_psw_number", PHONE);
        String code = requestCode(find, PHONE);
        type(find, "xlw_et_new_password", "newpass1");
        type(find, "xlw_et_phone_verify", wrongCode(code));
        click(find, "xlw_btn_find_psw_next");
        StandInRule.await(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码输入错误"));
        type(find, "xlw_et_phone_verify", code);
        click(find, "xlw_btn_find_psw_next");
        // A correct code and new password close recovery and return to the login dialog, with the
        // phone filled in as the account.
        StandInRule.await(() -> login.isShowing());
        assertEquals(PHONE, text(login, "xlw_et_login_account"));

        // The new password logs in, giving the second callback after the first login.
        type(login, "xlw_et_login_psw", "newpass1");
        click(login, "xlw_btn_entergame");
        player.await(2);
        assertTrue(player.last().startsWith("login "));
    }

    @Test
    public void serviceTermsShowThePageThatShipsWithTheSdk() throws Exception {
        click(openLogin(), "xlw_tv_fast_regist");
        click(latestDialog(), "tv_service");
        WebView page = view(latestDialog(), "xlw_service_webView");
        // The terms page loads from the APK assets, not from the network.
        assertEquals("file:///android_asset/xlw_service.htm", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws if the file is missing, so this line fails the test unless the
        // page ships in the assets.
        game.getAssets().open("xlw_service.htm").close();
    }
}
