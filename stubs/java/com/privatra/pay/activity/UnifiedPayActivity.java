package com.privatra.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrilor.android.gamedata.sdk.net.HttpRequester;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the wft SDK's pay screen, which can't be had here. A billing stand-in: it offers no
 * way to pay; it asks the pay server whether the order of the token is paid (only test code marks
 * one paid) and finishes with extra "resultCode": "success" when it is, else "fail".
 */
public class UnifiedPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Map<String, String> params = new HashMap<>();
        params.put("token_id", getIntent().getStringExtra("token_id"));
        params.put("trade_type", getIntent().getStringExtra("trade_type"));
        new Thread(() -> {
            final boolean paid = isPaid(HttpRequester.post(this, "http://pay.wft.example/pay/query", params).getData());
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putExtra("resultCode", paid ? "success" : "fail"));
                finish();
            });
        }).start();
    }

    private static boolean isPaid(String data) {
        try {
            return new JSONObject(data).getJSONObject("data").getBoolean("paid");
        } catch (Exception e) {
            return false; // no answer, or an order the server does not know
        }
    }
}
