/*
 * Plain holder for one purchase. Every field is a string (user id, product name and description,
 * money, game order id, extra text and count), plus the PayListener that receives the payment
 * result.
 */
package com.android.js.online.sdk.bean;

import com.android.js.online.sdk.listener.PayListener;

/**
 * 游戏下的订单, 支付结果交给其PayListener.
 */
public class Order {
	private String uid;
	private String productName;
	private String productDesc;
	/**
	 * Kept as text and passed unchanged to the cashier order in OrderService.pay.
	 */
	private String money;
	private String gameOrderId;
	private String extra;
	private String count;
	/**
	 * OrderService calls this listener directly on the UI thread with success, cancel or failure,
	 * so it must be set before paying.
	 */
	private PayListener payCallback;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getGameOrderId() {
		return gameOrderId;
	}

	public void setGameOrderId(String gameOrderId) {
		this.gameOrderId = gameOrderId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public PayListener getPayCallback() {
		return payCallback;
	}

	public void setPayCallback(PayListener payCallback) {
		this.payCallback = payCallback;
	}
}
