/*
 * Callback contract reporting how a payment ended: success with its order, cancel, or failure.
 */
package com.android.js.online.sdk.listener;

import com.android.js.online.sdk.bean.Order;

public interface PayListener {
	void onPaySuccess(Order order);
	
	void onPayCancel();
	
	void onPayFailed();
}
