/*
 * Shows a draggable floating button over one Activity through its WindowManager, with a menu popup
 * and a message popup anchored to it. show() builds the button via createFloat(), which prepares
 * both popups, inflates the button, adds it at a saved or configured position and starts a
 * 3-second countdown. When that countdown ends, popupHandler shrinks the button to a half-hidden
 * edge logo. Touch events drag the button, snap it to the nearer side and persist its position in
 * FloatConfig, while short taps toggle the menu. The timers, popups and coordinates are fields
 * shared by the listeners, timers and handler.
 */
package com.zalrinex.sdk.s.app.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zalrinex.open.main.OpenImageUtils;
import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.framework.view.common.RelativePopupWindow;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;

import java.lang.reflect.Field;

public class FloatManager {
    private WindowManager wManager;

    // 悬浮按钮显示坐标
    private WindowManager.LayoutParams wmParams;
    private ImageView floatbutton_out;
    private ImageView floatbutton_logo;
    private ImageView floatbutton_logoleft;
    private ImageView floatbutton_logoright;
    private View FloatView;
    private RelativePopupWindow floatPop;
    private FloatMenuView floatMenuView;
    private FloatButtonTimeCount floatBtnTimeCount;
    private RelativePopupWindow messagePop;
    private FloatMessageView floatMessageView;
    private MessageViewTimeCount msgViewTimeCount;

    /**
     * Holds the manager handed out by getInstance; it is replaced, not reset, when a different
     * Activity asks, so flags such as isShowFloatButton start fresh for that Activity.
     */
    private static FloatManager instance = null;
    private FloatConfig floatConfig;

    private Activity mainAtivity;

    private int screenWidth = 0;
    private int screenHeight = 0;
    private int statusBarHeight;

    /**
     * Last raw pointer position during a drag, set to the window position by initFloatParams and
     * to 0 or screenWidth on snap; isRightFloat reads xInScreen to choose the side.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * Raw position at ACTION_DOWN, compared with xInScreen/yInScreen on ACTION_UP to tell a tap
     * from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * Offset of the touch point inside the button, subtracted while dragging so the grabbed point
     * stays under the finger.
     */
    private float xInView;
    private float yInView;
    /**
     * Guards show() and dismiss() so the view is added to and removed from the WindowManager at
     * most once per show/dismiss cycle.
     */
    private Boolean isShowFloatButton = false;
    private Boolean isHalfButton = false;

    /**
     * Message codes for popupHandler; the two menu codes also choose the popup animation style.
     */
    private final static int SHOWPOP_MESSAGE_RIGHT = 0;
    private final static int SHOWPOP_MESSAGE_LEFT = 1;
    private final static int SHOWPOP_MENU_RIGHT = 2;
    private final static int SHOWPOP_MENU_LEFT = 3;
    /*** 半隐藏 */
    private final static int SHOWPOP_HALF = 4;

    /**
     * The context is cast to Activity, so any other kind of Context throws ClassCastException; the
     * config is bound to that same Activity.
     */
    public FloatManager(Context context) {
        mainAtivity = (Activity) context;
        floatConfig = new FloatConfig(mainAtivity);
        if (context == null) {
            System.out.println("FloatManager Context为空");
        }
    }

    /**
     * The same Activity gets the same instance; another Activity, such as the one that replaces a
     * destroyed one, gets a new instance bound to it.
     */
    public static FloatManager getInstance(Activity contextActivity) {
        if (instance == null || instance.mainAtivity != contextActivity) {
            instance = new FloatManager(contextActivity);
        }
        return instance;
    }

    /**
     * 显示悬浮按钮
     */
    public void show() {
        // The ball is created only when the stored display flag (true by default) allows it and it
        // is not already shown, so calling show() twice adds one view.
        System.out.println("是否打开悬浮窗:" + floatConfig.isShowFloatBall());
        // 是否打开悬浮窗
        if (floatConfig.isShowFloatBall() && !isShowFloatButton) {
            isShowFloatButton = true;
            createFloat();
        }
    }

    /**
     * 销毁 悬浮按钮
     */
    public void dismiss()
    {
        // Tears down only what show() created, clearing the flag first so a later show() can build
        // the button again.
        if (isShowFloatButton)
        {
            isShowFloatButton = false;
            dismissFloat();
        }
    }

    /**
     * 创建悬浮按钮
     */
    public void createFloat() {
        // Order matters: initFloatParams must come last because it adds FloatView to wManager and
        // uses the screen size measured in initFloatView. A new 3000 ms countdown replaces any
        // earlier one; if nothing touches the button before it ends, the button goes half-hidden.
        isHalfButton = false;
        initMessageView(mainAtivity);
        initPopView(mainAtivity);
        initFloatView(mainAtivity);
        initFloatParams();
        // 3000 ms in total with 1000 ms ticks; onTick does nothing, only onFinish has an effect.
        floatBtnTimeCount = new FloatButtonTimeCount(3000, 1000);
        floatBtnTimeCount.start();

    }

    /**
     * 删除悬浮按钮
     */
    public void dismissFloat() {
        try {
            // Returns early when the button was never built, since there is then nothing to
            // remove.
            if (mainAtivity == null || wManager == null || FloatView == null) {
                return;
            }
            // 清除悬浮窗状态控制定时器
            if (floatBtnTimeCount != null) {
                floatBtnTimeCount.cancel();
            }
            // Both popups are anchored to FloatView, so they are closed before the view is removed
            // from the window.
            if (floatPop.isShowing()) {
                floatPop.dismiss();
            }
            if (messagePop.isShowing()) {
                messagePop.dismiss();
            }
            wManager.removeView(FloatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示悬浮按钮下的窗口（菜单）
     */
    @SuppressLint("NewApi")
    protected void showPopView() {
        // Acts as a toggle: a closed menu is opened and an open one is closed, after first closing
        // the message popup so it is not left showing beside the menu.
        if (mainAtivity == null || floatPop == null) {
            return;
        }
        if (messagePop != null || messagePop.isShowing()) {
            messagePop.dismiss();
            msgViewTimeCount.cancel();
        }

        if (messagePop.isShowing()) {
            msgViewTimeCount.cancel();
            messagePop.dismiss();
        }

        // Opening: shrink the button, stop the hide countdown and detach the touch listener so the
        // button cannot be dragged away from the open menu; the show itself is posted 100 ms later
        // through popupHandler.
        if (!floatPop.isShowing()) {
            AnimationScale_In();

            if (floatBtnTimeCount != null) {
                floatBtnTimeCount.cancel();
            }
            FloatView.setOnTouchListener(null);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                floatPop.setAttachedInDecor(false);
            }
            // The content is set again from floatMenuView because initPopView builds a new
            // FloatMenuView on every createFloat while floatPop itself is kept.
            floatPop.setContentView(floatMenuView.getPopWindow());
            // The side comes from the last x: on a 1080-pixel-wide screen, x = 600 exceeds 540 and
            // gives the right-hand menu.
            if (isRightFloat()) {
                popupHandler.sendEmptyMessageDelayed(SHOWPOP_MENU_RIGHT, 100);
            } else {
                popupHandler.sendEmptyMessageDelayed(SHOWPOP_MENU_LEFT, 100);
            }
        } else {
            // Closing: restart the 3-second hide countdown, grow the button back and restore
            // dragging before dismissing.
            if (null != floatBtnTimeCount) {
                floatBtnTimeCount.start();
            }
            AnimationScale_Out();
            FloatView.setOnTouchListener(new FloatTouchListener());
            floatPop.dismiss();
        }
    }

    /**
     * 显示消息窗口
     */
    @SuppressLint("NewApi")
    public void MessageView() {
        // Toggle for the message popup, shown only after the user has clicked the button at least
        // once; that flag is set in FloatClickListener.
        if (mainAtivity == null || messagePop == null) {
            return;
        }
        // 判断是否点击过悬浮按钮，点击过才弹出消息窗口
        if (floatConfig.getIsTouchFW() == false) {
            return;
        }
        // The hide countdown is stopped whether the popup opens or closes; MessageViewTimeCount
        // restarts it when it closes the popup.
        if (floatBtnTimeCount != null) {
            floatBtnTimeCount.cancel();
        }
        if (!messagePop.isShowing()) {
            // Starts the 2000 ms countdown that later closes the popup and restores the listeners;
            // the popup appears 500 ms later through popupHandler, with the side-specific
            // animation and layout set here first.
            msgViewTimeCount.start();
            FloatView.setOnTouchListener(null);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                messagePop.setAttachedInDecor(false);
            }
            if (isRightFloat()) {
                messagePop.setAnimationStyle(CommonUtil.getResourcesID("maya_right_popwin_anim_style",
                        "style", mainAtivity));
                messagePop.setContentView(floatMessageView.getPopWindow(FloatMessageView.Orientaion.RIGHT));
                popupHandler.sendEmptyMessageDelayed(SHOWPOP_MESSAGE_RIGHT, 500);
            } else {
                messagePop.setAnimationStyle(CommonUtil.getResourcesID("maya_left_popwin_anim_style",
                        "style", mainAtivity));
                messagePop.setContentView(floatMessageView.getPopWindow(FloatMessageView.Orientaion.LEFT));
                popupHandler.sendEmptyMessageDelayed(SHOWPOP_MESSAGE_LEFT, 500);
            }

        } else {
            FloatView.setOnTouchListener(new FloatTouchListener());
            messagePop.dismiss();
        }
    }

    /**
     * 更新悬浮按钮显示状态
     */
    private void setHalfHideStatus(boolean isHide) {
        // Ignored until the button has been built and its layout params exist.
        if (mainAtivity == null || FloatView == null || wManager == null || wmParams == null) {
            return;
        }
        // Hiding swaps the full button and ring for a single edge logo: a right-side button shows
        // floatbutton_logoleft, a left-side one floatbutton_logoright.
        if (isHide) {
            floatbutton_out.setVisibility(View.GONE);
            floatbutton_logo.setVisibility(View.GONE);
            if (isRightFloat()) {
                floatbutton_logoleft.setVisibility(View.VISIBLE);
                floatbutton_logoright.setVisibility(View.GONE);
                floatbutton_logoleft.setAlpha(100);
            } else {
                floatbutton_logoleft.setVisibility(View.GONE);
                floatbutton_logoright.setVisibility(View.VISIBLE);
                floatbutton_logoright.setAlpha(100);
            }
            // The layout is pushed to the window so its wrap_content size follows the remaining
            // image; failures are printed, not thrown.
            try {
                wManager.updateViewLayout(FloatView, wmParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isHalfButton = true;
        } else {
            floatbutton_out.setVisibility(View.VISIBLE);
            floatbutton_logo.setVisibility(View.VISIBLE);
            floatbutton_logoleft.setVisibility(View.GONE);
            floatbutton_logoright.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the delayed popup shows and the half-hide. The left and right cases differ only in the
     * third showOnAnchor argument and, for the menu, the animation style.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPOP_MESSAGE_LEFT:
                    messagePop.showOnAnchor(FloatView, 0, 2, false);
                    messagePop.update();
                    break;
                case SHOWPOP_MESSAGE_RIGHT:
                    messagePop.showOnAnchor(FloatView, 0, 1, false);
                    messagePop.update();
                    break;
                case SHOWPOP_MENU_RIGHT:
                    floatPop.setAnimationStyle(CommonUtil.getResourcesID("maya_right_popwin_anim_style", "style",
                            mainAtivity));
                    floatPop.showOnAnchor(FloatView, 0, 1, false);
                    floatPop.update();
                    break;
                case SHOWPOP_MENU_LEFT:
                    floatPop.setAnimationStyle(CommonUtil.getResourcesID("maya_left_popwin_anim_style", "style",
                            mainAtivity));
                    floatPop.showOnAnchor(FloatView, 0, 2, false);
                    floatPop.update();
                    break;
                // Posted by FloatButtonTimeCount.onFinish 100 ms after the 3-second countdown
                // ends.
                case SHOWPOP_HALF:
                    setHalfHideStatus(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化弹出窗（菜单）
     */
    private void initPopView(Context context) {
        // A fresh menu view is built on every call, but the popup window is created only once and
        // keeps whatever content showPopView last set.
        if (null != context) {
            floatMenuView = new FloatMenuView(context);
        }
        if (floatPop == null) {
            floatPop = new RelativePopupWindow(floatMenuView.getPopWindow(), LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, false);
            floatPop.setFocusable(false);
            floatPop.setOutsideTouchable(false);
        }
    }

    /**
     * 初始化弹出窗口（消息）
     */
    private void initMessageView(Context context) {
        if (floatMessageView == null) {
            floatMessageView = new FloatMessageView(context);
        }
        // A new 2000 ms timer is made on every call, while the popup is created once; its first
        // layout side follows xInScreen as it stands, and MessageView sets the content per side
        // before each show.
        msgViewTimeCount = new MessageViewTimeCount(2000, 1000);
        if (messagePop == null) {
            if (isRightFloat()) {
                messagePop = new RelativePopupWindow(floatMessageView.getPopWindow(FloatMessageView.Orientaion.RIGHT),
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, false);
            } else {
                messagePop = new RelativePopupWindow(floatMessageView.getPopWindow(FloatMessageView.Orientaion.LEFT),
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, false);
            }
            messagePop.setFocusable(false);
            messagePop.setOutsideTouchable(false);
        }

    }

    /**
     * 初始化 悬浮按钮
     */
    private void initFloatView(Activity activity) {
        // The WindowManager is fetched once and reused, while a new button view is inflated on
        // every call.
        if (null == wManager) {
            wManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
        // Layout and ids are looked up by name at run time, so renaming those resources breaks
        // these lookups without a compile error.
        FloatView = LayoutInflater.from(activity).inflate(
                activity.getResources().getIdentifier("maya_float_button", "layout", activity.getPackageName()), null);

        floatbutton_out = (ImageView) FloatView.findViewById(CommonUtil.getResourcesID("maya_floatbutton_out",
                "id", activity));
        floatbutton_logo = (ImageView) FloatView.findViewById(CommonUtil.getResourcesID("maya_floatbutton_logo",
                "id", activity));
        floatbutton_logoleft = (ImageView) FloatView.findViewById(CommonUtil.getResourcesID("maya_floatbutton_logoleft",
                "id", activity));
        floatbutton_logoright = (ImageView) FloatView.findViewById(CommonUtil.getResourcesID("maya_floatbutton_logoright",
                "id", activity));

        // Both listeners are set, but FloatTouchListener consumes every event, so clicks reach
        // FloatClickListener only through performClick on ACTION_UP.
        FloatView.setOnTouchListener(new FloatTouchListener());
        FloatView.setOnClickListener(new FloatClickListener());
        // These sizes drive the preset positions, the snap edges and isRightFloat.
        screenWidth = wManager.getDefaultDisplay().getWidth();
        screenHeight = wManager.getDefaultDisplay().getHeight();

    }

    /**
     * 初始化 悬浮按钮的参数
     */
    private void initFloatParams() {
        // Builds an application-level window measured from the top-left corner.
        // FLAG_NOT_TOUCH_MODAL with FLAG_NOT_FOCUSABLE lets touches outside the button and key
        // input go to the Activity.
        wmParams = new WindowManager.LayoutParams();
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Example: with a 1920-pixel-high screen, position 4 gives x = screenWidth and y = 960;
        // any value outside 0 to 5 keeps (0, 0).
        int position = SdkConfigManager.getSdkFloatPosition(mainAtivity);
        int positionX = 0;
        int positionY = 0;
        switch (position) {
            /*** 左上 */
            case 0:
                positionX = 0;
                positionY = 0;
                break;
            /*** 左中 */
            case 1:
                positionX = 0;
                positionY = screenHeight / 2;
                break;
            /*** 左下 */
            case 2:
                positionX = 0;
                positionY = screenHeight;
                break;
            /*** 右上 */
            case 3:
                positionX = screenWidth;
                positionY = 0;
                break;
            /*** 右中 */
            case 4:
                positionX = screenWidth;
                positionY = screenHeight / 2;
                break;
            /*** 右下 */
            case 5:
                positionX = screenWidth;
                positionY = screenHeight;
                break;
            default:
                break;
        }
        // A negative stored value means "never stored"; a ball snapped to the left edge (x = 0)
        // reopens there.
        xInScreen = (floatConfig.getFloatLastX() < 0) ? positionX : floatConfig.getFloatLastX();
        yInScreen = (floatConfig.getFloatLastY() < 0) ? positionY : floatConfig.getFloatLastY();
        // 设置悬浮窗口位置
        wmParams.x = (int) xInScreen;
        wmParams.y = (int) yInScreen;
        // The view is added only once its position is known; adding the same view a second time
        // would throw, which show() prevents through isShowFloatButton.
        wManager.addView(FloatView, wmParams);
    }

    /**
     * Parses the string form of the API level; a non-numeric value yields 0 instead of an
     * exception.
     */
    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * 更新悬浮窗控件位置
     */
    private void updateViewPosition(float x, float y) {
        // Ignored until the button is laid out. Every call saves the new integer position, so each
        // ACTION_MOVE writes to SharedPreferences and the last position is restored on the next
        // createFloat.
        if (null == wManager || null == FloatView || null == wmParams) {
            return;
        }
        wmParams.x = (int) x;
        wmParams.y = (int) y;
        wManager.updateViewLayout(FloatView, wmParams);

        floatConfig.setFloatLastX(wmParams.x);
        floatConfig.setFloatLastY(wmParams.y);
    }

    /**
     * 判断悬浮按钮是否在被点击
     */
    private boolean isTouchClick(View v) {
        // A tap means the pointer ended within 12 pixels of where it went down on both axes: down
        // at (100, 300) and last seen at (108, 305) counts as a click, while (120, 305) is a drag.
        return Math.abs(
                Math.abs(xDownInScreen) - Math.abs(xInScreen)) < 12 &&
                Math.abs(Math.abs(yDownInScreen) - Math.abs(yInScreen)) < 12;
    }

    /**
     * 悬浮按钮是是否在右侧
     */
    private boolean isRightFloat() {
        // Compares with half the screen width in integer pixels: on a 1080-pixel-wide screen x
        // must exceed 540, so x = 540 counts as left.
        return (xInScreen > screenWidth / 2);
    }

    /**
     * 悬浮按钮点击时候的动画
     */
    private void AnimationScale_Out() {
        // Makes the ring visible again, since AnimationScale_In left it INVISIBLE, then grows it
        // from 80% to full size around its centre in 300 ms.
        floatbutton_out.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        floatbutton_out.startAnimation(scaleAnimation);
    }

    private void AnimationScale_In() {
        // Shrinks the ring to 80% around its centre in 300 ms, and the listener hides it when the
        // animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        floatbutton_out.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                floatbutton_out.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 返回手机状态栏高度
     */
    private int getStatusBarHeight() {
        // Resolved through reflection on the platform's internal dimension class and cached; 0
        // means not yet found, so a failed lookup returns 0 and is tried again on the next call.
        if (statusBarHeight == 0) {
            try {
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimen = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resourceId = field.getInt(dimen);
                statusBarHeight = mainAtivity.getResources().getDimensionPixelSize(resourceId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 悬浮按钮点击事件的监听
     */
    class FloatClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Records that the button has been clicked, which later allows MessageView to show,
            // then toggles the menu.
            if (v == FloatView) {
                floatConfig.setIsTouchFW();
                showPopView();
            }
        }
    }

    /**
     * 悬浮按钮的触摸事件监听
     */
    class FloatTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns true for every action, consuming the events so the view's own click handling
            // does not run.
            switch (event.getAction()) {
                // 手指按下
                case MotionEvent.ACTION_DOWN:
                    // A touch cancels the pending half-hide and brings back the full button; the
                    // raw down point is kept for the tap test.
                    if (floatBtnTimeCount != null) {
                        floatBtnTimeCount.cancel();
                    }
                    // 获取相对View的坐标，即以此View左上角为原点
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    xInView = event.getX();
                    yInView = event.getY();
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY();
                    xDownInScreen = event.getRawX();
                    yDownInScreen = event.getRawY();
                    // 重置控件显示
                    setHalfHideStatus(false);
                    break;
                // 手指抬起
                case MotionEvent.ACTION_UP:
                    // 判断是否点击了按钮
                    if (isTouchClick(v)) {
                        // 模拟点击事件
                        FloatView.performClick();
                        return true;
                    }
                    // Not a tap: snap horizontally to the nearer edge, x = 0 or screenWidth, keep
                    // the current y, save the position and restart the hide countdown.
                    if (isRightFloat()) {
                        xInScreen = screenWidth;
                    } else {
                        xInScreen = 0;
                    }
                    // 吸附到屏幕边缘
                    updateViewPosition(xInScreen, wmParams.y);
                    if (floatBtnTimeCount != null) {
                        floatBtnTimeCount.start();
                    }
                    break;
                // 手指移动
                case MotionEvent.ACTION_MOVE:
                    // The window follows the finger minus the in-view offset: a touch at (30, 20)
                    // inside the button at raw (500, 800) puts the window at (470, 780).
                    xInScreen = event.getRawX();
                    yInScreen = event.getRawY();
                    updateViewPosition((xInScreen - xInView), (yInScreen - yInView));
                    break;
                default:
                    break;
            }
            return true;
        }

    }

    /**
     * 悬浮按钮隐藏状态定时器
     */
    class FloatButtonTimeCount extends CountDownTimer {
        public FloatButtonTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The half-hide is posted to popupHandler rather than applied here, so it runs 100 ms
            // after the countdown ends.
            popupHandler.sendEmptyMessageDelayed(SHOWPOP_HALF, 100);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * 消息模块状态定时器
     */
    class MessageViewTimeCount extends CountDownTimer {
        public MessageViewTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If the message popup is still open after 2 seconds, it is closed, both listeners are
            // set again on the button and the 3-second hide countdown restarts; if it was already
            // closed, nothing happens.
            if (mainAtivity == null || FloatView == null) {
                return;
            }
            if (mainAtivity != null && messagePop != null && messagePop.isShowing()) {
                FloatView.setOnTouchListener(new FloatTouchListener());
                FloatView.setOnClickListener(new FloatClickListener());
                // 移除消息框
                messagePop.dismiss();
                floatBtnTimeCount.start();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }



    /**
     * 请求悬浮球图片资源 显示到悬浮球上
     */
    private void requestFWIconBitmap(final ImageView view, int iconType) {

        String url = null;
        // Icon type 1 maps to the main logo, 3 to the left logo and 2 to the right logo URL; any
        // other type or an empty URL leaves the image unchanged.
        if (iconType == 1) {
            url = SdkConfigManager.getSkinFloatLogo(mainAtivity);
        } else if (iconType == 3) {
            url = SdkConfigManager.getSkinFloatLogoLeft(mainAtivity);
        } else if (iconType == 2) {
            url = SdkConfigManager.getSkinFloatLogoRight(mainAtivity);
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        OpenImageUtils imageUtils = new OpenImageUtils(mainAtivity);
        // On success the bitmap replaces the view's image; a null bitmap or a failure keeps the
        // current one.
        imageUtils.loadBitmap(url, new OpenImageUtils.OpenImageCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String filePath) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFail(String erroMsg) {

            }
        });
    }
}
