package com.lenovo.sdk.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.sdk.asus.msa.SupplementaryDID.IDidAidlInterface;

class OaidFetcher implements OaidService.Callback {

    final AsusIdProvider owner;

    OaidFetcher(AsusIdProvider helper) {
        this.owner = helper;
    }

    @Override
    public String getOaid(IBinder binder) throws RemoteException {
        // asInterface returns null for a null binder, which ends up as the first exception.
        IDidAidlInterface didInterface = IDidAidlInterface.Stub.asInterface(binder);
        if (didInterface == null) {
            throw new OaidException("IDidAidlInterface is null");
        } else if (!didInterface.isSupport()) {
            // The OAID is requested only when the service reports support; otherwise it throws
            // rather than returning an empty id.
            throw new OaidException("IDidAidlInterface#isSupport return false");
        } else {
            return didInterface.getOAID();
        }
    }
}
