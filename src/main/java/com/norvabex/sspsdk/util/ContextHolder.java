package com.norvabex.sspsdk.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.RestrictTo;

/**
 * The host application's context, taken from the running process, so that the SDK's singletons
 * can reach it without holding an Activity.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static volatile Context context;

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                Logger.error("ssp_context", "no application: ", e);
            }
        }
        return context;
    }
}
