package com.norvabex.sspsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * Tells a player when the screen turns on or off, through the application context.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ScreenStateMonitor extends BroadcastReceiver {
    private final Context context;
    private ScreenCallback callback;

    public ScreenStateMonitor(View view) {
        context = view.getContext().getApplicationContext();
    }

    /**
     * Reports the current state at once when the screen is on. A second start only replaces the
     * callback.
     */
    public void start(ScreenCallback callback) {
        boolean registered = this.callback != null;
        this.callback = callback;
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(this, filter);
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isInteractive()) {
            callback.onScreenOn();
        }
    }

    public void stop() {
        if (callback != null) {
            callback = null;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScreenCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            callback.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.onScreenOff();
        }
    }

    public interface ScreenCallback {
        void onScreenOn();

        void onScreenOff();
    }
}
