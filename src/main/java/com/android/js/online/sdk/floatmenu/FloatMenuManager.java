/*
 * Singleton that places one floating logo button on an activity's window and opens a popup menu
 * beside it. onCreateFloateMenu must run first. It clears any earlier button, remembers the
 * activity, uid and logout listener that the menu actions use, and records in SharedPreferences
 * that the float is shown. Each click builds a fresh popup, whose items open the user center, open
 * the feedback dialog or hide the button. hideFloat and destroyFloat both dismiss an open popup,
 * but only destroyFloat takes the button off the window.
 */
package com.android.js.online.sdk.floatmenu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.js.online.sdk.builder.MoreDialogBuilder;
import com.android.js.online.sdk.builder.UCenterDialogBuilder;
import com.android.js.online.sdk.listener.LogoutListener;
import com.android.js.online.sdk.utils.IdentifierGetter;
import com.android.js.online.sdk.utils.SPValueHandler;

/**
 * 登录后游戏窗口上的悬浮按钮, 点击弹出菜单: 用户中心、反馈、关闭.
 */
public class FloatMenuManager {
	/**
	 * The shared instance holds the last activity passed in until the next onCreateFloateMenu
	 * replaces it.
	 */
	private static FloatMenuManager instance;

	private Activity activity;
	private String uid;
	private LogoutListener logoutListener;
	private ImageView floatView;
	private PopupWindow menuWindow;

	public static synchronized FloatMenuManager getInstance() {
		if (instance == null) {
			instance = new FloatMenuManager();
		}
		return instance;
	}

	/**
	 * 在activity的窗口上创建悬浮按钮(已有的先移除)
	 */
	public void onCreateFloateMenu(Activity activity, String uid, LogoutListener logoutListener) {
		// Removing first keeps a second call from leaving two buttons on the window.
		destroyFloat();
		this.activity = activity;
		this.uid = uid;
		this.logoutListener = logoutListener;
		floatView = new ImageView(activity);
		floatView.setImageResource(IdentifierGetter.getDrawableIdentifier(activity, "xlw_image_float_logo"));
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		// getDimensionPixelSize throws when the dimen name is not found, because its id is then 0.
		int width = activity.getResources().getDimensionPixelSize(IdentifierGetter.getIndentifier(activity, "xlw_float_width", "dimen"));
		int height = activity.getResources().getDimensionPixelSize(IdentifierGetter.getIndentifier(activity, "xlw_float_height", "dimen"));
		((ViewGroup) activity.getWindow().getDecorView()).addView(floatView,
				new FrameLayout.LayoutParams(width, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		// Read back through SPValueHandler.isShowFloatMenu.
		SPValueHandler.setFloatMenuState(activity, true);
	}

	public void showFloat() {
		if (floatView != null) {
			floatView.setVisibility(View.VISIBLE);
		}
	}

	public void hideFloat() {
		if (floatView != null) {
			floatView.setVisibility(View.GONE);
			// Hiding also closes the menu, so no popup stays open beside an invisible button.
			dismissMenu();
		}
	}

	public void destroyFloat() {
		if (floatView != null) {
			// Dismissed before removal so that the popup is not left attached to a detached view.
			dismissMenu();
			((ViewGroup) floatView.getParent()).removeView(floatView);
			// Nulling the field turns later showFloat, hideFloat and destroyFloat calls into
			// no-ops until the next create.
			floatView = null;
		}
	}

	// 悬浮按钮旁的菜单
	private void showMenu() {
		// A new menu layout and a new PopupWindow are built on every click.
		LinearLayout menu = new LinearLayout(activity);
		menu.setBackgroundResource(IdentifierGetter.getDrawableIdentifier(activity, "xlw_menu_bg"));
		menu.addView(buildMenuItem("xlw_floating_personal_center", "用户中心", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each item closes the popup before it opens its dialog.
				dismissMenu();
				UCenterDialogBuilder.buildUserCenterDialog(activity, uid, logoutListener);
			}
		}));
		menu.addView(buildMenuItem("xlw_floating_feedback", "反馈", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMenu();
				// The nickname is "" when none was saved, because SPValueHandler defaults strings
				// to "".
				MoreDialogBuilder.buildFeedbackDialog(activity, null, SPValueHandler.getLoginUserNickName(activity));
			}
		}));
		menu.addView(buildMenuItem("xlw_floating_close", "关闭", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close only hides the button and keeps it on the window, so showFloat can bring
				// it back.
				hideFloat();
			}
		}));
		menuWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background has to be set for setOutsideTouchable to close the popup when the user
		// touches outside it.
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.setOutsideTouchable(true);
		// showAsDropDown places the popup below the button's left edge. The x offset of the
		// button's width moves it to the right side, and the negative height lifts it level with
		// the button's top.
		menuWindow.showAsDropDown(floatView, floatView.getWidth(), -floatView.getHeight());
	}

	private TextView buildMenuItem(String drawable, String text, View.OnClickListener listener) {
		TextView item = new TextView(activity);
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		// Padding is in raw pixels, not dp.
		item.setPadding(12, 6, 12, 6);
		// The icon sits above the text; an unknown drawable name gives 0, which means no icon.
		item.setCompoundDrawablesWithIntrinsicBounds(0, IdentifierGetter.getDrawableIdentifier(activity, drawable), 0, 0);
		item.setOnClickListener(listener);
		return item;
	}

	private void dismissMenu() {
		if (menuWindow != null) {
			menuWindow.dismiss();
			menuWindow = null;
		}
	}
}
