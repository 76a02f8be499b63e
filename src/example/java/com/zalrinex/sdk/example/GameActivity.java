/*
 * Demo activity that puts one button on screen for each YanShiSDK call it uses and prints each
 * platform callback as a new line of text. onCreate builds the screen first. It then gives the SDK
 * its config and callback, and only after that calls mInit, so both are in place when init runs.
 * The activity forwards resume, pause, stop, destroy and activity results to the same platform
 * object. The exit-success callback also finishes the activity.
 */
package com.zalrinex.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.sdk.m.interfaces.PlatformCallBack;
import com.zalrinex.sdk.m.interfaces.PlatformConfig;
import com.zalrinex.sdk.m.platform.YanShiSDK;

import java.util.HashMap;

/**
 * 示例游戏: 接入YanShiSDK的游戏方只做这些: 创建渠道适配, 交给它配置和回调(每个结果显示在屏幕上),
 * 转发生命周期和onActivityResult, 每个接口一个按钮. 初始化在onCreate里, 因为之后的生命周期都要用到它.
 */
public class GameActivity extends Activity {
    /**
     * A single SDK object lives as long as the activity. The buttons, the callbacks and the
     * lifecycle forwarding all use this same instance.
     */
    public final YanShiSDK platform = new YanShiSDK();
    /** 平台回调的结果, 一行一个, 最新的在最后. */
    public TextView results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // Each lambda runs on click, so order() and role() build a fresh map on every press, and
        // the order number changes each time.
        button(screen, "登录", v -> platform.mUserLogin(this));
        button(screen, "切换账号", v -> platform.mUserSwitch(this));
        button(screen, "注销", v -> platform.mUserLogout(this));
        button(screen, "支付", v -> platform.mUserPay(this, order()));
        button(screen, "创建角色", v -> platform.mRoleCreate(role()));
        button(screen, "进入游戏", v -> platform.mRoleEnterGame(role()));
        button(screen, "退出游戏", v -> platform.mExitGame(this));
        results = new TextView(this);
        screen.addView(results);
        setContentView(screen);

        // The config and the callback are both registered before mInit at the end of onCreate.
        platform.setPlatformConfig(new PlatformConfig(1, 0, "10001", "key10001"));
        platform.setPlatformCallBack(new PlatformCallBack() {
            public void onInitSuccess() { show("onInitSuccess"); }
            public void onInitFail(String msg) { show("onInitFail " + msg); }
            // Login and switch read only the "token" entry of the result Bundle. Bundle.getString
            // returns null when that entry is absent, which prints as "token=null".
            public void onLoginSuccess(Bundle bundle) { show("onLoginSuccess token=" + bundle.getString("token")); }
            public void onLoginFail(String msg) { show("onLoginFail " + msg); }
            public void onSwitchSuccess(Bundle bundle) { show("onSwitchSuccess token=" + bundle.getString("token")); }
            public void onSwitchFail(String msg) { show("onSwitchFail " + msg); }
            public void onLogoutSuccess() { show("onLogoutSuccess"); }
            public void onLogoutFail(String msg) { show("onLogoutFail " + msg); }
            public void onPaySuccess(Bundle bundle) { show("onPaySuccess"); }
            public void onPayFail(String msg) { show("onPayFail " + msg); }
            // The activity closes only after the SDK reports a successful exit. show posts the
            // text and then finish runs.
            public void onExitGameSuccess() { show("onExitGameSuccess"); finish(); }
        });
        platform.mInit(this);
    }

    private void button(LinearLayout screen, String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        screen.addView(button);
    }

    /** 回调可能不在主线程. */
    private void show(final String result) {
        // runOnUiThread runs the append at once when already on the main thread and posts it
        // otherwise, so a callback from a worker thread never touches the TextView directly.
        runOnUiThread(() -> results.append(result + "\n"));
    }

    private HashMap<String, String> order() {
        HashMap<String, String> order = new HashMap<>();
        // The whole order travels as one JSON string under a single key. The order number is "G"
        // followed by the current time in milliseconds.
        order.put("order_cch_data", "{\"orderNo\":\"G" + System.currentTimeMillis() + "\",\"amount\":\"6.00\",\"productName\":\"60钻石\","
                + "\"productDesc\":\"60钻石礼包\",\"productId\":\"1\",\"productCount\":\"1\",\"extInfo\":\"s1\",\"rate\":\"10\"}");
        return order;
    }

    private HashMap<String, String> role() {
        // A fixed sample role, shared by the create-role and enter-game buttons.
        HashMap<String, String> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_level", "1");
        role.put("role_name", "勇者");
        role.put("server_id", "s1");
        role.put("server_name", "一区");
        return role;
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the SDK is notified before super, the reverse of onResume, where it is
        // notified after super.
        platform.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        platform.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        platform.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded without filtering, together with its request code.
        platform.mOnActivityResult(requestCode, resultCode, data);
    }
}
