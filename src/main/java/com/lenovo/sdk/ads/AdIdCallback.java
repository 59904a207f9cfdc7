/*
 * Reads the advertising identifier for GmsIdProvider by wrapping the bound binder in the
 * identifier service interface. A limit-ad-tracking flag is only logged, and the id is returned
 * either way.
 */
package com.lenovo.sdk.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.sdk.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

class AdIdCallback implements OaidService.Callback {
    final GmsIdProvider owner;

    AdIdCallback(GmsIdProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getOaid(IBinder iBinder) throws RemoteException {
        IAdvertisingIdService service = IAdvertisingIdService.Stub.asInterface(iBinder);
        if (service.isLimitAdTrackingEnabled(true)) {
            Logger2.log("User has disabled advertising identifier");
        }

        return service.getId();
    }
}
