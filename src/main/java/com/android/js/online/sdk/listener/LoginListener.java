package com.android.js.online.sdk.listener;

/***
 * 登陆成功调用此接口...
 * 
 */
public interface LoginListener {

	/**
	 * A login reports the user id and its token; a registration the user id and its RegisterType.
	 */
	void onLoginSuccess(String userId, String token);
	
	void onLoginFail();
	
	void onLoginCancel();
	
	void onRegister(String userId, String registerType);
}
