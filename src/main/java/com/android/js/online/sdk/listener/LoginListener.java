package com.android.js.online.sdk.listener;

/***
 * 登陆成功调用此接口...
 * 
 */
public interface LoginListener {

	/**
	 * Registration reports the same user id and adult value as a login does.
	 */
	void onLoginSuccess(String userId, String adult);
	
	void onLoginFail();
	
	void onLoginCancel();
	
	void onRegister(String userId, String adult);
}
