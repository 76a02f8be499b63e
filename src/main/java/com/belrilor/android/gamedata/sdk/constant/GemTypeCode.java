package com.belrilor.android.gamedata.sdk.constant;

/**
 * 角色上报的类型.
 */
public final class GemTypeCode {
    /** 创建角色 */
    public static final int CREATEROLE = 1;
}
