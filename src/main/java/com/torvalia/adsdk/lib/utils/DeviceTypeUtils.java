/*
 * Decides whether the device counts as a tablet. It checks the configuration's screen-size class
 * first. If that says no, it computes the physical diagonal in inches from pixel size and dpi and
 * accepts 7 inches or more.
 */
package com.torvalia.adsdk.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceTypeUtils {
    /**
     * 判断设备是否是平板
     *
     * @return 是否是平板
     */
    public static boolean isPad(Context context) {
        // A null context is treated as not a tablet instead of throwing.
        if (context == null) {
            return false;
        }
        if (isPadByOfficial(context)) {
            return true;
        } else {
            if (isPadByScreen(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 官方判断方法
     *
     * @return 是否是平板
     */
    private static boolean isPadByOfficial(Context context) {
        // The mask keeps only the size bits of screenLayout, so both the LARGE and XLARGE size
        // classes pass.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; // 大于等于大屏即为平板
    }

    /**
     * 判断是否是平板
     * <p>
     * 屏幕实际尺寸通过dpi和分辨率计算，真实分辨率无效时改用DisplayMetrics的分辨率，尺寸大于等于7英寸即为平板。
     *
     * @return 是否是平板
     */
    private static boolean isPadByScreen(Context context) {
        int currentWidth = ScreenUtils.getScreenRealWidth(context);
        int currentHeight = ScreenUtils.getScreenRealHeight(context);
        double realInch = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        double x = 0, y = 0;
        display.getMetrics(dm);
        // When the real width is not positive or the real height is zero, the DisplayMetrics pixel
        // counts are used instead.
        if (currentWidth <= 0 || currentHeight == 0) {

            // Pixels divided by dpi gives inches along each axis, squared here for the diagonal.
            x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        } else {
            x = Math.pow(currentWidth / dm.xdpi, 2);
            y = Math.pow(currentHeight / dm.ydpi, 2);
        }

        // For example, 1200 by 1920 pixels at 240 dpi on both axes gives 5 and 8 inches, and
        // sqrt(25 + 64) ≈ 9.43, which reports a tablet.
        realInch = Math.sqrt(x + y);// 屏幕尺寸
        return realInch >= 7.0;
    }
}
