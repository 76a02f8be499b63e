/*
 * Exercises the float ball that a game gets after logging in: its window position, edge snapping,
 * menu, message bubble, and how it follows the game's lifecycle calls. FloatManager is reached
 * through getInstance with the game's activity. The helpers read its private fields by name
 * through ReflectionHelpers, so renaming FloatView, wmParams, floatPop or messagePop breaks these
 * tests. Each test starts with game.loggedIn against the rule's server and then drives the ball
 * with touches, taps or platform lifecycle calls.
 */
package com.zalrinex.sdk.s.app.floatwindow;

import static com.zalrinex.sdk.m.platform.GameHost.dialog;
import static com.zalrinex.sdk.m.platform.GameHost.idle;
import static com.zalrinex.sdk.m.platform.GameHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zalrinex.sdk.host.R;
import com.zalrinex.sdk.m.activity.SdkCustomerServiceActivity;
import com.zalrinex.sdk.m.platform.GameHost;
import com.zalrinex.sdk.s.app.login.LoginDialog;
import com.zalrinex.sdk.s.core.SdkManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInRule;

/** The float ball that a game using FmPlatform gets after a login: ball, menu, message bubble, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class FloatManagerTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private final GameHost game = new GameHost();

    private FloatManager floatManager() {
        return FloatManager.getInstance(game.activity);
    }

    /**
     * Generic reflective read whose type is inferred at the call site. A wrong target type shows
     * up there as a ClassCastException.
     */
    private <T> T field(String name) {
        return ReflectionHelpers.getField(floatManager(), name);
    }

    private View ball() {
        // idle(0) runs only the tasks already due, so a ball added by a posted task exists before
        // FloatView is read.
        idle(0);
        return field("FloatView");
    }

    private void touch(int action, float x, float y) {
        // Each event has downTime 0, the current uptime, the given coordinates and no meta state.
        // It is dispatched straight to the ball view.
        ball().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Taps the ball and returns the opened menu. */
    private View menu() throws Exception {
        // After the tap, 200 ms are idled before floatPop is expected to be showing.
        tap(ball());
        idle(200);
        PopupWindow pop = field("floatPop");
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    @Test
    public void afterLoginTheBallShowsAtTheServersPositionAndHalfHidesWhenIdle() throws Exception {
        game.loggedIn(standIn.server.sdk);
        assertTrue(ball().isAttachedToWindow());
        WindowManager.LayoutParams params = field("wmParams");
        // The position the test expects is the left edge, x 0, halfway down the screen. On an
        // 800-pixel-high display, y would be 400.
        assertEquals(0, params.x);
        assertEquals(game.activity.getWindowManager().getDefaultDisplay().getHeight() / 2, params.y);
        // After 3200 ms without a touch, the left logo is gone and the right-hand logo shows.
        idle(3200);
        assertEquals(View.GONE, ball().findViewById(R.id.maya_floatbutton_logo).getVisibility());
        assertEquals(View.VISIBLE, ball().findViewById(R.id.maya_floatbutton_logoright).getVisibility());
    }

    @Test
    public void draggedBallSnapsToTheEdgeAndComesBackThere() throws Exception {
        game.loggedIn(standIn.server.sdk);
        int width = game.activity.getWindowManager().getDefaultDisplay().getWidth();
        // A drag from x 10 to ten pixels short of the right edge. On release the ball snaps so
        // that x equals the full screen width.
        touch(MotionEvent.ACTION_DOWN, 10, 300);
        touch(MotionEvent.ACTION_MOVE, width - 10, 300);
        touch(MotionEvent.ACTION_UP, width - 10, 300);
        assertEquals(width, ((WindowManager.LayoutParams) field("wmParams")).x);
        // Pause and resume rebuild the ball, which comes back at the snapped x. FloatConfig has
        // also saved that x as the last position.
        game.platform.onPause();
        game.platform.onResume();
        assertEquals(width, ((WindowManager.LayoutParams) field("wmParams")).x);
        assertEquals(width, new FloatConfig(game.activity).getFloatLastX(), 0);
    }

    @Test
    public void menuItemsOpenTheirPagesAndOneWithoutAddressIsHidden() throws Exception {
        // With the forum page removed, its menu item is hidden and a click only shows a toast.
        standIn.server.sdk.pages.remove("bbs");
        game.loggedIn(standIn.server.sdk);
        View menu = menu();
        menu.findViewById(R.id.maya_float_user).performClick();
        Intent page = shadowOf(game.activity).getNextStartedActivity();
        // The user-center item opens SdkCustomerServiceActivity with the page address in its url
        // extra.
        assertEquals(SdkCustomerServiceActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:8790/s/page/usercenter?gid=10001"));
        View bbs = menu.findViewById(R.id.maya_float_bbs);
        assertEquals(View.GONE, bbs.getVisibility());
        bbs.performClick();
        assertEquals("页面地址不存在", ShadowToast.getTextOfLatestToast());
        // The hidden item started no activity.
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }

    @Test
    public void changeUserOpensTheSwitchAndTheGameHearsIt() throws Exception {
        game.loggedIn(standIn.server.sdk);
        menu().findViewById(R.id.maya_float_changeuser).performClick();
        LoginDialog login = dialog(LoginDialog.class);
        tap(login.findViewById(R.id.login_home_second_enterGame));
        // A switch from the float menu is reported to the game as onSwitchSuccess.
        assertEquals("onSwitchSuccess", game.next()[0]);
    }

    @Test
    public void changeUserWithoutTheSwitchCallbackOnlySaysSo() throws Exception {
        game.loggedIn(standIn.server.sdk);
        // Clearing the static switch callback after login makes change-user show a toast, and no
        // login dialog is opened.
        SdkManager.sdkUserSwitchCallback = null;
        menu().findViewById(R.id.maya_float_changeuser).performClick();
        assertEquals("未设置切换帐号回调", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(LoginDialog.class));
    }

    @Test
    public void messageBubbleShowsOnlyAfterTheBallWasTappedAndClosesAfterTwoSeconds() throws Exception {
        game.loggedIn(standIn.server.sdk);
        // The bubble is read once, and the same PopupWindow is checked before and after the ball
        // is tapped.
        PopupWindow bubble = field("messagePop");
        // Before any tap on the ball, MessageView shows nothing even after 600 ms.
        floatManager().MessageView();
        idle(600);
        assertFalse(bubble.isShowing());
        // Opening the menu once is what lets the next MessageView call show the bubble.
        menu();
        floatManager().MessageView();
        idle(600);
        assertTrue(bubble.isShowing());
        // Two seconds later the bubble has closed by itself.
        idle(2000);
        assertFalse(bubble.isShowing());
    }

    @Test
    public void aLoginInTheActivityThatReplacesADestroyedOneShowsTheBallThere() throws Exception {
        game.loggedIn(standIn.server.sdk);
        // The first activity is destroyed and finished, and the login then runs from a new
        // activity. The ball must end up in that new activity.
        game.platform.onDestroy();
        game.activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        game.platform.mUserLogin(next);
        tap(dialog(LoginDialog.class).findViewById(R.id.login_home_second_enterGame));
        assertEquals("onLoginSuccess", game.next()[0]);
        idle(0);
        // getInstance is called with the new activity, and the FloatView it holds has that
        // activity as its context.
        View ball = ReflectionHelpers.getField(FloatManager.getInstance(next), "FloatView");
        assertSame(next, ball.getContext());
        assertTrue(ball.isAttachedToWindow());
    }

    @Test
    public void theGamesLifecycleHidesShowsAndRemovesTheBall() throws Exception {
        game.loggedIn(standIn.server.sdk);
        View first = ball();
        // Pause detaches the ball. Resume attaches a new view rather than reattaching the old one.
        game.platform.onPause();
        assertFalse(ball().isAttachedToWindow());
        game.platform.onResume();
        assertNotSame(first, ball());
        assertTrue(ball().isAttachedToWindow());
        // Stop also detaches the ball. After destroy, even a resume leaves it detached.
        game.platform.onStop();
        assertFalse(ball().isAttachedToWindow());
        game.platform.onResume();
        game.platform.onDestroy();
        assertFalse(ball().isAttachedToWindow());
        game.platform.onResume();
        assertFalse(ball().isAttachedToWindow());
    }
}
