/*
 * Shows a confirmation over the pay dialog when the player taps return. Cancel closes only the
 * confirmation, and confirm restores the floating menu and closes both dialogs.
 */
package com.android.js.online.sdk.builder;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.js.online.sdk.floatmenu.FloatMenuManager;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.SPValueHandler;

public class PayExitDialogBuilder {

    public static void buildPayExitDialog(final Activity activity, final Dialog payDialog){
        final Dialog payExitDialog = new Dialog(activity, IdentifierGetter.getStyleIdentifier(activity, "dialog"));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(IdentifierGetter.getLayoutIndentifier(activity, "xlw_pay_exit_dialog"), null);
        Button cancelBtn = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_pay_exit_dialog_cancelBtn"));
        Button okBtn = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_pay_exit_dialog_okBtn"));
        TextView xlw_tv_hint = view.findViewById(IdentifierGetter.getIDIndentifier(activity, "xlw_tv_hint"));
        SpannableString spannableString = new SpannableString("交交易未完成,是否确认退出？");
        ImageSpan imageSpan = new ImageSpan(activity, IdentifierGetter.getDrawableIdentifier(activity, "pay_hint"));
        // The image span covers index 0 to 1, so the first character is drawn as the pay_hint
        // drawable and the visible text begins at the second character.
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        xlw_tv_hint.setText(spannableString);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payExitDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the hidden state that PayDialogBuilder.buildPayDialog saved before
                // showing the pay dialog.
                SPValueHandler.setFloatMenuState(activity, true);
                FloatMenuManager.getInstance().showFloat();
                payDialog.dismiss();
                payExitDialog.dismiss();
            }
        });
        payExitDialog.setContentView(view);
        // Outside touches are ignored, but setCancelable is left at its default, so the back key
        // can still close this confirmation while the pay dialog stays open.
        payExitDialog.setCanceledOnTouchOutside(false);
        payExitDialog.show();
    }

}
