package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static Point realSize(Context context) {
        Point point = new Point();
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealSize(point);
        } catch (Exception e) {
            // unknown size stays 0
        }
        return point;
    }

    public static int getScreenRealWidth(Context context) {
        return realSize(context).x;
    }

    public static int getScreenRealHeight(Context context) {
        return realSize(context).y;
    }

    public static float getWdpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.xdpi;
    }

    public static float getHdpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.ydpi;
    }
}
