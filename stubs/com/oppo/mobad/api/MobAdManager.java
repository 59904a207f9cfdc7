// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oppo.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    /** Starts later on the main looper, as the SDK does. */
    public void init(Context context, String appId, final IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
