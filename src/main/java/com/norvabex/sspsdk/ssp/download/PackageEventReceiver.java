package com.norvabex.sspsdk.ssp.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands package added and removed broadcasts, with the package's name, to its listeners.
 */
final class PackageEventReceiver extends BroadcastReceiver {
    private final List<PackageEventListener> listeners = new CopyOnWriteArrayList<>();

    void addListener(PackageEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        for (PackageEventListener listener : listeners) {
            listener.onPackageEvent(packageName, intent.getAction());
        }
    }

    interface PackageEventListener {
        void onPackageEvent(String packageName, String action);
    }
}
