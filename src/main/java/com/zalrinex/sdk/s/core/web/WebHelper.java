/*
 * Opens a web address by passing it, with the given context, to SdkUtil.openWebActivity.
 */
package com.zalrinex.sdk.s.core.web;

import android.content.Context;

import com.zalrinex.sdk.s.core.utils.SdkUtil;

public class WebHelper {
    public static void openUrl(Context context, String url) {
        SdkUtil.openWebActivity(context, url);
    }
}
