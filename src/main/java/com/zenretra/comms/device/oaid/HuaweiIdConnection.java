package com.zenretra.comms.device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenretra.e.c.oaid.OaidCallback;
import com.zenretra.e.c.task.BackgroundExecutor;

/**
 * 华为/荣耀的设备标识服务：连接后在后台读取 OAID 并回调，读完即解绑
 */
public final class HuaweiIdConnection {

    public final Context context;
    public OaidCallback callback;
    public ServiceConnection serviceConnection;

    public HuaweiIdConnection(Context context) {
        this.context = context;
    }

    public final class IdsServiceConnection implements ServiceConnection {

        public IdsServiceConnection(byte unused) {
        }

        @Override
        public void onServiceConnected(ComponentName name, final IBinder binder) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String oaid = null;
                    try {
                        oaid = new AsusIdProxy(binder).getOaid();
                    } catch (Exception e) {
                    }
                    context.unbindService(IdsServiceConnection.this);
                    if (callback != null) {
                        if (TextUtils.isEmpty(oaid)) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(oaid, false);
                        }
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
