/*
 * Receives a web page's load progress, its start URL, its completion and an error message.
 */
package com.zalrinex.sdk.framework.web;

/**
 * 网页加载进度和结果.
 */
public interface SdkWebCallback {
    void loading(int progress);

    void loadStart(String url);

    void loadFinish();

    void loadError(String msg);
}
