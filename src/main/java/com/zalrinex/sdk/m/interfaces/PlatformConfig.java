/*
 * Immutable game settings passed to the platform: an orientation flag, a debug flag, and the app
 * ID and key that PlatformCore.doInitS hands to FMSdkCore.init.
 */
package com.zalrinex.sdk.m.interfaces;

/**
 * 游戏交给平台的配置.
 */
public class PlatformConfig {
    private final int gameLand;
    private final int debug;
    private final String mAppId;
    private final String mAppKey;

    /**
     * @param gameLand 1 横屏, 其他为竖屏
     * @param debug    1 调试
     */
    public PlatformConfig(int gameLand, int debug, String appId, String appKey) {
        this.gameLand = gameLand;
        this.debug = debug;
        this.mAppId = appId;
        this.mAppKey = appKey;
    }

    public int getGameLand() {
        return gameLand;
    }

    public int getDebug() {
        return debug;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppKey() {
        return mAppKey;
    }
}
