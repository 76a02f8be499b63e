/*
 * An exit-dialog game recommendation that adds a web address to the four fields it inherits from
 * ExitGameBean. Every field is final and is set once in the constructor.
 */
package com.zalrinex.sdk.s.core.data.game;

import com.zalrinex.sdk.s.core.model.bean.ExitGameBean;

/**
 * 带网页地址的推荐游戏.
 */
public class GameItem extends ExitGameBean {
    private final String webUrl;

    public GameItem(String iconUrl, String appName, String categoryName, String downloadUrl, String webUrl) {
        super(iconUrl, appName, categoryName, downloadUrl);
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
