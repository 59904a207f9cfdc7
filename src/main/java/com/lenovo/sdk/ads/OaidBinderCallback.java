/*
 * Turns the binder returned by OaidService into an OpenDeviceIdentifierService proxy and reads the
 * advertising identifier from it. When the service reports that tracking is limited, it throws
 * OaidException instead.
 */
package com.lenovo.sdk.ads;

import android.os.IBinder;
import android.os.RemoteException;

import com.lenovo.sdk.uodis.opendevice.aidl.OpenDeviceIdentifierService;

class OaidBinderCallback implements OaidService.Callback {
    final OaidManager owner;

    OaidBinderCallback(OaidManager owner) {
        this.owner = owner;
    }

    @Override // com.lenovo.sdk.ads.OaidService.Callback
    public String getOaid(IBinder binder) throws RemoteException {
        OpenDeviceIdentifierService service = OpenDeviceIdentifierService.Stub.asInterface(binder);
        if (service.isOaidTrackLimited()) {
            throw new OaidException("User has disabled advertising identifier");
        }
        return service.getOaid();
    }
}
