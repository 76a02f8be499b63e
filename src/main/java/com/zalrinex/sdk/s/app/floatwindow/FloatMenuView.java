/*
 * Builds the floating menu panel, a LinearLayout that inflates a named layout into itself and
 * looks up seven RelativeLayout menu rows by resource name. Each row is then shown or hidden from
 * the stored config flags and the sidebar URLs, and every row's click goes through one shared
 * listener. The constructor runs getPopWindow before initView, so the rows exist before their
 * visibility and listeners are set. Six rows open a web page for their URL, or show a short tip
 * when that URL is empty. The switch-user row hands off to FMSdkCore.userSwitch once a callback
 * and an SDK context are registered.
 */
package com.zalrinex.sdk.s.app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrinex.sdk.framework.utils.CommonUtil;
import com.zalrinex.sdk.s.app.FMSdkCore;
import com.zalrinex.sdk.s.core.SdkManager;
import com.zalrinex.sdk.s.core.http.RequestUrls;
import com.zalrinex.sdk.s.core.model.SdkConfigManager;
import com.zalrinex.sdk.s.core.utils.SdkUtil;

/**
 * FLOAT.MENU 悬浮菜单
 *
 */
public class FloatMenuView extends LinearLayout {

    private static FloatMenuView instance = null;
    private Context mContext;
    private View floatPopView;
    private RelativeLayout maya_float_user, maya_float_msg, maya_float_gift,
            maya_float_cs, maya_float_bbs, maya_float_game, maya_float_changeuser;
    private FloatConfig floatConfig;

    /**
     * The same Activity gets the same view; another Activity gets a new view built with it.
     */
    public static FloatMenuView getInstance(Activity contextActivity) {
        // The check compares mContext by reference, so asking with a different Activity replaces
        // the static instance, and the earlier view is not returned again.
        if (instance == null || instance.mContext != contextActivity)
            instance = new FloatMenuView(contextActivity);
        return instance;
    }

    public FloatMenuView(Context context) {
        super(context);
        mContext = context;
        floatPopView = getPopWindow();
        initView();

    }

    /**
     * 构造器，从xml里面生成时使用
     */
    public FloatMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        floatPopView = getPopWindow();
        initView();
    }

    public View getPopWindow() {
        if (null == floatPopView) {
            // Inflating with this as root attaches the layout to this view and returns this, so
            // floatPopView ends up referring to the menu itself; the null check lets a later call
            // reuse it without inflating twice.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            floatPopView = inflater.inflate(
                    getRid("maya_float_popwindow", "layout", mContext), this);
        }
        return floatPopView;
    }

    /**
     * 初始化菜单项的显示状态和点击事件
     */
    private void initView() {
        // A new FloatConfig is made for each view, and its EditorCommit is called only after every
        // visibility flag below has been queried.
        floatConfig = new FloatConfig(mContext);
        maya_float_user = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_user", "id", mContext));
        maya_float_msg = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_msg", "id", mContext));
        maya_float_gift = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_gift", "id", mContext));
        maya_float_cs = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_cs", "id", mContext));
        maya_float_bbs = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_bbs", "id", mContext));
        maya_float_game = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_game", "id", mContext));
        maya_float_changeuser = (RelativeLayout) floatPopView.findViewById(getRid("maya_float_changeuser", "id", mContext));
        // The change-user row depends only on the SDK float switch string: exactly "1" shows it,
        // and any other value, including null, hides it, since "1".equals accepts a null argument.
        if ("1".equals(SdkConfigManager.getSdkFloatSwitch(mContext))) {
            maya_float_changeuser.setVisibility(VISIBLE);
        } else {
            maya_float_changeuser.setVisibility(GONE);
        }
        // Each of the six link rows is shown only when its config flag is true and its URL is
        // non-empty; for example, the gift flag on with WEB_SIDEBAR_GAME_GIFT empty still gives
        // GONE.
        if (floatConfig.isShowFloatButtonUcenter() && !TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_USERCENTER)) {
            maya_float_user.setVisibility(VISIBLE);
        } else {
            maya_float_user.setVisibility(GONE);
        }

        if (floatConfig.isShowFloatButtonMsg() && !TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_MESSAGE)) {
            maya_float_msg.setVisibility(VISIBLE);
        } else {
            maya_float_msg.setVisibility(GONE);
        }

        if (floatConfig.isShowFloatButtonGift() && !TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_GAME_GIFT)) {
            maya_float_gift.setVisibility(VISIBLE);
        } else {
            maya_float_gift.setVisibility(GONE);
        }

        if (floatConfig.isShowFloatButtonCService() && !TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_KEFU)) {
            maya_float_cs.setVisibility(VISIBLE);
        } else {
            maya_float_cs.setVisibility(GONE);
        }

        if (floatConfig.isShowFloatButtonBBS() && !TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_BBS)) {
            maya_float_bbs.setVisibility(VISIBLE);
        } else {
            maya_float_bbs.setVisibility(GONE);
        }

        if (floatConfig.isShowFloatButtonGame() && !TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_GAME_CENTER)) {
            maya_float_game.setVisibility(VISIBLE);
        } else {
            maya_float_game.setVisibility(GONE);
        }

        // All seven rows share ocl, which is already assigned here because instance field
        // initializers run right after super() and before the constructor body calls initView.
        maya_float_user.setOnClickListener(ocl);
        maya_float_msg.setOnClickListener(ocl);
        maya_float_gift.setOnClickListener(ocl);
        maya_float_cs.setOnClickListener(ocl);
        maya_float_bbs.setOnClickListener(ocl);
        maya_float_game.setOnClickListener(ocl);
        maya_float_changeuser.setOnClickListener(ocl);
        floatConfig.EditorCommit();
    }

    /**
     * Dispatches by comparing the clicked view with the stored row fields by reference; the checks
     * are separate ifs, but one click comes from one row, so at most one branch acts.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == maya_float_user) {
                // The URL is checked again at click time, so if the field is empty when the row is
                // clicked, the not-found tip is shown instead of opening an empty address.
                if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_USERCENTER)) {
                    showToast(CommonUtil.getStringByName("maya_tips_url_not_exit", mContext));
                } else {
                    SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_USERCENTER);
                }
            }
            if (v == maya_float_msg) {
                if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_MESSAGE)) {
                    showToast(CommonUtil.getStringByName("maya_tips_url_not_exit", mContext));
                } else {
                    SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_MESSAGE);
                }
            }
            if (v == maya_float_gift) {
                if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_GAME_GIFT)) {
                    showToast(CommonUtil.getStringByName("maya_tips_url_not_exit", mContext));
                } else {
                    SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_GAME_GIFT);
                }
            }
            if (v == maya_float_cs) {
                if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_KEFU)) {
                    showToast(CommonUtil.getStringByName("maya_tips_url_not_exit", mContext));
                } else {
                    SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_KEFU);
                }
            }
            if (v == maya_float_bbs) {
                if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_BBS)) {
                    showToast(CommonUtil.getStringByName("maya_tips_url_not_exit", mContext));
                } else {
                    SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_BBS);
                }
            }
            if (v == maya_float_game) {
                if (TextUtils.isEmpty(RequestUrls.WEB_SIDEBAR_GAME_CENTER)) {
                    showToast(CommonUtil.getStringByName("maya_tips_url_not_exit", mContext));
                } else {
                    SdkUtil.openWebActivity(mContext, RequestUrls.WEB_SIDEBAR_GAME_CENTER);
                }
            }
            if (v == maya_float_changeuser) {
                // Both prerequisites are checked in turn, and each failure returns with its own
                // tip, so userSwitch is reached only when the callback and SdkManager.sdkContext
                // are both non-null.
                if (null == SdkManager.sdkUserSwitchCallback) {
                    Toast.makeText(mContext,CommonUtil.getStringByName("maya_tips_switch_no_callback", mContext),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (null == SdkManager.sdkContext) {
                    Toast.makeText(mContext, CommonUtil.getStringByName("maya_tips_need_context", mContext), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This view's own context is passed on; SdkManager.sdkContext is only checked for
                // null above, not used here.
                FMSdkCore.getInstance().userSwitch(mContext, SdkManager.sdkUserSwitchCallback);
            }
        }
    };

    /**
     * 显示短时提示
     */
    private void showToast(String string) {
        Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 通过名称动态获取资源id 根据资源名称 类型 上下文信息
     */
    private int getRid(String name, String type, Context context) {
        // Resource ids are looked up by name at runtime instead of through compile-time R
        // constants, and every layout and row id in this class goes through here.
        return CommonUtil.getResourcesID(name, type, context);
    }


}
