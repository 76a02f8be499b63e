/*
 * PopupWindow that measures its content and places it beside an anchor through showAsDropDown
 * offsets.
 */
package com.zalrinex.sdk.framework.view.common;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 相对锚点显示的弹出窗: 竖直方向居中于锚点, 水平方向在锚点左边或右边.
 */
public class RelativePopupWindow extends PopupWindow {
    public static final int VERTICAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;

    public RelativePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * @param vertPos VERTICAL_CENTER
     * @param horizPos HORIZONTAL_LEFT 或 HORIZONTAL_RIGHT
     * @param fitInScreen 为false时允许超出屏幕
     */
    public void showOnAnchor(View anchor, int vertPos, int horizPos, boolean fitInScreen) {
        // Turning clipping off lets the window extend past the screen edges.
        setClippingEnabled(fitInScreen);
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A negative content width puts the popup's right edge at the anchor's left edge. The
        // anchor width puts its left edge at the anchor's right edge.
        int x = horizPos == HORIZONTAL_LEFT ? -content.getMeasuredWidth() : anchor.getWidth();
        // With anchor height 100 and content height 40, the y offset is -50 - 20 = -70, which
        // centres the popup on the anchor.
        showAsDropDown(anchor, x, -anchor.getHeight() / 2 - content.getMeasuredHeight() / 2);
    }
}
