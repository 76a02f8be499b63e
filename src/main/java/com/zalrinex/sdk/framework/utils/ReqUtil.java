/*
 * Builds web page addresses carrying the SDK's common parameters. buildWebParams gathers game,
 * channel, device, version and current-user values from ConfigManager and rewrites the address
 * with HttpRequester.toServer. appendParams then adds the values as a query string.
 */
package com.zalrinex.sdk.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belrilor.android.gamedata.sdk.net.HttpRequester;
import com.zalrinex.sdk.framework.model.config.ConfigConstant;
import com.zalrinex.sdk.framework.model.config.ConfigManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页地址拼接SDK公共参数.
 */
public class ReqUtil {

    /**
     * 地址后拼上游戏, 渠道, 设备, SDK版本和当前用户的参数, 并换成配置的服务器; 地址为空时返回空串.
     */
    public static String buildWebParams(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // LinkedHashMap keeps insertion order, so parameters appear in the order they are put
        // below.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(ConfigConstant.GAME_ID, ConfigManager.getGameId(context));
        params.put(ConfigConstant.GAME_PID, ConfigManager.getGamePid(context));
        params.put(ConfigConstant.GAME_MID, ConfigManager.getGameMid(context));
        params.put(ConfigConstant.SDK_DEV, ConfigManager.getMobileDevid(context));
        params.put(ConfigConstant.SDK_VER, ConfigManager.getSdkVersion(context));
        params.put("os", ConfigConstant.SDK_OS);
        params.put("uid", ConfigManager.getUserId(context));
        params.put("uname", ConfigManager.getUserName(context));
        params.put("token", ConfigManager.getUserToken(context));
        // The server rewrite happens before appending, so the parameters go onto the rewritten
        // address.
        return appendParams(HttpRequester.toServer(context, url), params);
    }

    /**
     * 把参数(值为UTF-8编码)拼在地址后.
     */
    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
