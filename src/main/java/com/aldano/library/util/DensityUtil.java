package com.aldano.library.util;

import android.content.Context;

/**
 * dp 与 px 换算，结果四舍五入为整数像素。各名称与参数顺序都是调用方在用的写法。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dip2px(float dpValue, Context context) { return dip2px(context, dpValue); }

    public static int dipToPx(Context context, float dpValue) { return dip2px(context, dpValue); }

    public static int dipToPx(float dpValue, Context context) { return dip2px(context, dpValue); }

    public static int dp2px(Context context, float dpValue) { return dip2px(context, dpValue); }

    public static int dp2px(float dpValue, Context context) { return dip2px(context, dpValue); }

    public static int dpToPx(Context context, float dpValue) { return dip2px(context, dpValue); }

    public static int dpToPx(float dpValue, Context context) { return dip2px(context, dpValue); }

    public static int px2dp(Context context, float pxValue) { return px2dip(context, pxValue); }

    public static int pxToDp(Context context, float pxValue) { return px2dip(context, pxValue); }
}
