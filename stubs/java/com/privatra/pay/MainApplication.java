package com.privatra.pay;

/**
 * Stand-in for the wft (unified H5 pay) SDK's trade types, which can't be had here.
 * PayDialogBuilder hands one of them to RequestMsg.setTradeType.
 */
public class MainApplication {
    public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wap";
    public static final String PAY_WX_WAP = "pay.weixin.wap";
    public static final String PAY_QQ_WAP = "pay.qq.wap";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
