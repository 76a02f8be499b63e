/*
 * A mutable holder of device and environment details, each kept as a String. It covers device
 * identifiers, SIM data, version strings, hardware and screen figures, network and cell data, root
 * state and whether WeChat is installed. Every field is private and is reached only through a
 * matching getter and setter pair. These store and return the value exactly as given, with no
 * parsing, defaults or checks, so a field read before its setter runs is null. The class has no
 * logic of its own, so whatever code fills it decides the format of each value.
 */
package com.ixsazo.spsdk.model;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: msy参数model
 * <br>注意: 
 */
public class MsyOrder {
	
	private static String TAG = "MsyOrder";

	/** 
	 * 判断是否微信已安装
	 */
	private String  isWxInstall;
	/**
	 * 代表终端支持的用途
	 */
	private String  pay_range;

	/** 
	 * 接口版本
	 */
	private String  interface_version;
	/** 
	 * 设备IP
	 */
	private String  req_ip;
	/** 
	 * 唯一设备码
	 */
	private String  udid;
	/** 
	 * 设备sim卡信息
	 */
	private String  imsi ;
	/** 
	 * 设备信息
	 */
	private String  imei ;

	/** 
	 * 设备sim卡信息
	 */
	private String  iccid ;
	/** 
	 * 插件版本
	 */
	private String  plugin_v ;
	/** 
	 * sdk版本
	 */
	private String  sdk_v ;
	/** 
	 * mac地址
	 */
	private String  mac ;
	/** 
	 * 机器型号
	 */
	private String  model;
	/**
	 * brand
	 */
	private String  brand;
	/**
	 * 安卓os
	 */
	private String  android_o;
	/**
	 * 网络类型
	 */
	private String  net_type;
	/**
	 * The fields from here down to lac carry no documentation. Like the rest they are plain
	 * strings, so sizes, dimensions and similar figures are kept as whatever text the caller
	 * supplies, and this class does no range or format checking.
	 */
	private String  width;
	private String  height;
	private String  cpu1;
	private String  cpu2;
	private String  rootSize;
	private String  sdSize;
	private String  aaSize;
	private String  build_id;
	private String  dip;
	private String  ln;
	private String  lac;
	/**代表客户端基站信息*/
	private String  cell;
	/**是否是root过*/
	private String  isRoot;
	private String  mccmnc;
	/**屏幕方向*/
	private String  orientation;
	
	
	/**
	 * The accessors for isWxInstall are named getIsWxInatll and setIsWxInatll. Code that maps
	 * properties by accessor name, such as JavaBeans-style serializers, will therefore see a
	 * property called isWxInatll, not isWxInstall.
	 */
	public String getIsWxInatll() {
		return isWxInstall;
	}

	public void setIsWxInatll(String  isWxInatll) {
		this.isWxInstall= isWxInatll;
	}
	
	/**
	 * The remaining accessors follow one pattern: each getter returns its field unchanged and each
	 * setter overwrites it, with null accepted.
	 */
	public String getPay_range() {
		return pay_range;
	}

	public void setPay_range( String  pay_range) {
		this.pay_range = pay_range;
	}
	
	public String getInterface_version() {
		return interface_version;
	}

	public void setInterface_version( String  interface_version) {
		this.interface_version = interface_version;
	}
	
	public String getReq_ip() {
		return req_ip;
	}

	public void setReq_ip( String  req_ip) {
		this.req_ip = req_ip;
	}
	
	public String getUdid() {
		return udid;
	}

	public void setUdid( String  udid) {
		this.udid= udid;
	}
	
	
	public String getImsi() {
		return imsi;
	}

	public void setImsi( String  imsi) {
		this.imsi= imsi;
	}
	
	public String getImei() {
		return imei;
	}

	public void setImei( String  imei) {
		this.imei= imei;
	}
	
	public String getIccid() {
		return iccid;
	}

	public void setIccid( String  iccid) {
		this.iccid= iccid;
	}
	
	public String getPlugin_v() {
		return plugin_v;
	}

	public void setPlugin_v( String  plugin_v) {
		this.plugin_v= plugin_v;
	}

	public String getSdk_v() {
		return sdk_v;
	}

	public void setSdk_v( String  sdk_v) {
		this.sdk_v= sdk_v;
	}
	
	public String getMac() {
		return mac;
	}

	public void setMac( String  mac) {
		this.mac= mac;
	}
	
	public String getModel() {
		return model;
	}

	public void setModel( String  model) {
		this.model= model;
	}
	
	public String getBrand() {
		return brand;
	}

	public void setBrand( String  brand) {
		this.brand= brand;
	}
	
	public String getAndroid_o() {
		return android_o;
	}

	public void setAndroid_o( String  android_o) {
		this.android_o= android_o;
	}
	
	public String getNet_type() {
		return net_type;
	}

	public void setNet_type( String  net_type) {
		this.net_type= net_type;
	}
	
	
	public String getWidth() {
		return width;
	}

	public void setWidth( String  width) {
		this.width= width;
	}
	
	public String getHeight() {
		return height;
	}

	public void setHeight( String  height) {
		this.height= height;
	}
	
	public String getCpu1() {
		return cpu1;
	}

	public void setCpu1( String  cpu1) {
		this.cpu1= cpu1;
	}
	
	public String getCpu2() {
		return cpu2;
	}

	public void setCpu2( String  cpu2) {
		this.cpu2= cpu2;
	}
	
	public String getRootSize() {
		return rootSize;
	}

	public void setRootSize( String  rootSize) {
		this.rootSize= rootSize;
	}
	
	public String getSdSize() {
		return sdSize;
	}

	public void setSdSize( String  sdSize) {
		this.sdSize= sdSize;
	}
	
	public String getAaSize() {
		return aaSize;
	}

	public void setAaSize( String  aaSize) {
		this.aaSize= aaSize;
	}
	
	public String getBuild_id() {
		return build_id;
	}

	public void setBuild_id( String  build_id) {
		this.build_id= build_id;
	}
	
	public String getDip() {
		return dip;
	}

	public void setDip( String  dip) {
		this.dip= dip;
	}
	
	public String getLn() {
		return ln;
	}

	public void setLn( String  ln) {
		this.ln= ln;
	}
	
	public String getLac() {
		return lac;
	}

	public void setLac( String  lac) {
		this.lac= lac;
	}
	
	
	public String getCell() {
		return cell;
	}

	public void setCell( String  cell) {
		this.cell= cell;
	}
	
	public String getIsRoot() {
		return isRoot;
	}

	public void setIsRoot( String  isRoot) {
		this.isRoot= isRoot;
	}
	
	public String getMccmnc() {
		return mccmnc;
	}

	public void setMccmnc( String  mccmnc) {
		this.mccmnc= mccmnc;
	}
	
	public String getOrientation() {
		return orientation;
	}

	public void setOrientation( String  orientation) {
		this.orientation= orientation;
	}
}
