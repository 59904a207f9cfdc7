/*
 * Turns a bound service's binder into an IdsSupplier and reads the OAID from it. A null interface
 * raises OaidException rather than returning null, and remote failures propagate as
 * RemoteException.
 */
package com.lenovo.sdk.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.sdk.android.creator.IdsSupplier;

class IdsSupplierOaidFetcher implements OaidService.Callback {
    final MsaIdProvider owner;

    IdsSupplierOaidFetcher(MsaIdProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getOaid(IBinder service) throws RemoteException {
        IdsSupplier supplier = IdsSupplier.Stub.asInterface(service);

        if (supplier == null) {
            throw new OaidException("IdsSupplier is null");
        } else {
            return supplier.getOAID();
        }
    }

}
