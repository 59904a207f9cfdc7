package com.norvabex.sspsdk.ssp.provider;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.ssp.tracking.StatReporter;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ProviderManager {

    /**
     * A released player's ad is over: its pending stat logs go out.
     */
    public static void release() {
        StatReporter.getInstance().flush();
    }
}
