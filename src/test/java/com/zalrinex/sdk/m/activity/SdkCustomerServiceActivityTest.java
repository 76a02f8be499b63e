/*
 * Checks the customer-service web screen that MsdkUtils starts: its URL is built from the game id
 * and the user, it reloads when a page takes too long, and it closes once the reloads run out.
 * Time passes only as the paused main looper is idled, so each idleFor call runs the timeouts and
 * reloads that fall due. An empty user starts no screen at all.
 */
package com.zalrinex.sdk.m.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.m.utils.MsdkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdkCustomerServiceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadsTheUsersPageRetriesOnTimeoutThenCloses() {
        new MsdkUtils().showSdkCustomerServiceActivity(app, "u100");
        Intent intent = shadowOf(app).getNextStartedActivity();
        String url = intent.getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1:8790/m/kefu?gid="));
        assertTrue(url, url.endsWith("&user=u100"));

        SdkCustomerServiceActivity activity = Robolectric.buildActivity(SdkCustomerServiceActivity.class, intent).setup().get();
        // The holder's id is looked up by its resource name at run time, and the WebView is the
        // holder's first child.
        ViewGroup holder = activity.findViewById(CommonUtil.getResourcesID("maya_customer_rl", "id", activity));
        WebView webView = (WebView) holder.getChildAt(0);
        // The first load is posted, so 100 ms of looper time is needed before it shows as loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the page never finishes: three reloads 0.5 s after each 5 s timeout, then the toast and the close
        for (int load = 0; load < 4; load++) {
            // Each pass starts a page that never finishes and then loads about:blank, so that a
            // later reload of url can be told apart.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
            webView.loadUrl("about:blank");
            // At 5400 ms the 5000 ms timeout has passed but the further 500 ms before the reload
            // has not, so nothing is reloaded yet and the screen stays open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5400));
            assertFalse(activity.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The extra 200 ms reaches 5600, past 5500: passes 0 to 2 reload url, while pass 3
            // comes after three reloads and leaves about:blank.
            assertEquals(load < 3 ? url : "about:blank", shadowOf(webView).getLastLoadedUrl());
        }
        assertEquals("当前无网络连接，即将关闭..", ShadowToast.getTextOfLatestToast());
        // After the fourth timeout the toast shows, and the close follows within one more second
        // of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUserStartsNothing() {
        // An empty user id starts no activity.
        new MsdkUtils().showSdkCustomerServiceActivity(app, "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
