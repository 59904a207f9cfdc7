/*
 * Registers the caller's InitListener with the InitManager instance obtained for the given
 * context.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

public final class AdInitializer implements InitListener {
    public static void register(Context context, InitListener listener) {
        InitManager.getInstance(context).addListener(listener);
    }
}
