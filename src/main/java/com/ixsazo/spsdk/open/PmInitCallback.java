package com.ixsazo.spsdk.open;

/** 
 * <br>功能简述: 插件SDK初始化的回调
 * <br>功能详细描述: 成功时带插件版本
 * <br>注意: 
 */
public interface PmInitCallback {
	void onSdkInitSuc(String version);

	void onSdkInitFail();
}
