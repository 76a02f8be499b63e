package com.zalrinex.sdk.m.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.os.Bundle;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.m.interfaces.MLoginCallback;
import com.zalrinex.sdk.m.interfaces.PlatformCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.StandInRule;

/** The company server's check of a channel token, as an adapter runs it after the channel login. */
@RunWith(RobolectricTestRunner.class)
public class PlatformCoreTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private final List<Object[]> heard = new ArrayList<>();
    private final PlatformCore core = new PlatformCore() {
    };

    /** Runs the check as YanShiSDK.checkToken does and returns what the game heard. */
    private Object[] checkToken(String channelToken, final boolean isSwitch) throws Exception {
        core.setPlatformCallBack((PlatformCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PlatformCallBack.class}, (proxy, method, args) -> heard.add(new Object[]{method.getName(), args[0]})));
        HashMap<String, String> login = new HashMap<>();
        login.put("token", channelToken);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MReqPublic.mLogin(activity, core.mapToJson(login), new HttpCallBack() {
            @Override
            public void onSuccess(String node) {
                core.mLoginSuccess(node, new MLoginCallback() {
                    @Override
                    public void onSwitch() {
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        core.handleLoginAndSwitchCallbackBundle(isSwitch, bundle);
                    }

                    @Override
                    public void onFail(String msg) {
                        core.handleLoginAndSwitchCallbackFail(isSwitch, msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                core.handleLoginAndSwitchCallbackFail(isSwitch, msg);
            }
        }, true);
        StandInRule.await(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void passportTokenIsExchangedForTheCompanyToken() throws Exception {
        standIn.server.passportTokens.put("passport-token", "10001");
        Object[] result = checkToken("passport-token", true);
        assertEquals("onSwitchSuccess", result[0]);
        Bundle bundle = (Bundle) result[1];
        assertEquals("10001", bundle.getString("uid"));
        assertNotEquals("passport-token", bundle.getString("token"));
    }

    @Test
    public void unknownTokenIsRefusedWithTheServersMessage() throws Exception {
        Object[] result = checkToken("forged", false);
        assertEquals("onLoginFail", result[0]);
        assertEquals("token无效", result[1]);
    }
}
