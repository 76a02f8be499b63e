/*
 * Callback contract through which the SDK reports whether initialization succeeded.
 */
package com.android.js.online.sdk.listener;

public interface InitListener {
	void onSdkInitSuc(String gameId);

	void onSdkInitFail();
}
