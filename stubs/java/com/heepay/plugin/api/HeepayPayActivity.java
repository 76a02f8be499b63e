package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrilor.android.gamedata.sdk.net.HttpRequester;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the heepay SDK's pay screen, which can't be had here. A billing stand-in: it offers
 * no way to pay; it asks the pay server whether the bill is paid (only test code marks one paid)
 * and finishes with result code 4128 and extra "respCode": "01" paid, "00" unpaid, "-1" when the
 * server does not answer or does not know the bill.
 */
public class HeepayPayActivity extends Activity {
    public static final int RESULT_CODE = 4128;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] payInfo = getIntent().getStringExtra("payInfo").split(",", -1);
        final Map<String, String> params = new HashMap<>();
        params.put("token_id", payInfo[0]);
        params.put("AgentID", payInfo[1]);
        params.put("AgentBillID", payInfo[2]);
        new Thread(() -> {
            final String respCode = respCode(HttpRequester.post(this, "http://pay.heepay.example/pay/query", params).getData());
            runOnUiThread(() -> {
                setResult(RESULT_CODE, new Intent().putExtra("respCode", respCode));
                finish();
            });
        }).start();
    }

    private static String respCode(String data) {
        try {
            return new JSONObject(data).getJSONObject("data").getBoolean("paid") ? "01" : "00";
        } catch (Exception e) {
            return "-1";
        }
    }
}
