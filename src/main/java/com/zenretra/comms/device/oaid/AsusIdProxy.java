package com.zenretra.comms.device.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通过设备标识服务的 binder 读取 OAID（服务接口的第一个调用）
 */
public class AsusIdProxy {

    private final IBinder binder;

    public AsusIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String getOaid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
