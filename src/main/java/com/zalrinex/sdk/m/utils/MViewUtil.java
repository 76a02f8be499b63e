/*
 * Shows a modal exit-confirmation dialog and reports the choice through a ResultCallback.
 * Confirming dismisses the dialog and calls onSuccess; cancelling dismisses it and calls onFail
 * with a cancel message.
 */
package com.zalrinex.sdk.m.utils;

import android.content.Context;
import android.view.View;

import com.zalrinex.sdk.framework.interfaces.ResultCallback;
import com.zalrinex.sdk.framework.utils.ViewUtil;
import com.zalrinex.sdk.framework.view.dialog.MaterialDialog;

public class MViewUtil extends ViewUtil {

    /**
     * 轻量的 Android 退出确认弹窗
     * */
    public static void showAndoridExit(Context mContext, final ResultCallback callback) {
        // Declared final so both anonymous click listeners can capture it and dismiss the same
        // dialog they belong to.
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("退出游戏")
                .setMessage("还有更精彩的内容等着您，确定现在退出游戏吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                        // The callback is optional; with null, either button just closes the
                        // dialog.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                if (callback != null) {
                    callback.onFail("取消退出");
                }

            }
        });

        mMaterialDialog.show();
    }
}
