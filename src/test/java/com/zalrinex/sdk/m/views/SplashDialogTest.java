/*
 * Shows a SplashDialog on a fresh activity with a three-second splash time, then checks its
 * background image and when it ends. The image is read from the first child of the content view,
 * and the main looper's clock is advanced across the three-second mark.
 */
package com.zalrinex.sdk.m.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {

    @Test
    public void showsThePortraitImageForSplashTimeThenEnds() {
        SplashDialog dialog = new SplashDialog(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicBoolean ended = new AtomicBoolean();
        dialog.setSplashCallback(() -> ended.set(true));
        // The value is in seconds: 3 gives the 3000 ms window that the two looper steps below
        // straddle.
        dialog.setSplashTime(3);
        dialog.show();
        dialog.showSolidBackground();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        BitmapDrawable background = (BitmapDrawable) content.getChildAt(0).getBackground();
        // A bitmap 64 high and 36 wide is taller than it is wide, which is the portrait image the
        // test name expects.
        assertEquals(64, background.getBitmap().getHeight());
        assertEquals(36, background.getBitmap().getWidth());

        // At 2900 ms, just short of three seconds, the dialog is still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        // Another 200 ms brings the clock to 3100 ms. By then the dialog has closed and the
        // callback has set ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isShowing());
        assertTrue(ended.get());
    }
}
