/*
 * Exercises MsdkUtils helpers inside a Robolectric activity: the web dialog, the pay dialog, the
 * two forms of string zipping, and account saving. Both dialog tests read the loaded address back
 * through closeWebDialog. Callbacks append what they hear to the shared heard list, and the whole
 * list is compared at the end, so the order of calls matters. The dialog tests also expect the
 * page to come back on the local host and port, with the path kept and gid and other query
 * parameters added.
 */
package com.zalrinex.sdk.m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.model.config.ConfigManager;
import com.zalrinex.sdk.framework.pay.PayInfoBean;
import com.zalrinex.sdk.framework.user.AccountManager;
import com.zalrinex.sdk.framework.user.UserInfoBean;
import com.zalrinex.sdk.framework.web.SdkWebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsdkUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Log of callback results for one test. JUnit builds a new instance for each test method, so
     * the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    /** Closes the latest web dialog and returns the address it loaded. */
    private String closeWebDialog() {
        SdkWebDialog dialog = (SdkWebDialog) ShadowDialog.getLatestDialog();
        // The shadow WebView records the last URL passed to a load call, which is the address
        // returned.
        String url = shadowOf(dialog.getWebview()).getLastLoadedUrl();
        // A back press is the close these tests expect to reach their callbacks: onSuccess for the
        // web dialog and onCancel for the pay dialog.
        dialog.onBackPressed();
        // Drains the main looper so that any callback posted by the close has run before the
        // caller inspects heard.
        shadowOf(Looper.getMainLooper()).idle();
        return url;
    }

    @Test
    public void webDialogLoadsThePageWithSdkParamsAndReportsItsClose() {
        // The saved game id appears as the gid query parameter of the loaded page, as the
        // assertion below checks.
        ConfigManager.setGameId(activity, "g7");
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess() {
                heard.add("closed");
            }

            @Override
            public void onFail(String msg) {
                heard.add(msg);
            }
        };
        MsdkUtils.showWebDialog(activity, "http://m.zalrinex.example/notice", true, false, callback);
        // Host and port are replaced, the notice path is kept, and gid=g7 is followed by more
        // parameters after the ampersand.
        assertTrue(closeWebDialog().startsWith("http://127.0.0.1:8790/notice?gid=g7&"));
        // An empty address is not reported as a close. It reaches onFail with 地址为空, which is the
        // second log entry.
        MsdkUtils.showWebDialog(activity, "", true, false, callback);
        assertEquals("[closed, 地址为空]", heard.toString());
    }

    @Test
    public void payPageCarriesTheOrderAndItsCloseIsACancel() {
        PayInfoBean payInfo = new PayInfoBean();
        payInfo.setOrderNo("o-1");
        payInfo.setAmount("6.00");
        MsdkUtils.showSdkPayDialog(activity, "http://m.zalrinex.example/m/pay", payInfo, new SdkResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                heard.add("paid");
            }

            @Override
            public void onFail(String msg) {
                heard.add(msg);
            }

            @Override
            public void onCancel(String msg) {
                heard.add(msg);
            }
        });
        String url = closeWebDialog();
        // The order fields follow gid in this order, with more parameters after amount. The url is
        // passed as the assertion message so that a mismatch prints the actual address.
        assertTrue(url, url.startsWith("http://127.0.0.1:8790/m/pay?gid=") && url.contains("&orderNo=o-1&amount=6.00&"));
        // Closing the pay page counts only as a cancel: onCancel logs 支付窗口已关闭, and neither paid
        // nor a failure is logged.
        assertEquals("[支付窗口已关闭]", heard.toString());
    }

    @Test
    public void zipStringRoundTripsInBothForms() {
        String text = "{\"role\":\"勇者\",\"level\":12}";
        // Keyed form: zipping and unzipping with the same key k1 must give back the exact text,
        // including the non-ASCII characters.
        assertEquals(text, MsdkUtils.unZipString(MsdkUtils.zipString(text, "k1"), "k1"));
        // Context form: the pair that takes the activity instead of a key must round-trip the same
        // text.
        assertEquals(text, MsdkUtils.unZipString(activity, MsdkUtils.zipString(activity, text)));
    }

    @Test
    public void addedAccountsAreReadBackInOrder() {
        // Adds two accounts one after the other, a plain name and a phone-like number, with uname
        // and vname set equal.
        for (String name : new String[]{"alice", "13800000000"}) {
            UserInfoBean user = new UserInfoBean();
            user.setUname(name);
            user.setVname(name);
            MsdkUtils.addAccount(activity, user);
        }
        // Reads the file back through AccountManager rather than MsdkUtils. This shows that
        // addAccount writes where AccountManager reads, and that it keeps insertion order.
        List<UserInfoBean> accounts = new AccountManager(activity).getAccountsFromFile(activity);
        assertEquals(2, accounts.size());
        assertEquals("alice", accounts.get(0).getUname());
        assertEquals("13800000000", accounts.get(1).getVname());
    }
}
