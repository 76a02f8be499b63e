/*
 * Shared string keys and millisecond timings for the SDK: request parameter names, stored field
 * and preference names, payment channel tags and scheme-style payment URIs.
 */
package com.android.js.online.sdk.constants;

public interface Constants {
    String API_ALIPAY = "blipay://blipay.com";// 支付宝支付
    String API_KEY_CPDEFINEINFO = "cpDefineInfo";
    String API_KEY_FEEWAY = "feeway"; //给cp标识支付方式
    String API_KEY_GAMEORDERID = "gameOrderId";
    String API_KEY_GAMEUSERID = "gameUserId";
    String API_KEY_IDFA = "idfa";
    String API_KEY_IMEI = "imei";
    String API_KEY_PRODUCTNAME = "name";
    String API_KEY_QUANTITY = "quantity";
    String API_KEY_SECRET_KEY = "YOUR_SECRET_KEY";
    String API_KEY_SING = "sign";
    String API_KEY_TOKEN = "token";
    String API_KEY_TOTALFEE = "totalfee";
    String API_KEY_USER_FEEDBACK_CONTENT = "content";
    String API_KEY_USER_FEEDBACK_TITLE = "title";
    String API_KEY_VERSION = "ver";
    String API_PAY_LASTID = "lastID";
    String API_QQPAY = "qqpay://qqpay.com";// qq支付
    String API_SITE_NAME = "sitename";
    String API_WEIXI = "wxpay://wxpay.com"; //微信支付
    /**
     * Key for Encrypter's DES calls. HistoryUsersDao decrypts stored user names with it and
     * LogoutEngine re-encrypts them, so changing it leaves rows already stored unreadable.
     */
    String DES_KEY = "12345678";
    String DEVICE_KEY = "device_key";
    String FIND_TYPE = "type";
    String KEY_CHANNEL = "channelId";
    String KEY_PLATFORM = "platform";
    /**
     * Durations here are in milliseconds: 60 * 1000L = 60000 ms, one minute, and the L suffix
     * makes the product a long.
     */
    long MIN_UNIT = 60 * 1000L;// 1分钟
    String PAY_MSY = "msy"; //msy支付
    String PAY_PLATFORM_TYPE_HEEPAY = "heepay"; //汇付宝
    String PAY_PLATFORM_TYPE_HEEPAYH5 = "heepayh5"; //汇付宝支持H5支付
    String PAY_PLATFORM_TYPE_WFT = "wft";
    String PAY_PLATFORM_TYPE_WFTPAYH5 = "wfth5";
    String PWD_KEY_PREFIX = "YOUR_PWD_KEY_PREFIX";
    String PWD_KEY_SUFFIX = "YOUR_PWD_KEY_SUFFIX";
    String SDK_KEY = "gamegs_key";
    String SHORT_NAME = "short_name";
    String TAG = "222";
    String TEL = "tel";
    String UID = "uid";
    String UINFO_USER_CONFIRM_PASSWORD = "confirm_password";
    String UINFO_USER_NAME = "username";
    String UINFO_USER_PASSWORD = "password";
    String VERIFY_CODE = "captcha";
    /**
     * 600 * 1000L = 600000 ms, ten minutes, against the 60000 ms gap between code requests below,
     * so one code outlives ten request intervals.
     */
    long VERIFY_CODE_INVALID_TIME = 600 * 1000L;// ms = 600s重新获取
    long VERIFY_CODE_REPORT_INTERVAL = 60 * 1000L;// ms = 60s获取一次验证码

}
