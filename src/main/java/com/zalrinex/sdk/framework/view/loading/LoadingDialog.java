/*
 * Builds a titleless dialog entirely in code, showing a spinning ProgressBar followed by one line
 * of text, padded 16dp on every side. The text starts from the maya_loading string resource, and
 * setLoadingMessage can replace it while the dialog is shown.
 */
package com.zalrinex.sdk.framework.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrinex.sdk.framework.utils.CommonUtil;

/**
 * 加载中弹窗: 转圈和一行提示.
 */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = CommonUtil.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        // Left padding only, to keep the text apart from the spinner in the default horizontal
        // layout.
        message.setPadding(padding, 0, 0, 0);
        message.setText(CommonUtil.getStringByName("maya_loading", context));
        layout.addView(message);
        setContentView(layout);
    }

    public void setLoadingMessage(String msg) {
        message.setText(msg);
    }
}
