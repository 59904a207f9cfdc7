/*
 * Stores a device OAID under the key "self_oaid" through ExceptionReporter when a lookup succeeds.
 * Values made only of zeros and hyphens are dropped, and a failure is ignored.
 */
package com.zenretra.e.c.oaid;

import android.content.Context;

import com.zenretra.ui.util.ExceptionReporter;

import java.util.regex.Pattern;

public final class DefaultOaidHelper implements OaidCallback {
    final Context context;

    public DefaultOaidHelper(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(String oaid, boolean isMdidResult) {
        // 忽略只由 0 和 - 组成的无效 OAID
        if (Pattern.matches("^[0-]+$", oaid)) {
            return;
        }
        ExceptionReporter.putValue(context, "self_oaid", oaid);
    }

    @Override
    public final void onFailure() {
    }
}
