package com.zalrinex.sdk.m.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrinex.sdk.host.R;
import com.zalrinex.sdk.m.interfaces.PlatformCallBack;
import com.zalrinex.sdk.m.interfaces.PlatformConfig;
import com.zalrinex.sdk.s.app.floatwindow.FloatManager;
import com.zalrinex.sdk.s.app.login.LoginDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.SdkStandIn;
import standin.StandInRule;

/** The game's part, as a host Activity does it: it creates FmPlatform with its config and hears the results. */
public class GameHost {
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final FmPlatform platform = new FmPlatform();
    /** What the game heard: the callback's name and its argument, oldest first. */
    public final List<Object[]> heard = new CopyOnWriteArrayList<>();

    public GameHost() {
        // a new game process: no float ball yet
        ReflectionHelpers.setStaticField(FloatManager.class, "instance", null);
        platform.setPlatformConfig(new PlatformConfig(1, 0, "10001", "key10001"));
        platform.setPlatformCallBack((PlatformCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PlatformCallBack.class},
                (proxy, method, args) -> heard.add(new Object[]{method.getName(), args == null ? null : args[0]})));
    }

    /** Inits the SDK as the game does and waits for onInitSuccess. */
    public GameHost init() throws Exception {
        platform.mInit(activity);
        assertEquals("onInitSuccess", next()[0]);
        return this;
    }

    /** Logs in with name and password through the dialog's account view, as a player does. */
    public LoginDialog loginByAccount(String name, String pwd) throws Exception {
        platform.mUserLogin(activity);
        LoginDialog login = dialog(LoginDialog.class);
        tap(login.findViewById(R.id.login_home_accountlogin));
        type(login.findViewById(R.id.login_account_name_input), name);
        type(login.findViewById(R.id.login_account_pwd_input), pwd);
        tap(login.findViewById(R.id.login_account_entergame));
        return login;
    }

    /** Inits, logs a new account in and waits until the game heard the login. */
    public GameHost loggedIn(SdkStandIn sdk) throws Exception {
        sdk.create("player01", "secret1", "");
        init();
        loginByAccount("player01", "secret1");
        assertEquals("onLoginSuccess", next()[0]);
        return this;
    }

    /** Waits for the next thing the game hears and takes it. */
    public Object[] next() throws Exception {
        StandInRule.await(() -> !heard.isEmpty());
        return heard.remove(0);
    }

    /** The shown dialog of the class. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static long lastTap;

    /** Taps the view as a player does, more than the views' 500 ms quick-click guard after the last tap. */
    public static void tap(View view) throws InterruptedException {
        idle(600);
        Thread.sleep(Math.max(0, lastTap + 510 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    /** Runs the main looper until the toast shows this text. */
    public static void awaitToast(String text) throws Exception {
        StandInRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the time pass on the main looper, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void type(View view, String text) {
        ((TextView) view).setText(text);
    }
}
