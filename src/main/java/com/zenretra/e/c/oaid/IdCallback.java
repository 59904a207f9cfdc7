/*
 * Extends the SDK identifier listener with an explicit OnSupport callback.
 */
package com.zenretra.e.c.oaid;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public interface IdCallback extends IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier idSupplier);
}
