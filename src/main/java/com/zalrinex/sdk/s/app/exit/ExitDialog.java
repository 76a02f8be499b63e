/*
 * Shows the exit-game prompt: a centred panel sized from the screen width, an optional promotional
 * image fetched from a configured URL, forum and gift buttons that open web pages, and an exit
 * button. The constructor records the display size. onCreate applies the theme, inflates the
 * layout and calls initViews, which sizes the panel, starts the image load and wires the click
 * listeners. The isExitClick flag is shared between the exit listener and the dismiss listener, so
 * the caller's ExitCallBack hears exit() instead of close() once the exit button has been pressed.
 */
package com.zalrinex.sdk.s.app.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.ImageUtil;
import com.zalrinex.sdk.framework.utils.ViewUtil;
import com.zalrinex.sdk.s.core.config.SdkConfig;
import com.zalrinex.sdk.s.core.web.WebHelper;
import com.zalrinex.sdk.s.core.http.RequestUrls;
import com.zalrinex.sdk.s.core.utils.SdkUtil;

/**
 * 退出游戏弹窗
 */

public class ExitDialog extends Dialog {
    private Context mContext;
    private ExitCallBack mCallback;

    private RelativeLayout exitdialog_ad_view;
    private RelativeLayout mContent;
    private ImageView exitdialog_bg;
    private ImageView exitdialog_starlogo;
    private ImageButton exitdialog_bbsbtn;
    private ImageButton exitdialog_giftbtn;
    private Button exitdialog_exitbtn;

    /**
     * Read once in the constructor and used by initViews to size the panel; a later rotation does
     * not update them.
     */
    private int screenWidth,screenHeight;
    /**
     * Set by the exit button before it dismisses, so the dismiss listener can tell an exit apart
     * from a plain close such as a back press.
     */
    private boolean isExitClick;

    public ExitDialog(Context context, ExitCallBack callback) {
        super(context);
        this.mContext = context;
        this.mCallback = callback;
        // Measures the default display in pixels at construction time, before any layout is
        // inflated.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied to the dialog's context before setContentView, so the layout below
        // is inflated under that style.
        getContext().setTheme(
                CommonUtil.getResourcesID("maya_dialog_theme", "style", mContext));
        setContentView(CommonUtil.getResourcesID("maya_dialog_exitgame","layout",mContext));
        initViews();
        // Runs on every dismissal. close() is skipped when the exit button already reported
        // exit(), so that click never also produces close().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isExitClick) {
                    mCallback.close();
                }
            }
        });
    }

    private void initViews(){
        mContent = (RelativeLayout)findViewById(CommonUtil.getResourcesID("mContent", "id", mContext));
        FrameLayout.LayoutParams layoutParams = null;
        // Panel width is a fraction of screen width, and its height is 0.7 of that width. For
        // example, a landscape width of 1920 px gives 1152 by 806, and a portrait width of 1080 px
        // gives 972 by 680.
        if (CommonUtil.isScreenLandscape(mContext)) {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.7));
        } else {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        layoutParams.gravity = Gravity.CENTER;
        mContent.setLayoutParams(layoutParams);

        exitdialog_starlogo = (ImageView)findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", mContext));
        exitdialog_bg = (ImageView)findViewById(CommonUtil.getResourcesID("exitdialog_bg","id",mContext));
        exitdialog_bbsbtn = (ImageButton)findViewById(CommonUtil.getResourcesID("exitdialog_bbsbtn","id",mContext));
        exitdialog_giftbtn = (ImageButton)findViewById(CommonUtil.getResourcesID("exitdialog_giftbtn","id",mContext));
        exitdialog_exitbtn = (Button)findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn","id",mContext));
        exitdialog_ad_view = (RelativeLayout)findViewById(CommonUtil.getResourcesID("exitdialog_ad_view","id",mContext));

        // With no exit image URL configured, no request is made and the ad view keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(RequestUrls.URL_EXIT_IMAGE)) {
            new ImageUtil(mContext).loadBitmap(RequestUrls.URL_EXIT_IMAGE, new ImageUtil.ImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    // The ad view is revealed only once a bitmap arrives; a failed load leaves
                    // both views unchanged.
                    exitdialog_ad_view.setVisibility(View.VISIBLE);
                    exitdialog_bg.setImageBitmap(bitmap);
                }

                @Override
                public void onFail(String url) {

                }
            });
        }

        //监听器注册
        exitdialog_bg.setOnClickListener(new ExitDialogBitmapListener());//注册动态背景图
        exitdialog_bbsbtn.setOnClickListener(new ExitDialogBBSListener());//注册论坛
        exitdialog_giftbtn.setOnClickListener(new ExitDialogGiftListener());//注册礼包
        exitdialog_exitbtn.setOnClickListener(new ExitDialogExitListener());//注册退出
    }

    private void showToas(String msg) {
        ViewUtil.showToast(mContext, msg);
    }

    class ExitDialogBitmapListener implements View.OnClickListener{
        public void onClick(View view) {
            // An empty exit URL makes the background image click do nothing, with no toast.
            if (!TextUtils.isEmpty(RequestUrls.URL_EXIT_URL)) {
                SdkUtil.openWebActivity(mContext, RequestUrls.URL_EXIT_URL);
            }
        }
    }

    /**
     * Sets isExitClick before dismiss(), because dismissing runs the dismiss listener, which would
     * otherwise also report close().
     */
    class ExitDialogExitListener implements View.OnClickListener {
        public void onClick(View view) {
            isExitClick = true;
            mCallback.exit();
            dismiss();
        }
    }

    class ExitDialogForumListener implements View.OnClickListener {
        public void onClick(View view) {
            // Unlike the image click, an empty forum URL shows a placeholder toast instead of
            // staying silent; otherwise the page opens through WebHelper.
            if (TextUtils.isEmpty(SdkConfig.forumUrl)) {
                showToas("论坛建设中，尽情期待");
                return;
            }
            WebHelper.openUrl(mContext, SdkConfig.forumUrl);
        }
    }


    /**
     * An empty link URL makes this click do nothing, with no toast.
     */
    class ExitDialogLinkListener implements View.OnClickListener {
        public void onClick(View view){
            if (!TextUtils.isEmpty(SdkConfig.linkUrl)) {
                WebHelper.openUrl(mContext, SdkConfig.linkUrl);
            }

        }
    }

    /**
     * Same steps in the same order as ExitDialogExitListener: flag first, then exit(), then
     * dismiss().
     */
    class ExitDialogConfirmListener implements View.OnClickListener {
        public void onClick(View view){
            isExitClick = true;
            mCallback.exit();
            dismiss();

        }
    }

    /**
     * An empty notice URL shows a placeholder toast; otherwise the page opens through WebHelper.
     */
    class ExitDialogNoticeListener implements View.OnClickListener{
        public void onClick(View view) {
            if (TextUtils.isEmpty(SdkConfig.noticeUrl)) {
                showToas("建设中，尽情期待");
                return;
            }
            WebHelper.openUrl(mContext, SdkConfig.noticeUrl);
        }
    }

    /**
     * Opens the gift page in the SDK web activity, or shows a placeholder toast when no URL is
     * set.
     */
    class ExitDialogGiftListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_GAME_GIFT)) {
                showToas("建设中，尽情期待");
                return;
            }
            SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_GAME_GIFT);
        }
    }

    /**
     * Opens the forum page from RequestUrls in the SDK web activity, or shows a placeholder toast
     * when that URL is empty.
     */
    class ExitDialogBBSListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_BBS)) {
                showToas("论坛建设中，尽情期待");
                return;
            }
            SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_BBS);
        }
    }

    /**
     * exit() is called when the exit button ends the dialog; close() is called for any other
     * dismissal while the flag is unset.
     */
    public interface ExitCallBack{
        public void exit();
        public void close();
    }
}
