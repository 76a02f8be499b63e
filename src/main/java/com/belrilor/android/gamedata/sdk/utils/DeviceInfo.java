/*
 * Collects device identifiers: the IMEI, the Wi-Fi MAC address and the WebView user-agent string.
 * The IMEI and MAC getters return "" rather than null when a value is unavailable.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

/**
 * 设备信息.
 */
public final class DeviceInfo {
    /**
     * 获取IMEI.
     */
    public static String getImei(Context context) {
        String imei = "";
        // REQUIRED_PERMISSIONS[0] is READ_PHONE_STATE. When it is missing the method returns ""
        // without touching TelephonyManager, and below API 23 it is never reported missing.
        if (!PermissionUtils.isPermissionMissing(context, PermissionUtils.REQUIRED_PERMISSIONS[0])) {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                imei = phone.getDeviceId();
            } catch (SecurityException e) {
                // Newer systems refuse the device id to ordinary apps even with the permission.
                LogUtils.v("phoneInfo", "imei:" + e);
            }

            // getDeviceId can return null, for example on devices without telephony.
            if (null == imei) {
                imei = "";
            }
            LogUtils.v("phoneInfo", "imei:" + imei);

        }
        return imei;
    }

    /**
     * 获取Mac地址.
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // getConnectionInfo may return null, and a null address is normalised to "".
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
            if (macAddress == null) {
                macAddress = "";
            }
        }
        return macAddress;
    }


    /**
     * 获取浏览器UA
     */
    public static String getUserAgent(Context context) {
        // A throwaway WebView is created only to read its default user agent, then destroyed.
        // WebView must be created on the main thread.
        WebView view = new WebView(context);
        view.layout(0, 0, 0, 0);
        String userAgent = view.getSettings().getUserAgentString();
        view.destroy();
        return userAgent;
    }
}
