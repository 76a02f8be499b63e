/*
 * Shared status codes and texts for the payment flow. The int codes pair with messages sent
 * through PayCallback.onFailure. For example, a back press in MsyPayActivity reports
 * Result_User_Cancel (1012) with Erorr_1, and an empty cashier address reports Code_Erorr_1 (-1)
 * with CallBack_Erorr_1.
 */
package com.ixsazo.spsdk.open;

/** 
 * <br>功能简述:  
 * <br>功能详细描述: 常量类
 * <br>注意: 
 */
public class StringConstant {

	public static  final String AirplaneMode = "airplane mode";	//飞行模式
	public static final String Net_Not_Available = "net not available";	//网络不可用
	public static final String Fail_Code_is_Null = "fee code is null";	//返回码为空
	public static final String FAI_JSON_ERROR = "json error";	//json解析未捕获
    /**
     * These codes are passed as onFailure status codes. MsyPayActivity reuses 1011 for any cashier
     * result whose code is not "0000".
     */
    public static final int Result_Fail_AirplaneMode = 1007;	//飞行模式
    public static final int Result_Net_Not_Available = 1015;	//网络不可用
    public static final int Result_Fail_Code_is_Null = 1011;	//返回码为空
    public static final int Result_Fail_JSONObjiect = 1008;	//json解析未捕获
    public static final int Result_Plugin_Is_Illigel = 1003;	//客户端插件错误
    public static final int Result_User_Cancel = 1012;	//包装用户取消
	
	public static final int STATU_SUC = 1111;
	public static final String STATU_SUC_Str = "支付成功";
	
	/**
	 * This code and its text are what MsyPayActivity reports when the cashier's result string is
	 * not valid JSON.
	 */
	public static final int STATU_FAI = 4444;
	public static final String STATU_FAI_Str ="支付失败";
	
	public static final int STATU_FAI_NULL = 4445;
	public static final int STATU_FAI_JSON_ERROR = 4446;
	
	//global
	public static final String Load_Text = "支付中，请稍后...";
	
	//plugin define
	public static int Code_Erorr_1 = -1;
	/**
	 * From here on the fields are not final. They are not compile-time constants, and any code can
	 * reassign them at run time, changing what later callbacks and checks use.
	 */
	public static String Erorr_1 = "用户取消支付....";
	public static String Erorr_2 = "参数不全.....";
	public static String Erorr_3 = "必填参数为空......";
	public static String Erorr_4 = "not Activity";
	public static String Erorr_6 = "Return_url 不合法";
	public static String Erorr_7 = "网络不可用......";
	public static String Erorr_8 = "请确认RSA-key是否有";
	public static String Erorr_9 = "Url为空";
	public static String Ali_Success_1 = "支付宝支付成功";
	public static String Ali_Success_2 = "支付宝支付结果确认中";
	public static String Ali_Erorr_1 = "支付宝支付失败";
	public static String CallBack_Erorr_1 = "收银台地址为空";
	public static String Wx_Erorr_1 = "微信版本不支持";
	public static String Wx_Erorr_2 = "微信支付失败";
	public static String Wx_Erorr_3 = "没有安装微信客户端";
	public static String Net_Erorr_1 = "请求返回null";
	
	public static String Interface_Version = "1.0.0";
	public static String Pay_range = "1";
	
	public static String WX_PageName = "com.tencent.mm";	
	public static String ALI_PageName = "com.eg.android.AlipayGphone";
	
	public static String PLUGIN_VERSION_NAME = "1.0.1";
}
