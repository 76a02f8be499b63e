/*
 * Drives OnlineGameApi.pay under Robolectric against the server held by the standIn rule, with one
 * test per pay way and per failure. Each test sets the payway the server will answer with and
 * calls pay through the helper. It then waits for what the SDK opens: a started MsyPayActivity for
 * "msy", or a dialog holding a "wv" WebView for "wft", "heepay" and "wfth5". The listener appends
 * every callback to heard, so assertions compare the ordered list of callbacks. Orders the server
 * records are read back through lastOrder, and marking one paid steers the next result. Helpers
 * build on each other: a screen can be opened only after pay has queued it, and runPayScreen needs
 * the IntentForResult that choose returned.
 */
package com.android.js.online.sdk.engine;

import static com.android.js.online.sdk.AccountTests.click;
import static com.android.js.online.sdk.AccountTests.idle;
import static com.android.js.online.sdk.AccountTests.latestDialog;
import static com.android.js.online.sdk.AccountTests.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.js.online.sdk.AccountTests;
import com.android.js.online.sdk.bean.Order;
import com.android.js.online.sdk.listener.PayListener;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.belrilor.android.gamedata.sdk.utils.ConfigReader;
import com.heepay.plugin.api.HeepayPayActivity;
import com.ixsazo.spsdk.open.MsyPayActivity;
import com.privatra.pay.MainApplication;
import com.privatra.pay.activity.UnifiedPayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInRule;

/** OnlineGameApi.pay through each pay way of the pay server to the game's PayListener. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    /**
     * Replaced before every test by startGame, so started activities and dialogs left by an
     * earlier test are never peeked.
     */
    private Activity game;
    /**
     * Set only by openPayDialog; stays null in tests that never open the pay dialog.
     */
    private Dialog payDialog;
    /**
     * One entry per listener callback in arrival order, for example "success G2" when onPaySuccess
     * reports game order id G2.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The same listener goes to pay and to every onActivityForResult call, so callbacks from both
     * paths land in heard.
     */
    private final PayListener listener = new PayListener() {
        @Override
        public void onPaySuccess(Order order) {
            heard.add("success " + order.getGameOrderId());
        }

        @Override
        public void onPayCancel() {
            heard.add("cancel");
        }

        @Override
        public void onPayFailed() {
            heard.add("failed");
        }
    };

    @Before
    public void startGame() {
        game = AccountTests.startGame();
    }

    /**
     * The payway is stored before the call because the server answers the SDK's pay-way request
     * with it. The amount "6.00" is what the msy test later reads back as the order's money.
     */
    private void pay(String payway, String gameOrderId) {
        standIn.server.pay.payway = payway;
        OnlineGameApi.pay(game, "10001", "60钻石", "钻石礼包", "6.00", gameOrderId, "extra", "1", listener);
    }

    /**
     * Expected URLs are built from the configured server base, so server("/pay.html") follows the
     * config rather than a fixed host.
     */
    private String server(String path) {
        return ConfigReader.getString(game, "server") + path;
    }

    /**
     * Returns the most recently recorded order. It throws IndexOutOfBoundsException when nothing
     * is recorded, because size() - 1 is then -1, so it is called only after an order exists.
     */
    private Map<String, String> lastOrder() {
        return standIn.server.orders.get(standIn.server.orders.size() - 1);
    }

    // --- msy: the order at the pay server, then the msy cashier page in MsyPayActivity

    private MsyPayActivity openCashier() throws Exception {
        // The start is queued only after the server replies, hence the wait. The peek leaves the
        // intent queued for the get on the next line.
        StandInRule.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        // Builds the cashier from the exact intent the SDK started; setup() takes it through
        // create, start and resume.
        return Robolectric.buildActivity(MsyPayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Does what the WebView does with the cashier page: runs the bridge call the page makes when it loads. */
    private static void loadCashierPage(MsyPayActivity cashier) throws Exception {
        // The WebView is the first child of the first child of the content frame, so a change to
        // MsyPayActivity's layout breaks this lookup.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Fetches the page the WebView was told to load and looks for the script call; group(1) is
        // the string the page passes to hfpay_done.
        Matcher call = Pattern.compile("<script>app\\.hfpay_done\\('(.*)'\\)</script>").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        // Without a match no bridge call runs, and only the idle() below follows.
        if (call.find()) {
            // Keeps the order a real WebView would use: the page start first, then the page script
            // calling the interface registered as "app".
            shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
            ((MsyPayActivity.JsToJava) shadowOf(web).getJavascriptInterface("app")).hfpay_done(call.group(1));
        }
        // Drains the main looper so listener callbacks posted by the activity reach heard before
        // the caller asserts.
        idle();
    }

    /**
     * The "\\A" delimiter makes next() return the whole stream as one token; an empty body would
     * make next() throw NoSuchElementException.
     */
    private static String fetch(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * The order is recorded unpaid for 6.00 and loading the page reports nothing. Only the back
     * key produces a callback, "cancel", and it finishes the cashier.
     */
    @Test
    public void msyCashierOffersNoWayToPayAndBackCancels() throws Exception {
        pay("msy", "G1");
        MsyPayActivity cashier = openCashier();
        loadCashierPage(cashier);
        assertEquals("6.00", lastOrder().get("money"));
        assertEquals("false", lastOrder().get("paid"));
        assertTrue(heard.isEmpty());
        cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(Arrays.asList("cancel"), heard);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void msyOrderPaidByTheTestReportsSuccess() throws Exception {
        pay("msy", "G2");
        MsyPayActivity cashier = openCashier();
        // Marking the order paid before the page loads is what turns the same flow into "success
        // G2".
        lastOrder().put("paid", "true");
        loadCashierPage(cashier);
        assertEquals(Arrays.asList("success G2"), heard);
    }

    // --- wft and heepay: the pay dialog's page, the order, the vendor's pay screen, onActivityResult

    private WebView openPayDialog() throws Exception {
        // Both conditions are needed, because a dialog can already be the latest one before its
        // "wv" WebView can be found.
        StandInRule.await(() -> latestDialog() != null && view(latestDialog(), "wv") != null);
        payDialog = latestDialog();
        return view(payDialog, "wv");
    }

    /**
     * Hands the link to the page's WebViewClient as if the page had navigated to it; the SDK
     * answers by starting a screen for result, which this returns.
     */
    private ShadowActivity.IntentForResult choose(String link) throws Exception {
        WebView web = openPayDialog();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        StandInRule.await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        return shadowOf(game).getNextStartedActivityForResult();
    }

    /** Runs the vendor's pay screen and hands its result to OnlineGameApi, as the game's onActivityResult does. */
    private void runPayScreen(Class<? extends Activity> screenClass, ShadowActivity.IntentForResult started) throws Exception {
        // The screen ends itself. Its result code and data are read off the shadow only after
        // isFinishing turns true.
        Activity screen = Robolectric.buildActivity(screenClass, started.intent).setup().get();
        StandInRule.await(screen::isFinishing);
        // The original requestCode is passed back so OnlineGameApi can tie this result to the pay
        // that started it.
        OnlineGameApi.onActivityForResult(game, started.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent(), listener);
        idle();
    }

    @Test
    public void wftPaysThroughTheVendorScreen() throws Exception {
        pay("wft", "G3");
        WebView web = openPayDialog();
        assertEquals(server("/pay.html"), shadowOf(web).getLastLoadedUrl());
        // The link's scheme picks the vendor screen. The dialog is already dismissed when that
        // screen starts, and it is started with request code 1.
        ShadowActivity.IntentForResult started = choose("wxpay://wxpay.com");
        assertEquals(1, started.requestCode);
        assertEquals(MainApplication.PAY_WX_WAP, started.intent.getStringExtra("trade_type"));
        assertFalse(payDialog.isShowing());
        runPayScreen(UnifiedPayActivity.class, started);
        // Running the same started intent twice shows that the result follows the server's paid
        // flag: first "cancel", then "success G3" once the order is marked paid.
        assertEquals(Arrays.asList("cancel"), heard);
        lastOrder().put("paid", "true");
        runPayScreen(UnifiedPayActivity.class, started);
        assertEquals(Arrays.asList("cancel", "success G3"), heard);
    }

    @Test
    public void heepayPaysThroughTheVendorScreen() throws Exception {
        pay("heepay", "G4");
        ShadowActivity.IntentForResult started = choose("blipay://blipay.com");
        // The payInfo extra is comma-joined: the order's token_id, one word token, the order id,
        // and the fixed value 22.
        assertTrue(started.intent.getStringExtra("payInfo").matches(lastOrder().get("token_id") + ",\\w+," + lastOrder().get("id") + ",22"));
        runPayScreen(HeepayPayActivity.class, started);
        assertEquals(Arrays.asList("failed"), heard);
        // a result without data tells nothing; one with a code and a message tells the code once
        OnlineGameApi.onActivityForResult(game, started.requestCode, HeepayPayActivity.RESULT_CODE, null, listener);
        OnlineGameApi.onActivityForResult(game, started.requestCode, HeepayPayActivity.RESULT_CODE,
                new Intent().putExtra("respCode", "00").putExtra("respMessage", "resultStatus={9000}"), listener);
        idle();
        // Neither extra call adds an entry, so heard still holds only the two "failed" entries.
        assertEquals(Arrays.asList("failed", "failed"), heard);
    }

    @Test
    public void returnButtonAsksBeforeLeavingThePayDialog() throws Exception {
        pay("wft", "G5");
        openPayDialog();
        // The first confirm is cancelled and leaves the pay dialog open. The second is accepted:
        // it closes both dialogs and sets the float menu flag back to shown. No pay way was
        // picked, so no order is recorded.
        click(payDialog, "xlw_pay_returnGameBtn");
        click(latestDialog(), "xlw_pay_exit_dialog_cancelBtn");
        assertTrue(payDialog.isShowing());
        click(payDialog, "xlw_pay_returnGameBtn");
        Dialog confirm = latestDialog();
        click(confirm, "xlw_pay_exit_dialog_okBtn");
        assertFalse(confirm.isShowing());
        assertFalse(payDialog.isShowing());
        assertTrue(SPValueHandler.isShowFloatMenu(game));
        assertTrue(standIn.server.orders.isEmpty());
    }

    // --- an H5 way: the pay server's addressdir page

    @Test
    public void h5PageKeepsTheOrderAndWalletLinkWithoutTheAppShowsAToast() throws Exception {
        pay("wfth5", "G6");
        WebView web = openPayDialog();
        String page = shadowOf(web).getLastLoadedUrl();
        // The message argument prints the loaded URL if it does not start with the addressdir
        // path.
        assertTrue(page, page.startsWith(server("/addressdir?")));
        assertTrue(fetch(page).contains("weixin://wap/pay"));
        assertEquals("G6", lastOrder().get("gameOrderId"));
        // With checkActivities(true), Robolectric throws when no activity resolves an intent, so
        // the wallet link takes the SDK's no-client path: a toast, and the dialog closes.
        shadowOf(game.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepay_id=" + lastOrder().get("token_id"));
        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(payDialog.isShowing());
    }

    @Test
    public void h5ClosePageClosesThePayDialog() throws Exception {
        pay("wfth5", "G7");
        WebView web = openPayDialog();
        // Finishing the close page is enough to dismiss the pay dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://passport.sdk.example/close.html");
        assertFalse(payDialog.isShowing());
    }

    // --- failures

    @Test
    public void failedPayWayRequestShowsItsToast() throws Exception {
        // Stopping the server makes the pay-way request fail, so the SDK shows its network toast
        // and starts no activity.
        standIn.server.stop();
        pay("wft", "G8");
        StandInRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取支付类型失败，请检查网络设置后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void emptyOrMissingPayWayOpensNothing() throws Exception {
        // Both an empty and a missing payway are tried. Each pass waits until the latest dialog
        // closes by itself, and nothing else happens: no toast, activity, callback or order.
        for (String payway : new String[] {"", null}) {
            pay(payway, "G9");
            StandInRule.await(() -> !latestDialog().isShowing());
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).peekNextStartedActivity());
        assertTrue(heard.isEmpty() && standIn.server.orders.isEmpty());
    }

    @Test
    public void refusedOrderShowsItsToastAndOpensNoPayScreen() throws Exception {
        // An empty game order id makes the server refuse the order. For "msy" that shows the order
        // toast. For "heepay" the dialog still opens, but picking a link only closes it, with no
        // pay screen and no recorded order.
        pay("msy", "");
        StandInRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("生成订单号失败, 请稍后重试", ShadowToast.getTextOfLatestToast());
        pay("heepay", "");
        WebView web = openPayDialog();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qqpay://qqpay.com");
        StandInRule.await(() -> !payDialog.isShowing());
        assertNull(shadowOf(game).peekNextStartedActivity());
        assertTrue(standIn.server.orders.isEmpty());
    }
}
