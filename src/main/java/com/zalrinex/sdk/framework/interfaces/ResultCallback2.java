/*
 * Outcome callback delivering a Bundle on success and a message on failure.
 */
package com.zalrinex.sdk.framework.interfaces;

import android.os.Bundle;

public interface ResultCallback2 {
    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
