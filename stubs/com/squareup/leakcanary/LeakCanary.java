// Replacement for LeakCanary 1.x's LeakCanary (com.squareup.leakcanary; 1.6.3 is served but built on
// the pre-AndroidX support library, which this build does not carry): installs a RefWatcher.
package com.squareup.leakcanary;

import android.app.Application;

public class LeakCanary {
    public static RefWatcher install(Application application) {
        return new RefWatcher();
    }
}
