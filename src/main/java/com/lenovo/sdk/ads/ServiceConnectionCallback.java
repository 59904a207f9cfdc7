package com.lenovo.sdk.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads the OAID from the Lenovo ZUI device id service.
 */
class ServiceConnectionCallback implements OaidService.Callback {
    private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    final DeviceIdProvider owner;

    ServiceConnectionCallback(DeviceIdProvider owner) {
        this.owner = owner;
    }

    @Override
    public String getOaid(IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
