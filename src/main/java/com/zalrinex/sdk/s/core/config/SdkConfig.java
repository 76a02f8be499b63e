/*
 * Static holders for the exit dialog's forum, link and notice addresses; each is null until some
 * code assigns it.
 */
package com.zalrinex.sdk.s.core.config;

/**
 * 退出弹窗的论坛, 链接和公告地址.
 */
public class SdkConfig {
    public static String forumUrl;
    public static String linkUrl;
    public static String noticeUrl;
}
