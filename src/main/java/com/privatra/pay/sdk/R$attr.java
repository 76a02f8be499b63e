package com.privatra.pay.sdk;

/**
 * No fields, so no attribute resource can be referenced through this class.
 */
public final class R$attr {
}
