/*
 * Dialog that asks for an amount and reports it to a MoneyCallback. Cancel calls onCancel and
 * closes; confirm checks the input and passes it on as the typed string. Theme, layout and views
 * are resolved by resource name, and back presses and outside touches are disabled so the user
 * must pick a button.
 */
package com.zalrinex.sdk.m.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrinex.sdk.framework.utils.CommonUtil;

public class MoneySelectDialog extends Dialog{
    private Context context;
    private Button cancel,confirm;
    private EditText money;
    private MoneyCallback callback;
    public MoneySelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names are resolved against the context's own package through getIdByName, so these
        // resources must exist in the host app under these names.
        getContext().setTheme(getIdByName(context,"maya_dialog_theme_main", "style"));
        setContentView(getIdByName(context,"maya_dialog_money", "layout"));
        this.money = (EditText)findViewById(getIdByName(context, "money", "id"));
        this.cancel = (Button)findViewById(getIdByName(context, "cancel", "id"));
        this.confirm = (Button)findViewById(getIdByName(context, "confirm", "id"));

        this.cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(callback!=null){
                    callback.onCancel();
                }
                dismiss();
            }
        });
        this.confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Empty input shows a toast and keeps the dialog open.
                String moneyConfirm = money.getText().toString();
                if(TextUtils.isEmpty(moneyConfirm)){
                    String tips = CommonUtil.getStringByName("maya_tips_pay_input_money",context);
                    Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                }else{
                    // Amounts above 100000 are refused with a toast, while exactly 100000 passes.
                    // The callback receives the original string, so "0100" is sent as typed rather
                    // than as 100.
                    if(Integer.parseInt(moneyConfirm)> 100000){
                        String tips = CommonUtil.getStringByName("maya_tips_pay_money_limit",context);
                        Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
                    }else{
                        // The dialog closes only inside this branch, so setMoneyCallback must be
                        // called before showing it for confirm to close the dialog.
                        if(callback!=null){
                            callback.onConfirm(moneyConfirm);
                            dismiss();
                        }
                    }
                }
            }
        });
        setCanceledOnTouchOutside(false);//点击弹窗外围能否关闭弹窗,默认为true
        setCancelable(false);//按物理返回键能否退出弹窗,默认为true
    }

    public void setMoneyCallback(MoneyCallback callback){
        this.callback = callback;
    }

    public interface MoneyCallback{
        void onCancel();
        void onConfirm(String money);
    }

    /**
     * Resources.getIdentifier returns 0 when no resource with that name and type exists in the
     * package.
     */
    public int getIdByName(Context mContext, String name, String type) {
        String packageName = mContext.getPackageName();
        return mContext.getResources().getIdentifier(name, type, packageName);
    }
}
