package com.zaltelio.utils;

public class DisplayUtils {

    public static int dp2px(float dp) {
        float density = BaseUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
