/*
 * Routes PlatformCore's entry points to the matching inherited S-suffixed methods (doInitS,
 * userLoginS, userSwitchS, exitGameS, openUserNameAuth4S). It also forwards destroy, resume, pause
 * and stop to the inherited floatWindow, always after the superclass handler has run.
 */
package com.zalrinex.sdk.m.platform;

import android.content.Context;

import com.zalrinex.sdk.m.controller.PlatformCore;

public class FmPlatform extends PlatformCore {

  @Override
  public void mInit(Context context) {
    String appId = getPlatformConfig().getmAppId();
    doInitS(context);
  }

  @Override
  public void mUserLogin(Context context) {
    userLoginS(context);
  }

  @Override
  public void mUserSwitch(Context context) {
    userSwitchS(context);
  }

  @Override
  public void mExitGame(Context context) {
    exitGameS(context);
  }

  @Override
  public void mOpenUserNameAuth(Context context, boolean isUserNameLoginEnduring) {
    openUserNameAuth4S(context, isUserNameLoginEnduring);
  }

  @Override
  public void onDestroy() {
    // The superclass teardown runs first, then the floating window is destroyed using the
    // inherited context field rather than a parameter.
    super.onDestroy();
    sendLog("平台销毁悬浮窗服务");
    floatWindow.destroy(context);
  }

  @Override
  public void onResume() {
    super.onResume();
    floatWindow.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    floatWindow.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    floatWindow.onStop();
    String appKey = getPlatformConfig().getmAppKey();
  }
}
