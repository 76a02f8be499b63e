package com.zalrinex.sdk.s.core.utils;

import static com.zalrinex.sdk.m.platform.GameHost.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.web.SdkWebDialog;
import com.zalrinex.sdk.m.platform.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInRule;

/** The own SDK's public web helpers, used by a game after FmPlatform's init. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilTest {
    /**
     * Before each test the rule starts a local server on the port of the "server" setting, and
     * after each test it stops that server.
     */
    @Rule
    public StandInRule standIn = new StandInRule();
    private final GameHost game = new GameHost();
    /**
     * Holds "closed" for each success and the message for each failure, in the order they arrive,
     * so a single list comparison checks both the outcomes and their order.
     */
    private final List<String> heard = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess() {
            heard.add("closed");
        }

        @Override
        public void onFail(String msg) {
            heard.add(msg);
        }
    };

    @Test
    public void exitWebDialogLoadsTheExitPageWithTheSdkParametersAndReportsItsClose() throws Exception {
        game.init();
        SdkUtil.exitWebDialog(game.activity, "http://s.zalrinex.example/s/page/exit_url", true, false, new Object(), callback);
        SdkWebDialog web = dialog(SdkWebDialog.class);
        assertTrue(shadowOf(web.getWebview()).getLastLoadedUrl().startsWith("http://127.0.0.1:8790/s/page/exit_url?gid=10001&"));
        web.dismiss();
        // The close has to reach the callback before the second call, because the final check
        // expects "closed" ahead of the failure message.
        GameHost.idle(0);
        SdkUtil.exitWebDialog(game.activity, "", true, false, new Object(), callback);
        assertEquals(Arrays.asList("closed", "地址为空"), heard);
    }

    @Test
    public void otherWebsiteGoesToTheBrowserWithTheSdkParameters() throws Exception {
        game.init();
        SdkUtil.showWithOtherWebsite(game.activity, "http://s.zalrinex.example/s/page/bbs");
        // The helper starts the browser from the game's own activity, so that activity's shadow
        // records the intent.
        Intent browser = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://127.0.0.1:8790/s/page/bbs?gid=10001&"));
    }
}
