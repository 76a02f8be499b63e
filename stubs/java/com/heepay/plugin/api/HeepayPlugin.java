package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the heepay SDK's pay entry, which can't be had here. The pay string reads
 * "token_id,agent id,agent bill id,pay type"; the SDK's pay screen (HeepayPayActivity) answers
 * with result code 4128, which the game hands on to OnlineGameApi.onActivityForResult.
 */
public class HeepayPlugin {
    public static final int REQUEST_CODE = 4128;

    public static void pay(Activity activity, String payInfo) {
        activity.startActivityForResult(new Intent(activity, HeepayPayActivity.class).putExtra("payInfo", payInfo), REQUEST_CODE);
    }
}
