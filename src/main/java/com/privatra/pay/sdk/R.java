package com.privatra.pay.sdk;

public final class R {
}
