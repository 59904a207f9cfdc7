package com.aldano.library.widget.magicindicator.util;

import android.content.Context;

/** dp to px for the indicator's sizes, rounded. */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
