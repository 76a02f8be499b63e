/*
 * Checks what each game event call on the JSDataOnlineGame instance sends to the report collector,
 * with the app already set up by its application class. Each test makes calls, then uses report()
 * to wait until the collector holds an exact number of reports, and reads fields from the report
 * with the wanted action. Role calls keep the user and role, so later pay, logout and end reports
 * carry them. After a logout and a new loginInfo, the role fields are empty until a role is
 * entered again. The last test sets the mother-package flag in the static settings and reads what
 * MotherPackageChecker recorded, in order.
 */
package com.belrilor.android.gamedata.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.belrilor.android.gamedata.sdk.bean.JSGAAccount;
import com.belrilor.android.gamedata.sdk.bean.JSGAPay;
import com.belrilor.android.gamedata.sdk.constant.GemTypeCode;
import com.belrilor.android.gamedata.sdk.utils.ConfigReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import standin.StandInRule;

/** The game's event calls as YanShiSDK makes them, after ToutiaoApp (the manifest's application) set the reporter up. */
@RunWith(RobolectricTestRunner.class)
public class JSDataOnlineGameTest {
    /**
     * Gives each test a server whose collector gathers the sent reports; these tests read only its
     * reports list.
     */
    @Rule public StandInRule standIn = new StandInRule();
    /**
     * The shared reporter; every call in these tests goes straight to it rather than through
     * YanShiSDK.
     */
    private final JSDataOnlineGame game = JSDataOnlineGame.getInstance();
    /**
     * The price 600 comes out as amount "6" and 1000.0 as virturalAmount "1000.0" in
     * doPaySendsPayRequestWithTheRole, so the reported amount is the price divided by 100.
     */
    private final JSGAPay pay = new JSGAPay("o1", "60 gems", 600, "CNY", 1000.0, "", "钻石", "Gems");

    /** Waits until the collector holds count reports; returns the one with the action. */
    private Map<String, String> report(int count, String action) throws Exception {
        List<Map<String, String>> reports = standIn.server.collector.reports;
        // Reports may arrive after the call returns, so this polls until at least count are in
        // before anything is checked.
        StandInRule.await(() -> reports.size() >= count);
        // The wait only guarantees at least count; this equality fails a test in which a call that
        // should send nothing sent an extra report.
        assertEquals(count, reports.size());
        // Returns the first report with the action in arrival order, so with two start reports it
        // gives the first one.
        for (Map<String, String> report : reports) {
            if (action.equals(report.get("action"))) {
                return report;
            }
        }
        throw new AssertionError("no " + action + " in " + reports);
    }

    private void enterRole() {
        // Sends two reports, login and then loginRole, so callers count the next report as the
        // third.
        game.loginInfo("u1", "", "");
        game.loginRole("Hero", "S1", "r9");
    }

    private void assertRole(Map<String, String> report) {
        // gameid 10001 and channelid 1 come from the settings; the user id, role name and role id
        // come from enterRole or from the account passed in.
        assertEquals(Arrays.asList("10001", "1", "u1", "Hero", "r9"), Arrays.asList(report.get("gameid"),
                report.get("channelid"), report.get("gameUserId"), report.get("gameUserName"), report.get("gameUserNameId")));
    }

    @Test
    public void gameStartSendsStartWithTheSettingsIdsAndNoImeiWithoutPhonePermissionOrWhenTheSystemRefusesIt() throws Exception {
        game.onGameStart();
        Map<String, String> start = report(1, "start");
        // With no phone permission granted, deviceId is sent as an empty string and os as android.
        assertEquals(Arrays.asList("10001", "1", "android", ""),
                Arrays.asList(start.get("gameid"), start.get("channelid"), start.get("os"), start.get("deviceId")));
        // a recent system refuses the device id to an ordinary app even with the permission
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission while TelephonyManager refuses the read imitates a system that
        // denies the id, and the second start must still carry an empty deviceId.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        game.onGameStart();
        report(2, "start");
        // report() would hand back the first start report, so the second one is read by its index.
        assertEquals("", standIn.server.collector.reports.get(1).get("deviceId"));
    }

    @Test
    public void loginInfoSendsLogin() throws Exception {
        game.loginInfo("u1", "", "");
        Map<String, String> login = report(1, "login");
        assertEquals(Arrays.asList("u1", "", ""),
                Arrays.asList(login.get("gameUserId"), login.get("gameUserAccount"), login.get("gameUserType")));
    }

    @Test
    public void loginRoleSendsLoginRoleWithTheLoggedInUid() throws Exception {
        enterRole();
        Map<String, String> role = report(2, "loginRole");
        assertRole(role);
        assertEquals("S1", role.get("gameUserZone"));
    }

    @Test
    public void createRoleSendsUserInfo() throws Exception {
        // Creating a role sends userInfo with gameUserLevel 12 straight away, with no login
        // beforehand.
        game.onCreateLeveRole(new JSGAAccount("Hero", "u1", "S1", "", 12, "", "r9"), GemTypeCode.CREATEROLE);
        Map<String, String> info = report(1, "userInfo");
        assertRole(info);
        assertEquals(Arrays.asList("S1", "12"), Arrays.asList(info.get("gameUserZone"), info.get("gameUserLevel")));
    }

    @Test
    public void doPaySendsPayRequestWithTheRole() throws Exception {
        enterRole();
        game.doPay(pay);
        // Counts three reports: login, loginRole, payRequest.
        Map<String, String> request = report(3, "payRequest");
        assertRole(request);
        assertEquals(Arrays.asList("o1", "60 gems", "6", "CNY", "1000.0", "钻石"), Arrays.asList(request.get("gameOrderId"),
                request.get("iapId"), request.get("amount"), request.get("currencyType"), request.get("virturalAmount"), request.get("virturalName")));
    }

    @Test
    public void paySuccessSendsPaySuccess() throws Exception {
        enterRole();
        game.paySuccess(pay);
        Map<String, String> success = report(3, "paySuccess");
        assertRole(success);
        assertEquals("o1", success.get("gameOrderId"));
    }

    @Test
    public void logoutSendsLoginOutWithTheRoleAndTheNextLoginReportsNoRoleUntilItEntersOne() throws Exception {
        enterRole();
        game.onLogout();
        // loginOut still carries the role that was entered before the logout.
        assertRole(report(3, "loginOut"));
        game.loginInfo("u2", "", "");
        game.doPay(pay);
        // Counts five reports: login, loginRole, loginOut, then login for u2 and payRequest, whose
        // role fields are empty although the earlier role was Hero.
        Map<String, String> request = report(5, "payRequest");
        assertEquals("u2", request.get("gameUserId"));
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(request.get("gameUserName"), request.get("gameUserZone"), request.get("gameUserNameId")));
    }

    @Test
    public void gameEndSendsEnd() throws Exception {
        enterRole();
        game.onGameEnd();
        assertRole(report(3, "end"));
    }

    @Test
    public void roleWithAnEmptyValueAndCallsWithoutAReportSendNothing() throws Exception {
        game.loginInfo("u2", "", "");
        report(1, "login");
        // An empty role name sends no loginRole, and onRegister, onResume and onPause send nothing
        // either; the count of 2 at the end proves all of this.
        game.loginRole("", "S1", "r9");
        game.onRegister("u2");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        game.onResume(activity);
        game.onPause(activity);
        game.onGameEnd();
        assertEquals("u2", report(2, "end").get("gameUserId"));
    }

    @Test
    public void noNetworkSendsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the sender writes a log line under the XLWHttpUtils tag instead
        // of sending.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        game.onGameStart();
        // Waiting for that log line makes sure the send attempt has run before the empty check;
        // checking at once could pass before anything was tried.
        StandInRule.await(() -> ShadowLog.getLogsForTag("XLWHttpUtils").stream().anyMatch(log -> log.msg.equals("没有可用网络连接")));
        assertTrue(standIn.server.collector.reports.isEmpty());
    }

    @Test
    public void motherPackageRecordsTheIdsAndTheCallsInOrder() throws Exception {
        // The settings are a static Properties held by ConfigReader, so setting the flag here
        // changes what every reader sees from now on.
        Properties settings = ReflectionHelpers.getStaticField(ConfigReader.class, "properties");
        settings.setProperty("IS_MOTHER_PACKAGE", "true");
        try {
            // Runs the application's onCreate again with the flag set, so the application create
            // becomes the first recorded message.
            RuntimeEnvironment.getApplication().onCreate();
            game.onGameStart();
            game.loginInfo("u1", "", "");
            report(2, "login");
        } finally {
            // Done in finally, so a failed wait does not leave the flag true for the rest of the
            // run.
            settings.setProperty("IS_MOTHER_PACKAGE", "false");
        }
        Map<String, String> messages = ReflectionHelpers.getStaticField(MotherPackageChecker.class, "messages");
        // The key order is the order of recording: application create, four parameter entries,
        // then the two game calls.
        assertEquals(Arrays.asList("onApplicationCreate", "AdtrackingId_parm", "TDAppID_parm", "ChannelId_parm",
                "GameId_parm", "onGameStart", "loginInfo"), new ArrayList<>(messages.keySet()));
        assertEquals("GameId参数:10001", messages.get("GameId_parm"));
    }
}
