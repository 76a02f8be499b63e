/*
 * Stores the floating button's state in the private SharedPreferences file named by FloatConfig:
 * its last screen position, whether it has ever been clicked, and show flags for the ball and each
 * menu button. One editor is created in the constructor and shared by every setter. Each setter
 * commits at once, so its value is written synchronously before it returns.
 */
package com.zalrinex.sdk.s.app.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatConfig {
	private final String FloatConfig = "maya_float_config";
	private Context mContext = null;
	private SharedPreferences config = null;
	private SharedPreferences.Editor editor = null;
	private String FloatLastX = "float_last_x";
	private String FloatLastY = "float_last_y";
	private String IsTouch = "is_touch";

	private final String FloatBall = "maya_float_ball";

	private final String FloatButtonUcenter = "maya_float_ucenter";
	private final String FloatButtonMsg = "maya_float_msg";
	private final String FloatButtonGift = "maya_float_gift";
	private final String FloatButtonCService = "maya_float_cs";
	private final String FloatButtonBBS = "maya_float_bbs";
	private final String FloatButtonGame = "maya_float_game";
	private final String FloatButtonExtra = "maya_float_extra";

	public FloatConfig(Context context) {
		mContext = context;
		config = mContext.getSharedPreferences(FloatConfig,
				Context.MODE_PRIVATE);
		// Reusing one editor means edits from any setter collect in it until the next commit;
		// every setter here commits right away, so none are left pending.
		editor = config.edit();
	}

	/**
	 * Receives the integer window x from FloatManager.updateViewPosition, so stored values are
	 * whole pixels, with 0 for a button snapped to the left edge.
	 */
	public void setFloatLastX(float value) {
		editor.putFloat(FloatLastX, value);
		editor.commit();
	}

	public float getFloatLastX() {
		// -1 is returned when nothing is stored, and FloatManager reads it as "no saved position".
		return config.getFloat(FloatLastX, -1);
	}

	public void setFloatLastY(float value) {
		editor.putFloat(FloatLastY, value);
		editor.commit();
	}

	public float getFloatLastY() {
		return config.getFloat(FloatLastY, -1);
	}

	/**
	 * Only ever writes true, and no method here sets it back to false, so once the button has been
	 * clicked the flag stays set.
	 */
	public void setIsTouchFW() {
		editor.putBoolean(IsTouch, true);
		editor.commit();
	}

	public Boolean getIsTouchFW() {
		return config.getBoolean(IsTouch, false);
	}

	public void EditorCommit() {
		editor.commit();
	}

	/**
	 * 存储悬浮球显示状态
	 */
	public void setShowFloatBall(boolean show) {
		editor.putBoolean(FloatBall, show);
		editor.commit();
	}

	public boolean isShowFloatBall() {
		// Defaults to true, so the ball shows until something stores false; FloatManager.show()
		// checks this before creating the button.
		return config.getBoolean(FloatBall, true);
	}

	/**
	 * The per-button flags all default to true as well, meaning visible unless explicitly switched
	 * off.
	 */
	public void setShowFloatButtonUcenter(boolean show) {
		editor.putBoolean(FloatButtonUcenter, show);
		editor.commit();
	}

	public boolean isShowFloatButtonUcenter() {
		return config.getBoolean(FloatButtonUcenter, true);
	}

	public void setShowFloatButtonMsg(boolean show) {
		editor.putBoolean(FloatButtonMsg, show);
		editor.commit();
	}

	public boolean isShowFloatButtonMsg() {
		return config.getBoolean(FloatButtonMsg, true);
	}

	public void setShowFloatButtonGift(boolean show) {
		editor.putBoolean(FloatButtonGift, show);
		editor.commit();
	}

	public boolean isShowFloatButtonGift() {
		return config.getBoolean(FloatButtonGift, true);
	}

	public void setShowFloatButtonCService(boolean show) {
		editor.putBoolean(FloatButtonCService, show);
		editor.commit();
	}

	public boolean isShowFloatButtonCService() {
		return config.getBoolean(FloatButtonCService, true);
	}

	public void setShowFloatButtonBBS(boolean show) {
		editor.putBoolean(FloatButtonBBS, show);
		editor.commit();
	}

	public boolean isShowFloatButtonBBS() {
		return config.getBoolean(FloatButtonBBS, true);
	}

	public void setShowFloatButtonGame(boolean show) {
		editor.putBoolean(FloatButtonGame, show);
		editor.commit();
	}

	public boolean isShowFloatButtonGame() {
		return config.getBoolean(FloatButtonGame, true);
	}

	public void setShowFloatButtonExtra(boolean show) {
		editor.putBoolean(FloatButtonExtra, show);
		editor.commit();
	}

	public boolean isShowFloatButtonExtra() {
		return config.getBoolean(FloatButtonExtra, true);
	}
}
