/*
 * Application subclass that starts JSDataOnlineGame once the base Application setup has finished.
 */
package com.zalrinex.sdk.m.platform;

import android.app.Application;

import com.belrilor.android.gamedata.sdk.JSDataOnlineGame;

public class ToutiaoApp extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    JSDataOnlineGame.getInstance().onApplicationCreate(this);
  }
}
