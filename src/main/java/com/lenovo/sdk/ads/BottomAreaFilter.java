/*
 * Accepts touch events everywhere except a strip along the bottom of the screen that is 150
 * density-independent pixels tall. Touches inside that strip return false.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.graphics.Rect;

public class BottomAreaFilter extends ViewCollector {
    //屏幕宽度 px
    int screenWidth = 0;
    //屏幕高度 px
    int screenHeight = 0;
    //屏幕密度
    float density = 0;

    public BottomAreaFilter(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        density = context.getResources().getDisplayMetrics().density;
        // Example: on a 1080x1920 screen with density 3, the strip is Rect(0, 1470, 1080, 1920). A
        // touch at y 1500 is rejected and a touch at y 1400 is accepted.
        expandedRect = new Rect(0, (int) (screenHeight - (150 * density)), screenWidth, screenHeight);
    }

    @Override
    public boolean handleViewEvent(TouchInfo ei, ViewItem view) {
        boolean result = true;
        // Coordinates are truncated to int before the test. Rect.contains excludes the right and
        // bottom edges, so y 1920 counts as outside.
        if (expandedRect.contains((int) ei.getX(), (int) ei.getY())) {
            //判断不合法的点击区域
            result = false;
        }
        return result;
    }
}
