/*
 * Checks that MViewUtil.showAndoridExit opens an alert dialog titled 退出游戏 (exit game) and reports
 * each button through the given ResultCallback. The test opens the dialog twice, presses a
 * different button each time, and compares the callback results in order.
 */
package com.zalrinex.sdk.m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.zalrinex.sdk.framework.interfaces.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MViewUtilTest {

    @Test
    public void exitConfirmReportsOkAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess() {
                heard.add("ok");
            }

            @Override
            public void onFail(String msg) {
                heard.add(msg);
            }
        };
        // The positive button goes first and then the negative one, so the expected log reads ok
        // and then the cancel message. A new dialog is opened on each pass.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            MViewUtil.showAndoridExit(activity, callback);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
            dialog.getButton(button).performClick();
            // Runs pending main-looper work so that the dismissal caused by the click has happened
            // before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // The positive button arrives as onSuccess, which logs ok. The negative button arrives
        // through onFail with the message 取消退出.
        assertEquals("[ok, 取消退出]", heard.toString());
    }
}
