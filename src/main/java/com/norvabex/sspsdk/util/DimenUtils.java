package com.norvabex.sspsdk.util;

import android.content.Context;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DimenUtils {

    /**
     * Rounded to the nearest pixel, e.g. 15dp at density 2.75 gives 41.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Ad texts keep their design size: the user's font scale, which setTextSize applies again, is
     * taken out here.
     */
    public static float toTextSize(Context context, float size) {
        return size / context.getResources().getConfiguration().fontScale;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
