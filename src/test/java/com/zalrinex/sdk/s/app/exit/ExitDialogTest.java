/*
 * Opens the SDK's exit screens as a game would, through GameHost and its platform's mExitGame, and
 * checks what each tap does. GameHost supplies the activity, the platform, dialog lookup, tap and
 * idle, and next and heard for what the game was told. Pages opened from a dialog are read from
 * the activity's next started intent, whose url extra is compared with the PAGES prefix. Pages can
 * be removed from the rule's server before init to reach the dialog's fallback.
 */
package com.zalrinex.sdk.s.app.exit;

import static com.zalrinex.sdk.m.platform.GameHost.dialog;
import static com.zalrinex.sdk.m.platform.GameHost.idle;
import static com.zalrinex.sdk.m.platform.GameHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zalrinex.sdk.host.R;
import com.zalrinex.sdk.m.platform.GameHost;
import com.zalrinex.sdk.s.core.model.bean.ExitGameBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInRule;

/** The own SDK's exit screens, as a game that uses FmPlatform opens them. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * Prefix shared by every page address the exit dialog opens here. Each assertion appends the
     * page name.
     */
    private static final String PAGES = "http://127.0.0.1:8790/s/page/";
    @Rule
    public StandInRule standIn = new StandInRule();
    private final GameHost game = new GameHost();
    private final List<String> heard = new ArrayList<>();

    /**
     * Pops the next started intent, so successive calls read the pages opened by successive taps.
     */
    private String openedPage() {
        return shadowOf(game.activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void exitShowsTheAdOpensThePagesAndTheGameHearsTheExit() throws Exception {
        game.init();
        game.platform.mExitGame(game.activity);
        ExitDialog exit = dialog(ExitDialog.class);
        // The ad view is not visible at once, so the test waits for it before tapping the
        // background.
        StandInRule.await(() -> exit.findViewById(R.id.exitdialog_ad_view).getVisibility() == View.VISIBLE);
        tap(exit.findViewById(R.id.exitdialog_bg));
        // The background tap opens exit_url with gid=10001 as its first parameter.
        assertTrue(openedPage().startsWith(PAGES + "exit_url?gid=10001"));
        tap(exit.findViewById(R.id.exitdialog_bbsbtn));
        assertTrue(openedPage().startsWith(PAGES + "bbs?"));
        tap(exit.findViewById(R.id.exitdialog_giftbtn));
        assertTrue(openedPage().startsWith(PAGES + "gift?"));
        // Only the exit button tells the game. next returns the latest call with its name first,
        // and the dialog has closed.
        tap(exit.findViewById(R.id.exitdialog_exitbtn));
        assertEquals("onExitGameSuccess", game.next()[0]);
        assertFalse(exit.isShowing());
    }

    @Test
    public void anyOtherCloseLetsTheGameGoOnAndAMissingForumSaysSo() throws Exception {
        // Removing the forum page before init makes the forum button show a toast instead of
        // opening a page.
        standIn.server.sdk.pages.remove("bbs");
        game.init();
        game.platform.mExitGame(game.activity);
        ExitDialog exit = dialog(ExitDialog.class);
        tap(exit.findViewById(R.id.exitdialog_bbsbtn));
        assertEquals("论坛建设中，尽情期待", ShadowToast.getTextOfLatestToast());
        // A plain cancel is the other way to close. After a second of idling the dialog is gone
        // and the game has heard nothing.
        exit.cancel();
        idle(1000);
        assertFalse(exit.isShowing());
        assertTrue(game.heard.isEmpty());
    }

    /**
     * Builds an ExitDialogForSecond with three games. The first has an image and a download
     * address, the second has an image address whose icon the test expects to end hidden, and the
     * third has no image. Its callback logs exit or close into heard.
     */
    private ExitDialogForSecond second() {
        String image = "http://s.zalrinex.example/s/exit_ad.png";
        List<ExitGameBean> games = Arrays.asList(new ExitGameBean(image, "Game A", "RPG", "http://s.zalrinex.example/dl/a"),
                new ExitGameBean("http://s.zalrinex.example/s/none.png", "Game B", "Puzzle", ""),
                new ExitGameBean("", "Game C", "Racing", ""));
        ExitDialogForSecond dialog = new ExitDialogForSecond(game.activity, games, new ExitDialogForSecond.ExitDialogCallBack() {
            @Override
            public void exit() {
                heard.add("exit");
            }

            @Override
            public void close() {
                heard.add("close");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void secondExitShowsThreeGamesOpensADownloadAndReportsExitOrClose() throws Exception {
        ExitDialogForSecond exit = second();
        assertEquals("Game C", ((TextView) exit.findViewById(R.id.maya_exitdialog_thirdgame_gamename)).getText());
        assertEquals("Puzzle", ((TextView) exit.findViewById(R.id.maya_exitdialog_secondgame_gametype)).getText());
        // The second game's icon is hidden only after some time, so the test waits for GONE.
        StandInRule.await(() -> exit.findViewById(R.id.maya_exitdialog_secondgame_icon).getVisibility() == View.GONE);
        tap(exit.findViewById(R.id.maya_exitdialog_firstgame_icon));
        // Tapping the first game's icon starts an activity whose url extra is the download
        // address, unchanged.
        assertEquals("http://s.zalrinex.example/dl/a", openedPage());
        tap(exit.findViewById(R.id.exitdialog_exitbtn));
        // A second dialog is opened and cancelled, so the log shows exit from the first dialog and
        // then close from the second.
        second().cancel();
        idle(0);
        assertEquals(Arrays.asList("exit", "close"), heard);
    }
}
