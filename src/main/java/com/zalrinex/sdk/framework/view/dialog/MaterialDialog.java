/*
 * Wraps AlertDialog.Builder with chainable setters. show builds a new dialog on every call, and
 * dismiss closes the most recently built one.
 */
package com.zalrinex.sdk.framework.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 标题, 内容和两个按钮的提示弹窗; 按钮的点击交给各自的View.OnClickListener.
 */
public class MaterialDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public MaterialDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MaterialDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MaterialDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        // AlertDialog buttons dismiss the dialog once the listener has run.
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    private DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is the button constant that getButton accepts, so the listener receives
                // the clicked button view. dialog is already set by show before any click can
                // happen.
                listener.onClick(dialog.getButton(which));
            }
        };
    }

    public void show() {
        // Setters called after show do not change a dialog that is already showing.
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
