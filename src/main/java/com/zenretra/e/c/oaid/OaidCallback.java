/*
 * Receives the outcome of an OAID lookup, either a value or failure.
 */
package com.zenretra.e.c.oaid;

public interface OaidCallback {
    void onSuccess(String oaid, boolean isMdidResult);

    void onFailure();
}
