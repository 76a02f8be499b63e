/*
 * Public alias of ImageUtil with the same constructor and loading, plus a callback type that only
 * extends ImageCallback.
 */
package com.zalrinex.open.main;

import android.content.Context;

import com.zalrinex.sdk.framework.utils.ImageUtil;

/**
 * 下载网络图片, 与ImageUtil相同.
 */
public class OpenImageUtils extends ImageUtil {

    public OpenImageUtils(Context context) {
        super(context);
    }

    public interface OpenImageCallback extends ImageCallback {
    }
}
