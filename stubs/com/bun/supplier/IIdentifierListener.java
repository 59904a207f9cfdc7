// Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.supplier, a device-id service that
// can't be had here).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
