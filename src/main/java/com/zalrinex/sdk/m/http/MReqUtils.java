/*
 * Builds the customer service page URL for a given user.
 */
package com.zalrinex.sdk.m.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalrinex.sdk.framework.utils.ReqUtil;

import java.util.Collections;

/**
 * 公司网页的地址.
 */
public class MReqUtils {

    /**
     * 该用户的客服页完整地址(带SDK参数); 没有用户时为空串.
     */
    public String buildCustomerServiceWebParams(Context context, String sdkUser) {
        if (TextUtils.isEmpty(sdkUser)) {
            // An empty result, not null, marks a missing user.
            return "";
        }
        // SDK parameters are added to the base address first, then the user parameter is appended.
        return ReqUtil.appendParams(ReqUtil.buildWebParams(context, MReqPublic.URL_CUSTOMER_SERVICE),
                Collections.singletonMap("user", sdkUser));
    }
}
