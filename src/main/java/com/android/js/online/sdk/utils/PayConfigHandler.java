/*
 * Maps numeric pay-type codes to the drawable resource name and display title of each payment
 * option. Entries are keyed by the decimal string of the code, so lookups take strings such as
 * "3". The table is built lazily on the first call to either getter and is then reused.
 */
package com.android.js.online.sdk.utils;

import java.util.HashMap;
import java.util.Map;

public class PayConfigHandler {

    public static final int PAY_TYPE_ALIPAY = 3;
    public static final int PAY_TYPE_WEIXI = 4;
    public static final int PAY_TYPE_YEEP_GAMECARD = 8;//易宝点卡支付 ,.
    public static final int PAY_TYPE_UNION = 10; // 银联支付, .
    public static final int PAY_TYPE_WAP = 9;

    private static final String DRAWABLE = "drawable";
    private static final String TITLE = "title";

    /**
     * Outer key is the pay-type code as a string; the inner map holds the DRAWABLE and TITLE
     * entries for that code.
     */
    private static Map<String, Map<String, String>> payConfigMap;


    /**
     * The null check makes repeat calls no-ops, so each getter can call this before every lookup.
     */
    public static void buildInstance() {
        if (payConfigMap == null) {
            payConfigMap = new HashMap<String, Map<String, String>>();
            payConfigMap.put(String.valueOf(PAY_TYPE_ALIPAY), buildPayTypeMap("xlw_pay_ali", "支付宝客户端"));
            payConfigMap.put(String.valueOf(PAY_TYPE_WAP), buildPayTypeMap("xlw_pay_aliwap", "支付宝网页"));
            payConfigMap.put(String.valueOf(PAY_TYPE_WEIXI), buildPayTypeMap("xlw_pay_wx", "微信"));
            payConfigMap.put(String.valueOf(PAY_TYPE_YEEP_GAMECARD), buildPayTypeMap("xlw_pay_gamecard", "游戏点卡"));
            payConfigMap.put(String.valueOf(PAY_TYPE_UNION), buildPayTypeMap("xlw_pay_wap", "银联"));
        }
    }

    private static Map<String, String> buildPayTypeMap(String drawable, String title) {
        // The two arrays are parallel: the first key goes with the drawable name, the second with
        // the title.
        return MapBuilder.buildMap(new String[]{DRAWABLE, TITLE}, new String[]{drawable, title});
    }

    public static String getDrawableName(String payType) {
        buildInstance();
        // The string is used as given, so "3" finds the Alipay client entry, while "03" or an
        // unknown code returns null.
        Map<String, String> item = payConfigMap.get(payType);
        if (item != null) {
            return item.get(DRAWABLE);
        }
        return null;
    }

    public static String getTitle(String payType) {
        buildInstance();
        // payType is already a String, so valueOf leaves it unchanged; getTitle("9") gives the
        // Alipay web title and "5" gives null.
        Map<String, String> item = payConfigMap.get(String.valueOf(payType));
        if (item != null) {
            return item.get(TITLE);
        }
        return null;
    }
}
