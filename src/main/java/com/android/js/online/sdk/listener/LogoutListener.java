/*
 * Receives either outcome of a logout; neither method carries any details.
 */
package com.android.js.online.sdk.listener;

/**
 * 注销结果.
 */
public interface LogoutListener {
	void onLogoutSucces();

	void onLogoutFail();
}
