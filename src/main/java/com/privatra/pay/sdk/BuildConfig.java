package com.privatra.pay.sdk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
