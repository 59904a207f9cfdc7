package com.zenretra.core.parser;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * 阅读量的显示格式，及新闻页的状态栏样式
 */
public final class CountFormatter {

    /**
     * 一万及以上显示为"x.x万"，如 12345 为 1.2万
     */
    public static String format(String count) {
        try {
            long value = Long.parseLong(count);
            if (value >= 10000) {
                return String.format("%.1f万", value / 10000f);
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * style 1：白色状态栏、深色图标
     */
    public static void applyWindowStyle(Activity activity, int style) {
        if (style == 1) {
            activity.getWindow().setStatusBarColor(Color.WHITE);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
