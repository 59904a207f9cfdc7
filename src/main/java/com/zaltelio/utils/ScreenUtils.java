package com.zaltelio.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具；init 从全局 context 读一次屏幕密度。
 */
public class ScreenUtils {
    private static float density = 1f;

    public static void init() {
        if (BaseUtils.getContext() != null) {
            density = BaseUtils.getContext().getResources().getDisplayMetrics().density;
        }
    }

    public static int pxToDp(int px) {
        init();
        return (int) (px / (density <= 0 ? 1 : density) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(metrics(context).heightPixels);
    }

    private static DisplayMetrics metrics(Context context) {
        Context ctx = context != null ? context : BaseUtils.getContext();
        return ctx.getResources().getDisplayMetrics();
    }
}
