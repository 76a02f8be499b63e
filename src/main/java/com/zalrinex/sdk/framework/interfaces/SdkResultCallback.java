/*
 * Three-way outcome callback: Bundle on success, message on failure or cancel.
 */
package com.zalrinex.sdk.framework.interfaces;

import android.os.Bundle;

public interface SdkResultCallback {
    void onSuccess(Bundle bundle);

    void onFail(String msg);

    void onCancel(String msg);
}
