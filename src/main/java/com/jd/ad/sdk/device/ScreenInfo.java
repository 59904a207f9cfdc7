package com.jd.ad.sdk.device;

import android.content.Context;
import android.os.Build;

public class ScreenInfo {

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPpi(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }
}
