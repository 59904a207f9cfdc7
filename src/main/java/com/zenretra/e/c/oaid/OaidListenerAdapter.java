/*
 * Adapts the SDK's IIdentifierListener to an IdCallback, forwarding OnSupport unchanged. A null
 * target callback silently drops the result instead of throwing.
 */
package com.zenretra.e.c.oaid;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

final class OaidListenerAdapter implements IIdentifierListener {
    final IdCallback callback;

    OaidListenerAdapter(IdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        // The field is copied to a local before the null check and the call.
        IdCallback callback = this.callback;
        if (callback != null) {
            callback.OnSupport(isSupported, idSupplier);
        }
    }
}
