package com.zenretra.comms.device.oaid;

import android.os.IBinder;

public final class ZteIdService {

    public static final class Proxy extends AsusIdProxy {
        public Proxy(IBinder binder) {
            super(binder);
        }
    }
}
