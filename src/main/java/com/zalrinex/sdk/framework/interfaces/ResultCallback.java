/*
 * Outcome callback with no payload on success and a message on failure.
 */
package com.zalrinex.sdk.framework.interfaces;

public interface ResultCallback {
    void onSuccess();

    void onFail(String msg);
}
