package com.ixsazo.spsdk.open;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 支付的回调接口
 * <br>注意: 
 */
public interface PayCallback {
	/** 
	 * <br>功能简述: 支付成功 
	 * <br>功能详细描述: 
	 * <br>注意: 
	 * @param result
	 */
	 void onSuccess(Object... result);

	 /** 
	 * <br>功能简述: 支付失败
	 * <br>功能详细描述: 
	 * <br>注意: 
	 * @param statusCode
	 * @param reason
	 * @param result
	 */
	 void onFailure(int statusCode, String reason, Object... result);
}
