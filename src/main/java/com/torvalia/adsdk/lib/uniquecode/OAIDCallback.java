/*
 * Receives an OAID lookup result: onUpdate with a non-null identifier string, or onError with the
 * failure.
 */
package com.torvalia.adsdk.lib.uniquecode;

import androidx.annotation.NonNull;

public interface OAIDCallback {
    void onError(Throwable e);

    void onUpdate(@NonNull String oaid);
}
