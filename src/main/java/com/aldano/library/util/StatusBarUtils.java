package com.aldano.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字颜色。A "light" status bar is a light background with dark text and icons.
 */
public class StatusBarUtils {

    /** Vendor ROM switches (MIUI, Flyme) are not used: these report no support. */
    public static boolean supportsRomStatusBarMode() {
        return false;
    }

    public static boolean supportsVendorStatusBarMode() {
        return false;
    }

    /** Colours the status bar; alpha 0 keeps the colour as given, 1 makes it black. */
    public static void setStatusBarColor(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int a = 255 - (int) (alpha * 255 + 0.5f);
        window.setStatusBarColor(Color.argb(255, Color.red(color) * a / 255, Color.green(color) * a / 255,
                Color.blue(color) * a / 255));
    }

    /** lightText true gives white text and icons, false dark ones. */
    public static void setStatusBarTextMode(Activity activity, boolean lightText) {
        setLightStatusBar(activity, !lightText);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Content draws under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** A white status bar with dark text, as BaseActivity.setStatusBar gives. */
    public static void applyStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE, 0f);
        setLightStatusBar(activity, true);
    }

    public static void applyStyle(Activity activity) { applyStatusBar(activity); }

    public static void setStatusBarBlack(Activity activity) {
        setStatusBarColor(activity, Color.BLACK, 0f);
        setLightStatusBar(activity, false);
    }

    public static void setTranslucent(Activity activity) { setTransparentStatusBar(activity); }

    public static void transparentStatusBar(Activity activity) { setTransparentStatusBar(activity); }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarDarkFont(Activity activity, boolean dark) { setLightStatusBar(activity, dark); }

    public static void setStatusBarLight(Activity activity, boolean light) { setLightStatusBar(activity, light); }

    public static void setStatusBarLightMode(Activity activity, boolean light) { setLightStatusBar(activity, light); }

    public static void setStatusBarMode(Activity activity, boolean light) { setLightStatusBar(activity, light); }

    public static void setLightMode(Activity activity, boolean light) { setLightStatusBar(activity, light); }
}
