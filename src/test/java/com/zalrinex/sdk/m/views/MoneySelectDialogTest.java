/*
 * Checks MoneySelectDialog's amount entry. show attaches a MoneyCallback that logs into heard and
 * then opens the dialog, and confirm types an amount and clicks the confirm button. A refused
 * amount leaves a toast and keeps the dialog open, while an accepted amount is passed to onConfirm
 * and closes the dialog.
 */
package com.zalrinex.sdk.m.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zalrinex.sdk.framework.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoneySelectDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /**
     * Field initializers run in declaration order, so the activity already exists when this dialog
     * is built.
     */
    private final MoneySelectDialog dialog = new MoneySelectDialog(activity);

    private void show() {
        dialog.setMoneyCallback(new MoneySelectDialog.MoneyCallback() {
            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onConfirm(String money) {
                heard.add(money);
            }
        });
        dialog.show();
    }

    /**
     * Each call replaces the field's text rather than appending, so successive calls do not add
     * up.
     */
    private void confirm(String amount) {
        ((EditText) dialog.findViewById(CommonUtil.getResourcesID("money", "id", activity))).setText(amount);
        dialog.findViewById(CommonUtil.getResourcesID("confirm", "id", activity)).performClick();
    }

    @Test
    public void validAmountIsConfirmedAndOthersAreRefused() {
        show();
        // An empty amount is refused with 请输入金额.
        confirm("");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // One above the limit is refused with 金额不能超过100000.
        confirm("100001");
        assertEquals("金额不能超过100000", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the callback or closed the dialog.
        assertTrue(dialog.isShowing() && heard.isEmpty());
        // The limit itself is accepted, so the bound is inclusive. 100000 reaches onConfirm
        // exactly as typed, and the dialog closes.
        confirm("100000");
        assertEquals("[100000]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelIsReported() {
        show();
        // The cancel button calls onCancel and dismisses the dialog.
        dialog.findViewById(CommonUtil.getResourcesID("cancel", "id", activity)).performClick();
        assertEquals("[cancel]", heard.toString());
        assertFalse(dialog.isShowing());
    }
}
