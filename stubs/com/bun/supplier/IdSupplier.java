// Stand-in for the MSA OAID SDK's IdSupplier (com.bun.supplier, a device-id service that can't be
// had here).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
