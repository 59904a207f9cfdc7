package com.zenretra.comms.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 联想设备标识服务：连接后 service 可读取 OAID
 */
public final class LenovoIdConnection {

    public final Context context;
    public AsusIdProxy service;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = new AsusIdProxy(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public LenovoIdConnection(Context context) {
        this.context = context;
    }
}
