/*
 * Drives ActivationDialog through its own views. show sets the id, QQ key and web address and then
 * shows the dialog, and view finds controls by resource name through CommonUtil.getResourcesID.
 * One test submits a code and waits for the tips line, one checks the toasts for a missing code or
 * id, and one follows the two links for getting a code. The StandInRule field wraps each test and
 * provides await for results that do not arrive at once.
 */
package com.zalrinex.sdk.m.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.web.SdkWebDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class ActivationDialogTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The data is set before show, the order every test here uses.
     */
    private ActivationDialog show(String id, String qq, String web) {
        ActivationDialog dialog = new ActivationDialog(activity);
        dialog.setActivateData(id, qq, web);
        dialog.show();
        return dialog;
    }

    /**
     * Ids are resolved by name at run time, so a renamed layout id makes findViewById return null
     * and the later cast or click throw.
     */
    private View view(ActivationDialog dialog, String id) {
        return dialog.findViewById(CommonUtil.getResourcesID(id, "id", activity));
    }

    @Test
    public void everyCodeIsRefusedAndTheDialogStays() throws Exception {
        ActivationDialog dialog = show("act-1", "", "");
        ((EditText) view(dialog, "activation_edittext_input")).setText("CODE-123");
        view(dialog, "maya_activation_entergame").performClick();
        TextView tips = (TextView) view(dialog, "activation_text_tips");
        // The result is not immediate, so the test polls until the tips line becomes visible
        // instead of asserting right after the click.
        StandInRule.await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("激活失败", tips.getText().toString());
        assertTrue(dialog.isShowing());
        // After the refusal the dialog stays open and the input field has been cleared.
        assertEquals("", ((EditText) view(dialog, "activation_edittext_input")).getText().toString());
    }

    @Test
    public void emptyCodeOrIdSendsNothing() {
        ActivationDialog dialog = show("act-1", "", "");
        // With no code typed, the click only shows the toast 激活码不可以为空.
        view(dialog, "maya_activation_entergame").performClick();
        assertEquals("激活码不可以为空", ShadowToast.getTextOfLatestToast());

        // With a code typed but an empty activation id, a different toast is shown.
        dialog = show("", "", "");
        ((EditText) view(dialog, "activation_edittext_input")).setText("CODE-123");
        view(dialog, "maya_activation_entergame").performClick();
        assertEquals("激活ID为空，请检查接口数据", ShadowToast.getTextOfLatestToast());
        // assertSame shows that the refused submit opened no other dialog on top of the activation
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void webOpensThePageAndQqNeedsTheQqApp() {
        ActivationDialog dialog = show("act-1", "group-key", "http://m.zalrinex.example/code");
        view(dialog, "maya_activation_getcode_web").performClick();
        SdkWebDialog web = (SdkWebDialog) ShadowDialog.getLatestDialog();
        // The web link opens an SdkWebDialog whose page keeps its path and gains gid on the local
        // host and port.
        assertTrue(shadowOf(web.getWebview()).getLastLoadedUrl().startsWith("http://127.0.0.1:8790/code?gid="));

        // With checkActivities(true), startActivity throws for intents that no registered activity
        // can handle, so the QQ button takes its not-installed path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        view(dialog, "maya_activation_getcode_qq").performClick();
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
