/*
 * Turns a string map into URL-encoded form text. The text is used either as a POST body or, with a
 * leading question mark, as a query string, and pairs follow the map's iteration order.
 */
package com.belrilor.android.gamedata.sdk.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼接请求参数.
 */
final class ParamsBuilder {
    /**
     * 拼成"?k=v&k2=v2", 没有参数时为空串.
     */
    static String buildQuery(Map<String, String> params) {
        String body = buildBody(params);
        // Example: {a=1, b=x y} gives "?a=1&b=x+y", while a null or empty map gives "" with no
        // question mark.
        return body.isEmpty() ? "" : "?" + body;
    }

    /**
     * 拼成表单内容"k=v&k2=v2", 值为UTF-8编码, null值记为空串.
     */
    static String buildBody(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
