package com.zalrinex.sdk.framework.view.common;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 相对锚点显示的弹出窗: 竖直方向和水平方向各选一种位置.
 */
public class RelativePopupWindow extends PopupWindow {
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int VERTICAL_ALIGN_TOP = 3;
    public static final int VERTICAL_ALIGN_BOTTOM = 4;
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    public RelativePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * @param fitInScreen 为false时允许超出屏幕
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int y;
        switch (vertPos) {
            case VERTICAL_ABOVE:
                y = -ah - h;
                break;
            case VERTICAL_BELOW:
                y = 0;
                break;
            case VERTICAL_ALIGN_TOP:
                y = -ah;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                y = -h;
                break;
            default:
                y = -ah / 2 - h / 2;
                break;
        }
        int x;
        switch (horizPos) {
            case HORIZONTAL_LEFT:
                x = -w;
                break;
            case HORIZONTAL_RIGHT:
                x = aw;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                x = aw - w;
                break;
            case HORIZONTAL_ALIGN_LEFT:
                x = 0;
                break;
            default:
                x = (aw - w) / 2;
                break;
        }
        showAsDropDown(anchor, x, y);
    }
}
