package com.ixsazo.spsdk.model;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 支付方式, 每种对应插件的支付点权限id
 * <br>注意: 
 */
public enum PaymentEnum {
	/** H5收银台 */
	PAYMENT_ENUM_H5(1),
	/** HF收银台 */
	PAYMENT_ENUM_HF(2);

	private final int power_id;

	PaymentEnum(int power_id) {
		this.power_id = power_id;
	}

	public int getPower_id() {
		return power_id;
	}
}
