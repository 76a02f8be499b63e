/*
 * Modal dialog that takes an activation code and sends it to the server with the ID given through
 * setActivateData. The reply passes through two MRepManager steps, handleRepContent and then
 * handleActiveResult, and only a final result of 1 closes the dialog. Every failure shows an error
 * line and clears the input. Two extra rows offer ways to get a code, either a web page in an SDK
 * web dialog or a QQ group opened in the QQ app. Back presses and outside touches are disabled, so
 * nothing in this class closes it except a successful activation.
 */
package com.zalrinex.sdk.m.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.m.http.MRepManager;
import com.zalrinex.sdk.m.http.MReqManager;
import com.zalrinex.sdk.m.utils.MsdkUtils;

public class ActivationDialog extends Dialog implements
        android.view.View.OnClickListener {

    private LinearLayout activationContent;
    private TextView gameName;
    private TextView activationCodeTips;
    private EditText activationCodeInput;
    private Button enterGame;

    /**
     * Rows that open the code web page and the QQ group; both share onClick with enterGame.
     */
    private RelativeLayout doubleGetCodeFromWeb, doubleGetCodeFromQQ;

    private Context mContext;
    /**
     * These default to empty so the emptiness checks in onClick behave correctly even if
     * setActivateData was never called.
     */
    private String codeWebUrl = "";
    private String codeQQ = "";
    private String codeID = "";

    /**
     * Captured once in the constructor and used by setDialogFrame to size the content panel.
     */
    private int screenWidth;
    private MReqManager mreqManager;

    public ActivationDialog(Context context) {
        super(context);
        this.mContext = context;
        // Reads the display width in pixels at construction time; a later rotation does not update
        // screenWidth.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mrepManager = new MRepManager(mContext);
        mreqManager = new MReqManager(mContext);
    }

    /**
     * Must be called before the user presses enter. An empty id blocks activation, and an empty
     * web or qqgroup value makes its button show a toast instead of acting.
     */
    public void setActivateData(String id, String qqgroup, String web) {
        codeWebUrl = web;
        codeQQ = qqgroup;
        codeID = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme, layout and view ids are looked up by name at runtime, so these names must exist
        // in the host app's resources.
        getContext().setTheme(CommonUtil.getResourcesID("maya_dialog_theme_main", "style", mContext));
        setContentView(CommonUtil.getResourcesID("maya_dialog_activation", "layout", mContext));

        // initViews must run after setContentView because findViewById searches the inflated
        // layout.
        initViews();
        gameName.setText(CommonUtil.getAppName(mContext));
        setCancelable(false);               //按物理返回键能否退出弹窗,默认为true
        setCanceledOnTouchOutside(false);    //点击弹窗外围能否关闭弹窗,默认为true
    }

    private void initViews() {
        activationContent = (LinearLayout) findViewById(CommonUtil.getResourcesID("activation_content", "id", mContext));
        setDialogFrame(activationContent);
        gameName = (TextView) findViewById(CommonUtil.getResourcesID("activation_gamename", "id", mContext));
        activationCodeInput = (EditText) findViewById(CommonUtil.getResourcesID("activation_edittext_input", "id", mContext));
        activationCodeTips = (TextView) findViewById(CommonUtil.getResourcesID("activation_text_tips", "id", mContext));
        enterGame = (Button) findViewById(CommonUtil.getResourcesID("maya_activation_entergame", "id", mContext));

        doubleGetCodeFromWeb = (RelativeLayout) findViewById(CommonUtil.getResourcesID("maya_activation_getcode_web", "id", mContext));
        doubleGetCodeFromQQ = (RelativeLayout) findViewById(CommonUtil.getResourcesID("maya_activation_getcode_qq", "id", mContext));
        enterGame.setOnClickListener(this);
        doubleGetCodeFromWeb.setOnClickListener(this);
        doubleGetCodeFromQQ.setOnClickListener(this);
    }

    /**
     * Sizes the panel as a fraction of the screen width, with height at 0.76 of that width. In
     * landscape, a width of 1920 gives 960 by 729 px; in portrait, a width of 1080 gives 972 by
     * 738 px.
     */
    private void setDialogFrame(LinearLayout activationContent) {
        FrameLayout.LayoutParams fr;
        if (CommonUtil.isScreenLandscape(mContext)) {
            fr = new FrameLayout.LayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * 0.76));
        } else {
            fr = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.76));
        }

        fr.gravity = Gravity.CENTER;
        activationContent.setLayoutParams(fr);
    }

    /**
     * Showing an error also clears the typed code so the user enters it again; hiding the error
     * leaves the input untouched.
     */
    private void controlErrorTips(boolean show, String tips) {
        if (show) {
            activationCodeTips.setVisibility(View.VISIBLE);
            activationCodeTips.setText(tips);
            activationCodeInput.setText("");
        } else {
            activationCodeTips.setVisibility(View.GONE);
        }
    }

    private MRepManager mrepManager;

    @Override
    public void onClick(View view) {
        if (view == enterGame) {
            final String activeCode = activationCodeInput.getText().toString();
            if (TextUtils.isEmpty(activeCode)) {
                showToast("激活码不可以为空");
                return;
            }
            if (TextUtils.isEmpty(codeID)) {
                showToast("激活ID为空，请检查接口数据");
                return;
            }
            // Hides any earlier error before the new request so a stale message is not shown while
            // waiting.
            controlErrorTips(false, "");
            // Three nested callbacks follow. The raw response is first unpacked by
            // handleRepContent, then its content is read by handleActiveResult, whose entry is
            // parsed as a number.
            mreqManager.requestActive(codeID, activeCode, true, new HttpCallBack() {
                @Override
                public void onSuccess(String entry) {
                    mrepManager.handleRepContent(entry, new HttpCallBack() {
                        @Override
                        public void onSuccess(String entry) {
                            mrepManager.handleActiveResult(entry, new HttpCallBack() {
                                @Override
                                public void onSuccess(String entry) {
                                    // A result of 1 means activated and closes the dialog; any
                                    // other number shows a generic failure.
                                    int res = Integer.parseInt(entry);
                                    if (res == 1) {
                                        ActivationDialog.this.dismiss();
                                    } else {
                                        controlErrorTips(true, "激活失败");
                                    }
                                }

                                @Override
                                public void onFail(int errorCode, String entry) {
                                    // This innermost failure shows the message from
                                    // handleActiveResult unchanged, without the "激活失败:" prefix the
                                    // two outer failures add.
                                    controlErrorTips(true, entry);
                                }
                            });
                        }

                        @Override
                        public void onFail(int errorCode, String entry) {
                            controlErrorTips(true, "激活失败:" + entry);
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String entry) {
                    controlErrorTips(true, "激活失败:" + entry);
                }
            });
        }
        // These are separate if-blocks rather than else-if, but a view can match only one of the
        // three fields, so at most one branch runs.
        if (view == doubleGetCodeFromWeb) {
            if (TextUtils.isEmpty(codeWebUrl)) {
                showToast("暂时还没有激活码官网地址");
            } else {
                // Opens the page not in landscape, with a title bar and no result callback.
                MsdkUtils.showWebDialog(mContext, codeWebUrl, true, false, null);
            }
        }
        if (view == doubleGetCodeFromQQ) {
            if (TextUtils.isEmpty(codeQQ)) {
                showToast("暂时无法从QQ群获取激活码");
            } else {
                joinQQGroup(codeQQ);
            }
        }
    }

    private void showToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a QQ deep-link URI with the group key appended and tries to start whatever app
     * handles it. It returns whether an activity was started, though onClick ignores the result.
     */
    private boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            mContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
        return false;
    }

}
