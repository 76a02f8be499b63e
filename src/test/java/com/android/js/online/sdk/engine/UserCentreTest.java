/*
 * Exercises what a logged-in player reaches after login: the float button and its popup menu, the
 * user centre dialog and its pages, logout, and game exit. The class extends AccountTests, from
 * which it uses game, player, standIn, login, the dialog lookup by a contained view's id name, and
 * helpers such as click, type, text, view and requestCode. The standIn server holds the orders,
 * tokens and feedback these pages read and write. Server replies arrive asynchronously, so tests
 * either idle the looper or await a toast text or a view state before asserting.
 */
package com.android.js.online.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.js.online.sdk.AccountTests;
import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.dao.UserDao;
import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.SPValueHandler;
import com.android.js.online.sdk.utils.VerifyCodeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

import java.util.HashMap;
import java.util.Map;

/** The float button, the user centre and its pages, logout and game exit, after a login. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends AccountTests {
    /**
     * Eleven digits starting with 1, the shape VerifyUtils.isPhoneValid accepts. The security page
     * later shows it masked as 138****0001, which keeps the first three and last four digits.
     */
    private static final String PHONE = "13800000001";

    /**
     * Returns the dialog that holds the auto-login checkbox, which is the user centre's main page.
     */
    private Dialog openUserCentre(String uid) {
        OnlineGameApi.userCenter(game, uid, player);
        idle();
        return dialogWith("xlw_ucenter_autoLogin");
    }

    /**
     * Takes the float to be the last child of the decor view, so any view added to the decor later
     * would be returned instead.
     */
    private View floatButton() {
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Each call clicks the float to open its popup, then returns the index-th child of the latest
     * popup's content. In the tests, 0 opens the user centre, 1 opens feedback and 2 hides the
     * float.
     */
    private View menuItem(int index) {
        floatButton().performClick();
        return ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(index);
    }

    /**
     * The row is found by the DES text of "player01", matching how names are stored. get(0) throws
     * if no such row exists.
     */
    private String storedAutoLogin() {
        return UserDao.queryUserTable(game, Encrypter.encryptDES("player01", Constants.DES_KEY)).get(0).get("autoLogin");
    }

    @Test
    public void floatButtonOpensUserCentreFeedbackAndCloseAndWaitsForALogin() throws Exception {
        // Lifecycle calls made before a login and with no float are expected not to throw.
        FloatMenuManager.getInstance().destroyFloat();
        OnlineGameApi.onResume(game);
        OnlineGameApi.onPause(game);
        OnlineGameApi.onDestroy(game);
        idle();
        String uid = login();
        FloatMenuManager.getInstance().onCreateFloateMenu(game, uid, player);
        View button = floatButton();
        assertTrue(button instanceof ImageView);
        // Pausing hides the float and resuming shows it again; the same View object is checked
        // each time.
        OnlineGameApi.onPause(game);
        idle();
        assertEquals(View.GONE, button.getVisibility());
        OnlineGameApi.onResume(game);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());

        menuItem(0).performClick();
        Dialog centre = dialogWith("xlw_tv_center_uNameView");
        assertEquals("player01", text(centre, "xlw_tv_center_uNameView"));
        // The float stays hidden while the user centre is open and returns when the back button
        // closes it.
        assertEquals(View.GONE, button.getVisibility());
        click(centre, "xlw_ucenter_backBtn");
        assertEquals(View.VISIBLE, button.getVisibility());

        menuItem(1).performClick();
        click(dialogWith("xlw_more_feedback"), "xlw_more_back");
        assertEquals(View.VISIBLE, button.getVisibility());
        menuItem(2).performClick();
        assertEquals(View.GONE, button.getVisibility());
        // onDestroy detaches the float from the decor, so its parent becomes null.
        OnlineGameApi.onDestroy(game);
        idle();
        assertNull(button.getParent());
    }

    @Test
    public void userCentreShowsTheNicknameAndSwitchesAutoLoginOfTheLastAccount() throws Exception {
        Dialog centre = openUserCentre(login());
        assertEquals("player01", text(centre, "xlw_tv_center_uNameView"));
        CheckBox autoLogin = view(centre, "xlw_ucenter_autoLogin");
        assertTrue(autoLogin.isChecked());
        // A single click turns auto-login off for the stored account and shows a toast.
        autoLogin.performClick();
        assertEquals("false", storedAutoLogin());
        assertEquals("自动登录已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksTheInputAndTheOldPasswordAndTheNewOneLogsInNextTime() throws Exception {
        click(openUserCentre(login()), "xlw_ucenter_changePwdView");
        Dialog change = dialogWith("xlw_change_pwd_commitBtn");
        type(change, "xlw_change_pwd_formerPwdView", "wrong12");
        type(change, "xlw_change_pwd_firstPwdView", "newpass1");
        type(change, "xlw_change_pwd_secondPwdView", "newpass2");
        // The mismatch between the two new passwords is refused at once, before any request. The
        // wrong old password is refused later by the server, hence the await.
        click(change, "xlw_change_pwd_commitBtn");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(change, "xlw_change_pwd_secondPwdView", "newpass1");
        click(change, "xlw_change_pwd_commitBtn");
        StandInRule.await(() -> "密码验证不通过".equals(ShadowToast.getTextOfLatestToast()));
        type(change, "xlw_change_pwd_formerPwdView", "secret1");
        click(change, "xlw_change_pwd_commitBtn");
        StandInRule.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isShowing());

        // Opening login again ends with a login event, showing the new password was stored for the
        // next automatic login.
        openLogin();
        player.await(2);
        assertTrue(player.last().startsWith("login "));
    }

    /**
     * Builds one paid server order. Money is id * 6, so id 14 gives 84, shown as "84元". The
     * seconds of paytime are 10 + id, so higher ids are later.
     */
    private void paidOrder(String uid, int id) {
        Map<String, String> order = new HashMap<>();
        order.put("id", String.valueOf(id));
        order.put("uid", uid);
        order.put("money", String.valueOf(id * 6));
        order.put("propName", "钻石" + id);
        order.put("paytime", "2024-05-01 12:00:" + (10 + id));
        order.put("paid", "true");
        standIn.server.orders.add(order);
    }

    @Test
    public void orderRecordListsThePaidOrdersAPageAtATimeAndShowsTipsWhenThereAreNone() throws Exception {
        String uid = login();
        click(openUserCentre(uid), "xlw_ucenter_payHistoryView");
        Dialog record = dialogWith("xlw_listview");
        // With no orders, the tips view shows a retry text instead of rows.
        StandInRule.await(() -> view(record, "xlw_order_history_tipsView").getVisibility() == View.VISIBLE);
        assertEquals("暂无充值历史数据，点击重试", text(record, "xlw_order_history_tipsView"));

        // Of 14 orders, id 5 belongs to another uid and index 2 (id 3) is unpaid, leaving 12. The
        // first page shows 10, newest first (id 14). "Get more" adds the last 2, ending with id 1.
        for (int id = 1; id <= 14; id++) {
            paidOrder(id == 5 ? "other" : uid, id);
        }
        standIn.server.orders.get(2).put("paid", "false");
        click(record, "xlw_order_history_tipsView");
        ListView list = view(record, "xlw_listview");
        // The list has a footer, so its adapter is a HeaderViewListAdapter; unwrapping it counts
        // only the order rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        StandInRule.await(() -> rows.getCount() == 10);
        View first = rows.getView(0, null, list);
        assertEquals("84元", ((TextView) first.findViewById(IdentifierGetter.getIDIndentifier(game, "xlw_money"))).getText());
        assertEquals("钻石14", ((TextView) first.findViewById(IdentifierGetter.getIDIndentifier(game, "xlw_hours_propname"))).getText());
        click(record, "xlw_footview_getmore");
        StandInRule.await(() -> rows.getCount() == 12);
        assertEquals("1", ((Map<?, ?>) rows.getItem(11)).get("id"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** Opens account security from the user centre and waits for the bound phone's state. */
    private Dialog openSecurity(Dialog centre) throws Exception {
        click(centre, "xlw_ucenter_securityView");
        Dialog security = dialogWith("xlw_security_account");
        // The bind label stays empty until the server's reply fills it in.
        StandInRule.await(() -> !text(security, "xlw_security_phoneBindSetting").isEmpty());
        return security;
    }

    @Test
    public void securityBindsAndUnbindsThePhoneWithCodesAMinuteApart() throws Exception {
        Dialog centre = openUserCentre(login());
        Dialog unbound = openSecurity(centre);
        assertEquals("未绑定", text(unbound, "xlw_security_phoneBindSetting"));
        click(unbound, "xlw_btn_bind");
        Dialog bind = dialogWith("xlw_btn_phone_bind_next");
        type(bind, "xlw_et_phone_bind_number", PHONE);
        String code = requestCode(bind, PHONE);
        // A second request right after the first is refused by the one-minute rule.
        click(bind, "xlw_btn_request_verify");
        assertEquals("您的操作过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
        type(bind, "xlw_et_phone_verify", code);
        click(bind, "xlw_btn_phone_bind_next");
        // Binding closes the security dialog and leaves the user centre showing.
        StandInRule.await(() -> !unbound.isShowing() && centre.isShowing());

        Dialog security = openSecurity(centre);
        assertEquals("138****0001", text(security, "xlw_security_phoneBindSetting"));
        // Rewinds both stored request times so the unbind page can request a code at once instead
        // of being refused as too frequent.
        SPValueHandler.setLastVerifyCodeTime2(game, 0, 0);
        VerifyCodeHandler.setLastVerifyCodeTime(game, 2, 0);
        click(security, "xlw_btn_unbind");
        Dialog unbind = dialogWith("xlw_btn_phone_unbind_next");
        type(unbind, "xlw_et_phone_bind_number", PHONE);
        code = requestCode(unbind, PHONE);
        type(unbind, "xlw_et_phone_verify", wrongCode(code));
        click(unbind, "xlw_btn_phone_unbind_next");
        // A wrong code is refused before the correct one succeeds, and the page reopened
        // afterwards shows the phone unbound.
        StandInRule.await(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码输入错误"));
        type(unbind, "xlw_et_phone_verify", code);
        click(unbind, "xlw_btn_phone_unbind_next");
        StandInRule.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", text(openSecurity(centre), "xlw_security_phoneBindSetting"));
    }

    @Test
    public void feedbackRefusesEmptyAndOverlongTextAndSendsTheRest() throws Exception {
        click(openUserCentre(login()), "xlw_ucenter_moreView");
        Dialog more = dialogWith("xlw_more_submit");
        assertEquals("客服QQ：800012345", text(more, "xlw_tv_kfqq"));
        click(more, "xlw_more_submit");
        assertEquals("请填写反馈信息之后再点击提交", ShadowToast.getTextOfLatestToast());
        // 513 copies of one character are refused as over the limit, while the short text below is
        // sent and stored by the server as the feedback content.
        type(more, "xlw_more_feedback", new String(new char[513]).replace('\0', '字'));
        click(more, "xlw_more_submit");
        assertEquals("反馈信息超出限制", ShadowToast.getTextOfLatestToast());
        type(more, "xlw_more_feedback", "充值后没有到账");
        click(more, "xlw_more_submit");
        StandInRule.await(() -> !more.isShowing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("充值后没有到账", standIn.server.passport.feedback.get(0).get("content"));
    }

    @Test
    public void logoutFromTheUserCentreEndsTheSessionAndRemovesTheFloat() throws Exception {
        String uid = login();
        FloatMenuManager.getInstance().onCreateFloateMenu(game, uid, player);
        View button = floatButton();
        click(openUserCentre(uid), "xlw_ucenter_logoutView");
        // Confirming logout reports "logout", turns auto-login off, clears the stored token to ""
        // and removes the float.
        click(dialogWith("xlw_confirm_dialog_okBtn"), "xlw_confirm_dialog_okBtn");
        player.await(2);
        assertEquals("logout", player.last());
        assertEquals("false", storedAutoLogin());
        assertEquals("", SPValueHandler.getLoginUserToken(game));
        assertNull(button.getParent());
    }

    @Test
    public void logoutThroughTheApiEndsTheSessionAndARefusedOneFails() throws Exception {
        login();
        String token = SPValueHandler.getLoginUserToken(game);
        OnlineGameApi.logout(game, player);
        player.await(2);
        assertEquals("logout", player.last());
        assertEquals("false", storedAutoLogin());
        assertEquals("", SPValueHandler.getLoginUserID(game));
        // The server drops the token on logout, so putting the old token back and logging out
        // again is refused with "logout fail".
        assertNull(standIn.server.passportTokens.get(token));

        SPValueHandler.setLoginUserToken(game, token);
        OnlineGameApi.logout(game, player);
        player.await(3);
        assertEquals("logout fail", player.last());
        // a game without a logout listener is refused the same way
        int toasts = ShadowToast.shownToastCount();
        OnlineGameApi.logout(game, null);
        // Only the rise in the toast count is checked, not its text.
        StandInRule.await(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void gameExitAsksFirstAndCancelBringsTheFloatBack() throws Exception {
        FloatMenuManager.getInstance().onCreateFloateMenu(game, "100001", player);
        OnlineGameApi.exit(game, player);
        idle();
        // The float is hidden while the exit dialog shows. Cancel restores it and the show flag;
        // OK reports "exit".
        assertEquals(View.GONE, floatButton().getVisibility());
        click(latestDialog(), "xlw_game_exit_dialog_cancelBtn");
        assertEquals(View.VISIBLE, floatButton().getVisibility());
        assertTrue(SPValueHandler.isShowFloatMenu(game));
        OnlineGameApi.exit(game, player);
        idle();
        click(latestDialog(), "xlw_game_exit_dialog_okBtn");
        assertEquals("exit", player.last());
    }
}
