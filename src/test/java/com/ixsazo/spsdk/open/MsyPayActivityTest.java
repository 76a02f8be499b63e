/*
 * Checks the failure answers of the msy cashier activity through the static PayCallback, which
 * writes each answer to heard as "statusCode reason" or as "success". One test starts the activity
 * with no path. The other starts it on a cashier URL and calls its JavaScript bridge directly,
 * using onPageStarted on the WebView client to switch which page is current.
 */
package com.ixsazo.spsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The msy cashier screen's answers other than success and cancel (those run in PayTest). */
@RunWith(RobolectricTestRunner.class)
public class MsyPayActivityTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void listen() {
        // mPayCallback is static, so each test replaces the one left by the previous test before
        // building the activity.
        MsyPayActivity.mPayCallback = new PayCallback() {
            @Override
            public void onSuccess(Object... result) {
                heard.add("success");
            }

            @Override
            public void onFailure(int statusCode, String reason, Object... result) {
                heard.add(statusCode + " " + reason);
            }
        };
    }

    @Test
    public void emptyPathFailsAtOnce() {
        MsyPayActivity cashier = Robolectric.buildActivity(MsyPayActivity.class).create().get();
        // Without a path extra, the activity answers -1 during create and then finishes.
        assertEquals(Arrays.asList("-1 收银台地址为空"), heard);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void pageResultOtherThan0000OrUnreadableFailsAndAnotherSitesPageIsNotHeard() {
        MsyPayActivity cashier = Robolectric.buildActivity(MsyPayActivity.class, new Intent().putExtra("path", "http://cashier.example/")).create().get();
        // Makes a bridge object tied to this activity, so calls on it behave as the page's script
        // calls would.
        MsyPayActivity.JsToJava page = cashier.new JsToJava();
        WebViewClient client = shadowOf(cashier.webView).getWebViewClient();
        // A result sent while another host's page is current must not reach the callback, so the
        // 0000 that follows is expected to be ignored.
        client.onPageStarted(cashier.webView, "http://other.example/", null);
        page.hfpay_done("{\"code\":\"0000\"}");
        client.onPageStarted(cashier.webView, "http://cashier.example/pay?id=1", null);
        // Code 1002 reaches the game as 1011 with the page's msg, while a body that is not JSON
        // becomes 4444 with a fixed message.
        page.hfpay_done("{\"code\":\"1002\",\"msg\":\"订单未支付\"}");
        page.hfpay_done("not json");
        assertEquals(Arrays.asList("1011 订单未支付", "4444 支付失败"), heard);
    }
}
