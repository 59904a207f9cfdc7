package com.video.lizhi.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.aldano.library.log.LogUtil;

/**
 * The connection to Huawei's exclusive splash service: once it answers, the app is known to it
 * and the connection is let go.
 */
public class ExSplashServiceConnection implements ServiceConnection {
    private final Context context;

    public ExSplashServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtil.d("ExSplashServiceConnection", "connected " + name);
        context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtil.d("ExSplashServiceConnection", "disconnected " + name);
    }
}
