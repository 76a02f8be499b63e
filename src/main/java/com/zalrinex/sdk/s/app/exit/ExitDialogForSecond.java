/*
 * Shows a second exit prompt that recommends three games. Each slot gets an icon loaded from its
 * URL, a name and a category, and tapping an icon opens that game's download URL in the SDK web
 * page. The constructor stores the list and the display size. onCreate applies the theme, inflates
 * the layout and calls initViews, which sizes the panel, fills the slots from list entries 0, 1
 * and 2 and wires the listeners. As in the first dialog, isExitClick lets the dismiss listener
 * report close() only when the exit button has not already reported exit().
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.utils.ImageUtil;
import com.zalrinex.sdk.framework.utils.ViewUtil;
import com.zalrinex.sdk.framework.web.SdkWebManager;
import com.zalrinex.sdk.s.core.data.game.GameItem;
import com.zalrinex.sdk.s.core.model.bean.ExitGameBean;

import java.util.List;

/**
 * 退出弹窗2
 * 第二版本的退出弹窗
 */

public class ExitDialogForSecond extends Dialog {
    private Context mContext;
    private RelativeLayout mContent;
    private ExitDialogCallBack mCallback;

    private ImageView exitdialog_starlogo;
    private ImageView maya_exitdialog_firstgame_icon;
    private ImageView maya_exitdialog_secondgame_icon;
    private ImageView maya_exitdialog_thirdgame_icon;
    private TextView maya_exitdialog_firstgame_gamename;
    private TextView maya_exitdialog_firstgame_gametype;
    private TextView maya_exitdialog_secondgame_gamename;
    private TextView maya_exitdialog_secondgame_gametype;
    private TextView maya_exitdialog_thirdgame_gamename;
    private TextView maya_exitdialog_thirdgame_gametype;
    private Button exitdialog_exitbtn;
    private int screenWidth,screenHeight;

    /**
     * Must hold at least three non-null entries before onCreate runs. initViews and the icon
     * listeners read indexes 0 to 2 directly, so a shorter list throws IndexOutOfBoundsException.
     */
    private List<ExitGameBean> listGameBean;
    /**
     * Set by the exit button before dismiss(), so the dismiss listener skips close() for that
     * exit.
     */
    private boolean isExitClick;//是否是点击退出

    public ExitDialogForSecond(Context context, List<ExitGameBean> list, ExitDialogCallBack exitCallBack) {
        super(context);
        this.mContext = context;
        this.mCallback = exitCallBack;
        this.listGameBean = list;
        // The display size is read once here, and only the width is used, to size the panel in
        // initViews.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied to the dialog's context before setContentView, so the inflated
        // layout uses it.
        getContext().setTheme(
                CommonUtil.getResourcesID("maya_dialog_theme", "style", mContext));
        setContentView(CommonUtil.getResourcesID("maya_dialog_exitgame_second", "layout", mContext));
        initViews();
        // Runs on every dismissal, including a back press; close() is reported only if the exit
        // button has not set isExitClick.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isExitClick) {
                    mCallback.close();
                }
            }
        });
    }


    private void initViews() {
        mContent = (RelativeLayout)findViewById(CommonUtil.getResourcesID("mContent", "id", mContext));
        FrameLayout.LayoutParams layoutParams = null;

        // Landscape panels take half the screen width and portrait panels take 0.9 of it, with
        // height at 0.7 of the width. For example, landscape 1920 px gives 960 by 672, and
        // portrait 1080 px gives 972 by 680.
        if (CommonUtil.isScreenLandscape(mContext)) {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * 0.7));
        } else {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        layoutParams.gravity = Gravity.CENTER;
        mContent.setLayoutParams(layoutParams);

        exitdialog_starlogo = (ImageView)findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", mContext));
        maya_exitdialog_firstgame_icon = (ImageView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_firstgame_icon", "id", mContext));
        maya_exitdialog_secondgame_icon = (ImageView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_secondgame_icon", "id", mContext));
        maya_exitdialog_thirdgame_icon = (ImageView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_thirdgame_icon", "id", mContext));
        maya_exitdialog_firstgame_gamename = (TextView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_firstgame_gamename", "id", mContext));
        maya_exitdialog_firstgame_gametype = (TextView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_firstgame_gametype", "id", mContext));
        maya_exitdialog_secondgame_gamename = (TextView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_secondgame_gamename", "id", mContext));
        maya_exitdialog_secondgame_gametype = (TextView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_secondgame_gametype", "id", mContext));
        maya_exitdialog_thirdgame_gamename = (TextView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_thirdgame_gamename", "id", mContext));
        maya_exitdialog_thirdgame_gametype = (TextView)findViewById(CommonUtil.getResourcesID("maya_exitdialog_thirdgame_gametype", "id", mContext));
        exitdialog_exitbtn = (Button)findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", mContext));

        // Each slot requests its own icon. An empty URL leaves the layout's image in place, and a
        // failed load hides that icon; see loadingBitmap.
        loadingBitmap(mContext, listGameBean.get(0).getIconUrl(), maya_exitdialog_firstgame_icon);
        loadingBitmap(mContext, listGameBean.get(1).getIconUrl(), maya_exitdialog_secondgame_icon);
        loadingBitmap(mContext, listGameBean.get(2).getIconUrl(), maya_exitdialog_thirdgame_icon);

        // Name and category text are set directly from entries 0 to 2, in the same slot order as
        // the icons.
        maya_exitdialog_firstgame_gamename.setText(listGameBean.get(0).getAppName());
        maya_exitdialog_firstgame_gametype.setText(listGameBean.get(0).getCategoryName());
        maya_exitdialog_secondgame_gamename.setText(listGameBean.get(1).getAppName());
        maya_exitdialog_secondgame_gametype.setText(listGameBean.get(1).getCategoryName());
        maya_exitdialog_thirdgame_gamename.setText(listGameBean.get(2).getAppName());
        maya_exitdialog_thirdgame_gametype.setText(listGameBean.get(2).getCategoryName());

        //追加监听
        maya_exitdialog_firstgame_icon.setOnClickListener(new ExitDialogFirstBitmapListener());//注册游戏图标
        maya_exitdialog_secondgame_icon.setOnClickListener(new ExitDialogSecondBitmapListener());//注册游戏图标
        maya_exitdialog_thirdgame_icon.setOnClickListener(new ExitDialogThirdBitmapListener());//注册游戏图标
        // Only the three icons and the exit button get listeners here; the name and category texts
        // are not clickable.
        exitdialog_exitbtn.setOnClickListener(new ExitDialogExitListener());//注册退出
    }


    /**
     * The flag must be set before dismiss(), since dismissing triggers the dismiss listener that
     * checks it.
     */
    class ExitDialogExitListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            isExitClick = true;
            mCallback.exit();
            dismiss();
        }
    }

    /**
     * Performs the same steps in the same order as ExitDialogExitListener.
     */
    class ExitDialogConfirmListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            isExitClick = true;
            mCallback.exit();
            dismiss();
        }
    }

    /**
     * Opens entry 0's download URL through a new SdkWebManager; with an empty URL the tap is
     * ignored, with no toast.
     */
    class ExitDialogFirstBitmapListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            //打开下载地址
            if (!TextUtils.isEmpty(listGameBean.get(0).getDownloadUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(mContext, listGameBean.get(0).getDownloadUrl());
            }
        }
    }


    /**
     * Same as the first slot, but for entry 1's download URL.
     */
    class ExitDialogSecondBitmapListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            //打开下载地址
            if (!TextUtils.isEmpty(listGameBean.get(1).getDownloadUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(mContext, listGameBean.get(1).getDownloadUrl());
            }
        }
    }

    /**
     * Same as the first slot, but for entry 2's download URL.
     */
    class ExitDialogThirdBitmapListener implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            //打开下载地址
            if (!TextUtils.isEmpty(listGameBean.get(2).getDownloadUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(mContext, listGameBean.get(2).getDownloadUrl());
            }
        }

    }

    private void showToas(String msg) {
        ViewUtil.showToast(mContext, msg);
    }

    /**
     * 下载网络图片
     * @param context
     * @param url
     * @param view
     */
    private void loadingBitmap(Context context, String url, final ImageView view){
        // Returns before any request when the URL is empty, so the icon stays visible with its
        // layout image.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        new ImageUtil(context).loadBitmap(url, new ImageUtil.ImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String url) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(String url) {
                // A failed load sets the icon to GONE, which removes its space from the layout
                // rather than leaving a blank gap as INVISIBLE would.
                view.setVisibility(View.GONE);
            }
        });
    }


    /**
     * exit() is called when the exit button ends the dialog; close() is called for any other
     * dismissal while the flag is unset.
     */
    public interface ExitDialogCallBack{
        public void exit();
        public void close();
    }

    /**
     * Casts entry 0 to GameItem to read its web URL, so at click time that entry must be a
     * GameItem or a ClassCastException is thrown. The page opens only for a non-empty URL.
     */
    class ExitDialogFirstGameWebListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(((GameItem) listGameBean.get(0)).getWebUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(mContext, ((GameItem) listGameBean.get(0)).getWebUrl());
            }
        }
    }

    /**
     * Same as the first web listener, but casts and reads entry 1.
     */
    class ExitDialogSecondGameWebListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(((GameItem) listGameBean.get(1)).getWebUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(mContext, ((GameItem) listGameBean.get(1)).getWebUrl());
            }
        }
    }

    /**
     * Same as the first web listener, but casts and reads entry 2.
     */
    class ExitDialogThirdGameWebListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(((GameItem) listGameBean.get(2)).getWebUrl())) {
                SdkWebManager sdkWebManager = new SdkWebManager();
                sdkWebManager.showWebActivity(mContext, ((GameItem) listGameBean.get(2)).getWebUrl());
            }
        }
    }
}
