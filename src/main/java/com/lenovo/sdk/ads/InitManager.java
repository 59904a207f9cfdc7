package com.lenovo.sdk.ads;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered init listeners.
 */
public class InitManager {
    private static InitManager instance;
    final List<InitListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized InitManager getInstance(Context context) {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void addListener(InitListener listener) {
        listeners.add(listener);
    }
}
