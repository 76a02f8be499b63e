package com.android.js.online.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.js.online.sdk.constants.Constants;
import com.android.js.online.sdk.db.DBHelper;
import com.android.js.online.sdk.engine.OnlineGameApi;
import com.android.js.online.sdk.listener.GameExitListener;
import com.android.js.online.sdk.listener.LoginListener;
import com.android.js.online.sdk.listener.LogoutListener;
import com.android.js.online.sdk.utils.Encrypter;
import com.android.js.online.sdk.utils.IdentifierGetter;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInRule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the account SDK's tests share: the stand-in, a started game with the account player01 (password
 * secret1) at the passport, a player who records what the SDK tells the game, the dialogs' views.
 */
public abstract class AccountTests {
    @Rule
    public StandInRule standIn = new StandInRule();
    protected Activity game;
    protected final Player player = new Player();

    @Before
    public void startGameWithAnAccount() {
        game = startGame();
        standIn.server.passport.addAccount("player01", hash("secret1"));
    }

    public static Activity startGame() {
        freshDatabase();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The account database's helper lives as long as the process; each test has a new application. */
    public static void freshDatabase() {
        try {
            Field helper = DBHelper.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login dialog as a game does. */
    protected Dialog openLogin() {
        OnlineGameApi.login(game, player);
        idle();
        return latestDialog();
    }

    /** Types an account and password into the login dialog, taps enter and waits for the answer. */
    protected void enter(Dialog login, String name, String password) throws Exception {
        int heard = player.heard.size();
        type(login, "xlw_et_login_account", name);
        type(login, "xlw_et_login_psw", password);
        click(login, "xlw_btn_entergame");
        player.await(heard + 1);
    }

    /** Logs player01 in through the login dialog; gives the uid. */
    protected String login() throws Exception {
        enter(openLogin(), "player01", "secret1");
        return player.last().split(" ")[1];
    }

    /** The latest showing dialog that holds this view (a loading dialog may stand above it). */
    public static Dialog dialogWith(String id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && view(shown.get(i), id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String id) {
        return (T) dialog.findViewById(IdentifierGetter.getIDIndentifier(dialog.getContext(), id));
    }

    public static String text(Dialog dialog, String id) {
        return AccountTests.<TextView>view(dialog, id).getText().toString();
    }

    public static void type(Dialog dialog, String id, String text) {
        AccountTests.<TextView>view(dialog, id).setText(text);
    }

    public static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
    }

    /** Taps the dialog's code button and waits for the stand-in's SMS code to the phone and the button's countdown. */
    protected String requestCode(Dialog dialog, String phone) throws Exception {
        click(dialog, "xlw_btn_request_verify");
        StandInRule.await(() -> standIn.server.passport.smsCode(phone) != null && !view(dialog, "xlw_btn_request_verify").isEnabled());
        return standIn.server.passport.smsCode(phone);
    }

    /** A code other than the one sent. */
    public static String wrongCode(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** The password hash the SDK sends for a password. */
    public static String hash(String password) {
        return Encrypter.doMD5EncodeWithUppercase(Constants.PWD_KEY_PREFIX + password + Constants.PWD_KEY_SUFFIX);
    }

    /** Records what the SDK tells the game, e.g. "login 100001 <token>", "fail", "register 100001 phone", "logout". */
    public static class Player implements LoginListener, LogoutListener, GameExitListener {
        public final List<String> heard = new ArrayList<>();

        /** Waits until the game has heard this many calls. */
        public void await(int count) throws Exception {
            StandInRule.await(() -> heard.size() >= count);
        }

        public String last() {
            return heard.isEmpty() ? null : heard.get(heard.size() - 1);
        }

        @Override
        public void onLoginSuccess(String userId, String token) {
            heard.add("login " + userId + " " + token);
        }

        @Override
        public void onLoginFail() {
            heard.add("fail");
        }

        @Override
        public void onLoginCancel() {
            heard.add("cancel");
        }

        @Override
        public void onRegister(String userId, String type) {
            heard.add("register " + userId + " " + type);
        }

        @Override
        public void onLogoutSucces() {
            heard.add("logout");
        }

        @Override
        public void onLogoutFail() {
            heard.add("logout fail");
        }

        @Override
        public void onGameExit() {
            heard.add("exit");
        }
    }
}
