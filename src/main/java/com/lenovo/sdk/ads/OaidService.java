package com.lenovo.sdk.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Binds to a vendor's device id service, reads the id through the vendor's binder interface off
 * the main thread, answers the request and unbinds.
 */
public class OaidService {

    /**
     * Reads the id from the bound service's binder.
     */
    public interface Callback {
        String getOaid(IBinder binder) throws RemoteException;
    }

    public static void bind(final Context context, Intent intent, final DeviceIdRequest request, final Callback callback) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder binder) {
                final ServiceConnection self = this;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String id = callback.getOaid(binder);
                            if (TextUtils.isEmpty(id)) {
                                throw new OaidException("OAID/AAID acquire failed");
                            }
                            request.onSuccess(id);
                        } catch (Exception e) {
                            request.onError(e);
                        } finally {
                            try {
                                context.unbindService(self);
                            } catch (Exception e) {
                                Logger2.log(e);
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new OaidException("Service binding failed");
            }
        } catch (Exception e) {
            request.onError(e);
        }
    }
}
