/*
 * Shows a one-line new-message bubble as a LinearLayout. The constructor inflates a named layout
 * into this view, finds the bubble container and its text, and fills the text from a string
 * resource. getPopWindow then picks a left or right background for the side the bubble sits on and
 * returns the view itself. getInstance reuses one static view while the Activity stays the same.
 */
package com.zalrinex.sdk.s.app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.sdk.framework.utils.CommonUtil;

/**
 * FLOAT.MESSAGE 悬浮消息
 *
 */
public class FloatMessageView extends LinearLayout {

    private Context mContext;
    private LinearLayout maya_float_message_layout;
    private TextView maya_float_message_txt;
    private View FloatView;

    /**
     * The same Activity gets the same view; another Activity gets a new view built with it.
     */
    public static FloatMessageView getInstance(Activity contextActivity) {
        if (null == instance || instance.mContext != contextActivity) {
            instance = new FloatMessageView(contextActivity);
        }
        return instance;
    }

    private static FloatMessageView instance = null;


    public FloatMessageView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * 构造器，从xml里面生成时使用
     */
    public FloatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Any value other than LEFT, including null, gets the right-hand background; the view itself
     * is returned with the background already set.
     */
    public View getPopWindow(Orientaion orientaion) {
        if (orientaion == Orientaion.LEFT) {
            maya_float_message_layout.setBackgroundResource(CommonUtil.getResourcesID("maya_floatbutton_message_left", "drawable", mContext));
        } else {
            maya_float_message_layout.setBackgroundResource(CommonUtil.getResourcesID("maya_floatbutton_message_right", "drawable", mContext));
        }
        return this;
    }

    /**
     * 加载布局并初始化消息文本
     */
    private void initView() {
        // FloatView is still null on each constructor call, so the layout is inflated once per
        // view; inflating with this as root attaches it and returns this.
        if (null == FloatView) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout id comes straight from Resources.getIdentifier with the app's package
            // name, while the child ids below go through CommonUtil.getResourcesID.
            FloatView = inflater.inflate(mContext.getResources().getIdentifier
                    ("maya_float_message_view", "layout", mContext.getPackageName()), this);

        }
        maya_float_message_layout = (LinearLayout) FloatView.findViewById(CommonUtil.getResourcesID("maya_float_message_layout", "id",
                mContext));
        maya_float_message_txt = (TextView) FloatView.findViewById(CommonUtil.getResourcesID("maya_float_message_txt", "id",
                mContext));

        // Single-line mode keeps the tip on one line inside the bubble background.
        maya_float_message_txt.setSingleLine();
        maya_float_message_txt.setText(CommonUtil.getStringByName("maya_float_window_new_message", mContext));
    }


    public enum Orientaion {
        LEFT, RIGHT
    }

}
