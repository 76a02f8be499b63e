/*
 * Implemented by the caller to end the game once the exit is confirmed.
 */
package com.android.js.online.sdk.listener;

/**
 * 玩家在退出对话框中确认退出游戏.
 */
public interface GameExitListener {
	void onGameExit();
}
