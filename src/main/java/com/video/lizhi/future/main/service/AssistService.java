/*
 * Bound service whose binder hands a bound client the running AssistService instance itself,
 * through LocalBinder.getService.
 */
package com.video.lizhi.future.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AssistService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {

        public AssistService getService() {
            return AssistService.this;
        }


    }
}
