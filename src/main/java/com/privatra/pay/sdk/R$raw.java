package com.privatra.pay.sdk;

/**
 * Raw resource type 0x04; beep is its only entry, index 0.
 */
public final class R$raw {
    public static int beep=0x7f040000;
}
