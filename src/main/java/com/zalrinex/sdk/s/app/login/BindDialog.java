/*
 * Shows a centred modal panel whose theme, layout and rounded background are looked up by resource
 * name at runtime. The panel is sized from the display width captured in the constructor. onCreate
 * applies the theme, inflates the layout and resizes the content frame. A back key press does not
 * close the dialog at once; it posts a message that dismissHandler turns into dismiss() half a
 * second later.
 */
package com.zalrinex.sdk.s.app.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.ViewUtil;

public class BindDialog  extends Dialog {

    private Context mContext;
    private FrameLayout mContent;

    private int screenWidth;
    private int screenHeight;

    /**
     * Any message dispatched here closes the dialog, whatever its what value, and it runs on the
     * looper of the thread that built the dialog.
     */
    private Handler dismissHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismiss();
        }
    };

    public BindDialog(Context context) {
        super(context);
        this.mContext = context;

        // Pixel sizes are read once here, so onCreate sizes the panel from the display as it was
        // at construction.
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
        // The theme goes on the dialog's context before setContentView so that the inflated layout
        // uses that style.
        getContext().setTheme(style);
        setContentView(CommonUtil.getResourcesID("maya_dialog_bind", "layout", mContext));
        mContent = (FrameLayout) this.findViewById(CommonUtil.getResourcesID("content",
                "id", mContext));

        FrameLayout.LayoutParams parmars = null;
        // Width is 60% of the screen in landscape and 90% in portrait, and height is always 0.65
        // of that width; a 1080-pixel portrait width gives 972 by 631.
        if (CommonUtil.isScreenLandscape(mContext)) {
            parmars = new FrameLayout.LayoutParams((int) (0.6 * screenWidth),
                    (int) (0.6 * screenWidth * 0.65));
        } else {
            parmars = new FrameLayout.LayoutParams(
                    (int) (0.9 * screenWidth), (int) (0.9 * screenWidth * 0.65));
        }
        parmars.gravity = Gravity.CENTER;
        mContent.setLayoutParams(parmars);

        Bitmap rawBitmap = BitmapFactory.decodeResource(mContext.getResources(),
                CommonUtil.getResourcesID("maya_login_bg_dialog", "drawable", mContext));
        // If the drawable cannot be decoded, the frame keeps the background from its layout.
        if (rawBitmap != null){
            mContent.setBackground(new BitmapDrawable(ViewUtil.createRoundConerImage(rawBitmap, CommonUtil.dip2px(mContext, 6))));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Consumes the key and delays closing by 500 ms; each press queues its own message.
            dismissHandler.sendEmptyMessageDelayed(0, 500);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
