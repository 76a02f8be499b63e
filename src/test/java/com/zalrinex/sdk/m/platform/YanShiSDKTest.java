/*
 * Drives the example GameActivity as a player does: it taps the game's buttons, fills in the
 * channel's dialogs and reads the results the game writes to its results text, one line per
 * callback. The passport, pay and collector servers behind StandInRule answer logins, orders and
 * reports. The tests check both what the game shows and what the collector received. startGame
 * builds and resumes the activity and takes its onInitSuccess line, so every test begins with seen
 * at 1. Results are taken in order through awaitResult, and reports are looked up by action.
 */
package com.zalrinex.sdk.m.platform;

import static com.android.js.online.sdk.AccountTests.click;
import static com.android.js.online.sdk.AccountTests.latestDialog;
import static com.android.js.online.sdk.AccountTests.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.android.js.online.sdk.AccountTests;
import com.android.js.online.sdk.listener.LoginListener;
import com.privatra.pay.activity.UnifiedPayActivity;
import com.zalrinex.sdk.example.GameActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInRule;

/** Each YanShiSDK job as the example game starts it, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class YanShiSDKTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    /**
     * Kept so the lifecycle test can drive pause, resume and destroy.
     */
    private ActivityController<GameActivity> controller;
    private GameActivity game;
    /**
     * Counts the result lines already taken; awaitResult reads the line at this index next.
     */
    private int seen;

    @Before
    public void startGame() throws Exception {
        // The passport stores the password hashed by AccountTests.hash, and freshDatabase runs
        // before the activity is built, so the game starts on a new database.
        standIn.server.passport.addAccount("player01", AccountTests.hash("secret1"));
        AccountTests.freshDatabase();
        // setup() runs create, start and resume, which is where the game inits the SDK.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        assertEquals("onInitSuccess", awaitResult());
    }

    private void tap(String button) {
        // Buttons are siblings of the results view and are matched by their label; an unknown
        // label fails the test.
        ViewGroup screen = (ViewGroup) game.results.getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof Button && button.equals(((Button) screen.getChildAt(i)).getText().toString())) {
                screen.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    /** Waits for the next result the game shows and takes it. */
    private String awaitResult() throws Exception {
        // Polls until a line past seen exists, then returns that line and moves seen on by one.
        StandInRule.await(() -> lines().length > seen);
        return lines()[seen++];
    }

    private String[] lines() {
        String text = game.results.getText().toString();
        // Splitting an empty string gives one empty element, so empty text is turned into no
        // lines; otherwise a blank line would count as a result.
        return text.isEmpty() ? new String[0] : text.split("\n");
    }

    /** Logs player01 in through the channel's login dialog from the game's button; returns what the game shows. */
    private String login() throws Exception {
        tap("登录");
        // The dialog may open after the tap returns, so this waits until the newest dialog is
        // showing before filling it in.
        StandInRule.await(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog login = latestDialog();
        // Fields are found by their resource names in the channel's layout.
        type(login, "xlw_et_login_account", "player01");
        type(login, "xlw_et_login_psw", "secret1");
        click(login, "xlw_btn_entergame");
        return awaitResult();
    }

    /** The float button the channel put on the game's window last. */
    private View floatButton() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The channel adds the float button last, so it is the decor view's last child.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /** Waits until the collector received a report with the action and returns it. */
    private Map<String, String> report(String action) throws Exception {
        List<Map<String, String>> reports = standIn.server.collector.reports;
        // Waits for any report with the action and returns the first match in arrival order.
        StandInRule.await(() -> reports.stream().anyMatch(r -> action.equals(r.get("action"))));
        return reports.stream().filter(r -> action.equals(r.get("action"))).findFirst().get();
    }

    @Test
    public void startingTheGameInitsTheSdkAndReportsTheStart() throws Exception {
        assertEquals("10001", report("start").get("gameid"));
    }

    @Test
    public void loginAndSwitchHandTheGameTheCompanysTokenShowTheFloatAndReport() throws Exception {
        String login = login();
        // The game receives the passport's token as 32 word characters.
        assertTrue(login, login.matches("onLoginSuccess token=\\w{32}"));
        // Only one login has happened, so the passport's only token maps to the uid that the login
        // report must carry.
        String uid = standIn.server.passportTokens.values().iterator().next();
        assertEquals(uid, report("login").get("gameUserId"));
        assertTrue(floatButton() instanceof ImageView);
        tap("切换账号");
        String switched = awaitResult();
        assertTrue(switched, switched.matches("onSwitchSuccess token=\\w{32}"));
        // The prefix is swapped so the two lines differ only in their tokens; the switch must
        // bring a new token.
        assertFalse(switched.equals(login.replace("onLogin", "onSwitch")));
    }

    @Test
    public void aTokenThePassportNeverIssuedIsALoginFailWithTheCompanysMessage() throws Exception {
        // Calls the channel's login listener directly with a token the passport never issued,
        // skipping the dialog.
        LoginListener channel = ReflectionHelpers.getField(game.platform, "loginListener");
        channel.onLoginSuccess("100001", "forged-token");
        assertEquals("onLoginFail token无效", awaitResult());
    }

    @Test
    public void payResultComingBackThroughOnActivityResultReachesTheGameAndIsReported() throws Exception {
        login();
        // Sets the pay way that the pay server answers with for this order.
        standIn.server.pay.payway = "wft";
        tap("支付");
        Map<String, String> request = report("payRequest");
        StandInRule.await(() -> latestDialog() != null && AccountTests.view(latestDialog(), "wv") != null);
        WebView web = AccountTests.view(latestDialog(), "wv");
        // Following the wxpay link makes the game start the vendor activity for a result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wxpay://wxpay.com");
        StandInRule.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The order is marked paid before the vendor screen is built, and the test then waits for
        // that screen to finish on its own.
        standIn.server.orders.get(0).put("paid", "true");
        Activity vendor = Robolectric.buildActivity(UnifiedPayActivity.class, started.intent).setup().get();
        StandInRule.await(vendor::isFinishing);
        // Hands the vendor's result code and intent back to the game, whose onActivityResult turns
        // them into onPaySuccess.
        shadowOf(game).receiveResult(started.intent, shadowOf(vendor).getResultCode(), shadowOf(vendor).getResultIntent());
        assertEquals("onPaySuccess", awaitResult());
        assertEquals("6", request.get("amount"));
        // The game order id in the payRequest report matches the order on the pay server and the
        // one in the paySuccess report.
        assertEquals(request.get("gameOrderId"), standIn.server.orders.get(0).get("gameOrderId"));
        assertEquals(request.get("gameOrderId"), report("paySuccess").get("gameOrderId"));
    }

    @Test
    public void missingOrBrokenPayDataIsAPayFail() throws Exception {
        HashMap<String, String> pay = new HashMap<>();
        // An empty map has no order_cch_data, so mUserPay answers with a fail at once.
        game.platform.mUserPay(game, pay);
        assertEquals("onPayFail 渠道支付参数获取失败.", awaitResult());
        // This JSON fails parsing and gives the second message; the last check shows that neither
        // call created an order.
        pay.put("order_cch_data", "{\"orderNo\":\"G1\",\"amount\":\"6.00\"}");
        game.platform.mUserPay(game, pay);
        assertEquals("onPayFail 支付参数解析失败", awaitResult());
        assertTrue(standIn.server.orders.isEmpty());
    }

    @Test
    public void roleCreateAndEnterAreReported() throws Exception {
        login();
        tap("创建角色");
        // The create-role button sends userInfo carrying the role name.
        assertEquals("勇者", report("userInfo").get("gameUserName"));
        tap("进入游戏");
        Map<String, String> enter = report("loginRole");
        assertEquals("一区", enter.get("gameUserZone"));
        assertEquals("r1", enter.get("gameUserNameId"));
    }

    @Test
    public void logoutFromTheButtonAndFromTheFloatMenusUserCentreIsALogoutForTheGame() throws Exception {
        login();
        String uid = standIn.server.passportTokens.values().iterator().next();
        View button = floatButton();
        tap("注销");
        assertEquals("onLogoutSuccess", awaitResult());
        // Logout removes the float button from the window, so the button kept from before has no
        // parent.
        assertNull(button.getParent());
        assertEquals(uid, report("loginOut").get("gameUserId"));

        login();
        floatButton().performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        click(latestDialog(), "xlw_ucenter_logoutView");
        // Confirming the logout in the user centre gives the same onLogoutSuccess as the logout
        // button.
        click(latestDialog(), "xlw_confirm_dialog_okBtn");
        assertEquals("onLogoutSuccess", awaitResult());
    }

    @Test
    public void exitAsksFirstThenTheGameHearsTheExitAndTheEndIsReported() throws Exception {
        tap("退出游戏");
        StandInRule.await(() -> latestDialog() != null && latestDialog().isShowing());
        // Exit first shows a dialog, and its ok button leads to onExitGameSuccess.
        click(latestDialog(), "xlw_game_exit_dialog_okBtn");
        assertEquals("onExitGameSuccess", awaitResult());
        report("end");
        // After the exit the game finishes its activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void forwardedLifecycleHidesShowsAndRemovesTheFloatAndReportsTheEnd() throws Exception {
        login();
        View button = floatButton();
        controller.pause();
        // Pausing hides the float button as GONE and resuming shows it again; both happen later,
        // so each is awaited.
        StandInRule.await(() -> button.getVisibility() == View.GONE);
        controller.resume();
        StandInRule.await(() -> button.getVisibility() == View.VISIBLE);
        // Destroying the activity removes the button from the window and sends the end report.
        controller.pause().stop().destroy();
        StandInRule.await(() -> button.getParent() == null);
        report("end");
    }
}
