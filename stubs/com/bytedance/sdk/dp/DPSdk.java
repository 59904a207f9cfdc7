// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {
    public interface StartListener {
        void onStartComplete(boolean isSuccess, String msg);
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory();
    private static boolean started;
    /** Where the watched dramas are kept (DPCatalogue). */
    static Context context;

    public static void init(Context context, String settingFile, DPSdkConfig config) {
        DPSdk.context = context.getApplicationContext();
    }

    /** Starts later on the main looper, as the SDK does. */
    public static void start(final StartListener listener) {
        MAIN.post(() -> {
            started = true;
            listener.onStartComplete(true, "");
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
