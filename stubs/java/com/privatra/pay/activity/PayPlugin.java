package com.privatra.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.privatra.pay.bean.RequestMsg;

/**
 * Stand-in for the wft SDK's pay entry, which can't be had here: it opens the SDK's pay screen
 * (UnifiedPayActivity) for a result with request code 1, which the game hands on to
 * OnlineGameApi.onActivityForResult.
 */
public class PayPlugin {
    public static final int REQUEST_CODE = 1;

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Intent intent = new Intent(activity, UnifiedPayActivity.class);
        intent.putExtra("token_id", msg.getTokenId());
        intent.putExtra("trade_type", msg.getTradeType());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
