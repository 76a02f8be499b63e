/*
 * Shows a BindDialog on a bare activity, checks that its content panel is sized from the screen
 * width, and closes it with the back key.
 */
package com.zalrinex.sdk.s.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.zalrinex.sdk.host.R;
import com.zalrinex.sdk.m.platform.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindDialogTest {

    @Test
    public void panelIsSizedFromTheScreenWidthAndBackClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BindDialog bind = new BindDialog(activity);
        bind.show();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        View content = bind.findViewById(R.id.content);
        // The width is 0.9 of the screen, truncated, and the height is 0.65 of that. For example,
        // a 480-pixel screen gives 432 wide and 280 high (280.8 truncated).
        assertEquals((int) (0.9 * width), content.getLayoutParams().width);
        assertEquals((int) (0.9 * width * 0.65), content.getLayoutParams().height);
        // Only a down event is sent, straight to onKeyDown. Idling 500 ms then lets any delayed
        // dismissal complete.
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameHost.idle(500);
        assertFalse(bind.isShowing());
    }
}
