/*
 * Turns a bound service's IBinder into an OAID string through the MsaIdInterface binder proxy,
 * serving as the OaidService callback and failing with OaidException when no usable interface
 * exists.
 */
package com.lenovo.sdk.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.sdk.bun.lib.MsaIdInterface;

/**
 * 获取oaid
 */
class MsaOaidFetcher implements OaidService.Callback {
    final MsaOaidProvider provider;

    MsaOaidFetcher(MsaOaidProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getOaid(IBinder service) throws RemoteException {
        // A null proxy is reported as an OaidException rather than dereferenced.
        MsaIdInterface idInterface = MsaIdInterface.Stub.asInterface(service);
        if (idInterface == null) {
            throw new OaidException("MsaIdInterface is null");
        }
        // Support is checked before getOAID, so unsupported devices throw instead of returning a
        // value.
        if (!idInterface.isSupported()) {
            throw new OaidException("MsaIdInterface#isSupported return false");
        }
        return idInterface.getOAID();
    }
}
