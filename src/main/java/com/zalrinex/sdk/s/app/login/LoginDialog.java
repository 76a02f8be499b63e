/*
 * Builds the login dialog: a centred content frame holding the login form, an optional scrolling
 * notice read from saved SDK config, and an optional remote background image. onCreate sets things
 * up in this order: theme, layout, remote background request, frame size, notice text, rounded
 * background, then the form view. The back key schedules a delayed dismiss that also reports
 * onCancel to loginListener, and dismiss() clears any such pending message.
 */
package com.zalrinex.sdk.s.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.sdk.framework.interfaces.SdkResultCallback;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.ImageUtil;
import com.zalrinex.sdk.framework.utils.ViewUtil;
import com.zalrinex.sdk.s.app.login.view.LoginContent;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;
import com.zalrinex.sdk.s.core.utils.SdkUtil;

public class LoginDialog extends Dialog {

    private Context mContext;
    private FrameLayout mContent;

    private SdkResultCallback loginListener;
    private TextView mNotifition;
    private int scrollWidth;
    private ImageView rl_bg;
    private FrameLayout scroll_message_bg;

    private int screenWidth;
    private int screenHeight;

    /**
     * Runs 500 ms after a back press; it closes the dialog and then reports a cancel with an empty
     * message.
     */
    private Handler dismissHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismiss();
            if (loginListener != null) {
                loginListener.onCancel("");
            }
        }
    };


    public LoginDialog(Context context, SdkResultCallback callback) {
        super(context);
        this.mContext = context;
        this.loginListener = callback;

        WindowManager WM = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(dm);
        this.screenWidth=dm.widthPixels;
        this.screenHeight=dm.heightPixels;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = CommonUtil.getResourcesID("maya_logindialog_theme", "style", mContext);
        // Set before setContentView so the inflated layout picks up the style.
        getContext().setTheme(style);

        setContentView(CommonUtil.getResourcesID("maya_dialog_login", "layout", mContext));
        mContent = (FrameLayout) this.findViewById(CommonUtil.getResourcesID("content",
                "id", mContext));

        rl_bg = (ImageView) this.findViewById(CommonUtil.getResourcesID("rl_bg", "id", mContext));
        scroll_message_bg = (FrameLayout) this.findViewById(CommonUtil.getResourcesID("scroll_message_bg",
                "id", mContext));
        // Starts the remote background load as soon as rl_bg is found; the image arrives later
        // through a callback.
        requestLoginBitmap(rl_bg);

        mNotifition = (TextView) this.findViewById(CommonUtil.getResourcesID("notification",
                "id", mContext));
        FrameLayout.LayoutParams parmars = null;
        // Landscape uses 60% of the width and portrait uses 90%, with height at 0.65 of that
        // width; a 1920-pixel landscape width gives 1152 by 748.
        if (CommonUtil.isScreenLandscape(mContext)) {
            parmars = new FrameLayout.LayoutParams((int) (0.6 * screenWidth),
                    (int) (0.6 * screenWidth * 0.65));
        } else {
             parmars = new FrameLayout.LayoutParams(
                    (int) (0.9 * screenWidth), (int) (0.9 * screenWidth * 0.65));
        }

        parmars.gravity = Gravity.CENTER;
        mContent.setLayoutParams(parmars);
        String msg = SdkConfigManager.getScrollMessageText(mContext);
        scrollWidth = screenWidth;
        if (!TextUtils.isEmpty(msg)) {
            String kongge="";
            // The pad has one wide space per three text sizes of screen width, plus one; with a
            // 1080-pixel screen and 40-pixel text that is 1080/120 = 9, so 10 spaces.
            for (int i=0; i<(int)(scrollWidth/(mNotifition.getTextSize()*3)) + 1;i++){
                kongge+="　";
            }
            // The message appears twice: one pad comes before it and two pads separate the copies,
            // so the text starts off to the side and a gap comes before the repeat.
            mNotifition.setText(kongge+msg+kongge+kongge+msg);
            mNotifition.setOnClickListener(new NotifitionTextListener());
        } else {
            // When there is no message, both the notice strip and its text are hidden.
            scroll_message_bg.setVisibility(View.GONE);
            mNotifition.setVisibility(View.GONE);
        }

        Bitmap rawBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                CommonUtil.getResourcesID("maya_login_bg_dialog", "drawable", mContext));
        if (rawBitmap != null){
            mContent.setBackground(new BitmapDrawable(ViewUtil.createRoundConerImage(rawBitmap, CommonUtil.dip2px(mContext, 6))));
        }

        // The cast requires that the dialog was built from an Activity; the form receives this
        // dialog and the same loginListener.
        LoginContent content = new LoginContent((Activity) mContext, "登录主界面", this, loginListener);
        mContent.addView(content.getContentView());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing message 0 stops a back press that is still waiting in the queue from calling
        // dismiss and onCancel after the dialog has already closed.
        dismissHandler.removeMessages(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only one delayed cancel is queued, however often back is pressed within the 500 ms.
            if (!dismissHandler.hasMessages(0)) {
                dismissHandler.sendEmptyMessageDelayed(0, 500);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestLoginBitmap(final ImageView view) {
        String http = SdkConfigManager.getSkinLgoinBg(mContext);
        String lastTime = SdkConfigManager.getSkinLgoinBgStartTime(mContext);
        // The remote image is fetched only when a start time is set, CommonUtil.isDisplayLoginLogo
        // accepts it, and a URL is configured; otherwise rl_bg keeps its layout background.
        if (TextUtils.isEmpty(lastTime.trim())) {
            return;
        }
        if (!CommonUtil.isDisplayLoginLogo(SdkConfigManager.getSkinLgoinBgStartTime(mContext).trim())) {
            return;
        }
        if (TextUtils.isEmpty(http)) {
            return;
        }
        ImageUtil imageUtil = new ImageUtil(mContext);
        imageUtil.loadBitmap(http, new ImageUtil.ImageCallback() {

            @Override
            public void onSuccess(Bitmap bmp, String url) {
                // On failure or a null bitmap the view keeps its current background.
                if (bmp !=null) {
                    view.setBackground(new BitmapDrawable(bmp));
                }
            }

            @Override
            public void onFail(String url) {
            }

        });
    }

    class NotifitionTextListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // A tap opens the configured link in a web screen only when one is set; with no link
            // the tap does nothing.
            if (!TextUtils.isEmpty(SdkConfigManager.getScrollMessageUrl(mContext))){
                SdkUtil.openWebActivity(mContext, SdkConfigManager.getScrollMessageUrl(mContext));
            }
        }
    }
}
