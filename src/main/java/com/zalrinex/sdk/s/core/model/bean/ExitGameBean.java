/*
 * Immutable value object for one game that the exit dialog recommends: icon address, name,
 * category and download address. All four are set in the constructor and only read afterwards;
 * GameItem extends it with a web address.
 */
package com.zalrinex.sdk.s.core.model.bean;

/**
 * 退出弹窗推荐的一个游戏.
 */
public class ExitGameBean {
    private final String iconUrl;
    private final String appName;
    private final String categoryName;
    private final String downloadUrl;

    public ExitGameBean(String iconUrl, String appName, String categoryName, String downloadUrl) {
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.categoryName = categoryName;
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
