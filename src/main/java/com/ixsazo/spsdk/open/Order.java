/*
 * A mutable order description that the merchant passes into PayManager. It holds merchant and app
 * identifiers, the merchant order number, key material for signing, and the amount, name and
 * description. It also holds a return URL, a payment point and a phone number. All values are
 * Strings and nothing is validated here, so order_money, for example, is plain text with no
 * numeric format enforced. Accessor names use underscores (getMerchant_id for merchantId,
 * getApp_id for appId). The amount, name, description, point and phone fields are also public and
 * can be assigned directly.
 */
package com.ixsazo.spsdk.open;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 
 * <br>注意: 
 */
public class Order {
	/**
	 * TAG
	 */
	private static String TAG = "Order";

	/**
	 * 商户号
	 */
	private String merchantId;

	/**
	 * 应用号
	 */
	private String appId;

	/**
	 * 商户系统中唯一的业务订单号，用于唯一标识交易。
	 */
	private String merchantOrderNo;

	/**
	 * rsa签名公钥
	 */
	private String rxPublicKey;
	/**
	 * md5签名公钥
	 */
	private String merKey;

	/**
	 * rsa签名私钥
	 */
	private String privateKey;

	/**
	 * 总金额
	 */
    public String order_money = null;
	

	/**
	 * 商品名称
	 */
    public String order_name = null;

	/**
	 * 商品描述信息
	 */
    public String order_desc = null;
	


	/**
	 * Unlike the other fields, returnUrl starts with a non-null value, so getReturn_url returns it
	 * unless setReturn_url replaces it.
	 */
	private String returnUrl = "http://192.168.0.246/test.html";
	
	/**
	 * 支付点id
	 */
    public String pointid = null;

    //客户手机号
    public String phone = null;
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getMerchant_id() {
		return merchantId;
	}

	public void setMerchant_id( String  merchant_id) {
		this.merchantId = merchant_id;
	}
	
	public String getPointid() {
		return pointid;
	}

	public void setPointid( String  pointid) {
		this.pointid= pointid;
	}
	
	public String getApp_id() {
		return appId;
	}

	public void setApp_id( String  app_id) {
		this.appId = app_id;
	}

	public String getMerchant_order_no() {
		return merchantOrderNo;
	}

	public void setMerchant_order_no(String merchant_order_no) {
		this.merchantOrderNo = merchant_order_no;
	}
	
	public String getOrder_money() {
		return order_money;
	}

	public void setOrder_money( String  order_money) {
		this.order_money = order_money;
	}

	public String getOrder_name() {
		return order_name;
	}

	public void setOrder_name( String  order_name) {
		this.order_name = order_name;
	}

	public String getOrder_desc() {
		return order_desc;
	}

	public void setOrder_desc(String order_desc) {
		this.order_desc = order_desc;
	}

	public String getReturn_url() {
		return returnUrl;
	}

	public void setReturn_url( String  return_url) {
		this.returnUrl = return_url;
	}
	
	/**
	 * The key accessors differ in case from their fields (rxpublickey for rxPublicKey, merkey for
	 * merKey), which matters to any code that maps properties by accessor name.
	 */
	public String getRxpublickey() {
		return rxPublicKey;
	}

	public void setRxpublickey( String  rxpublickey) {
		this.rxPublicKey = rxpublickey;
	}
	
	public String getMerkey() {
		return merKey;
	}

	public void setMerkey( String  merkey) {
		this.merKey = merkey;
	}
	
	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey( String  privateKey) {
		this.privateKey= privateKey;
	}
}
