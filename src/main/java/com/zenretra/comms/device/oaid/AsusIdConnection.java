package com.zenretra.comms.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 绑定厂商的设备标识服务：连接成功后把服务的 binder 放入队列，由读取方取出
 */
public class AsusIdConnection {

    public final Context context;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderQueue.offer(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public AsusIdConnection(Context context) {
        this.context = context;
    }
}
