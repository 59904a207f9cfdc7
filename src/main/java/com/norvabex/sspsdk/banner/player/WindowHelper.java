package com.norvabex.sspsdk.banner.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Puts a full-screen player's window back to full screen when it regains focus.
 */
final class WindowHelper {
    static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    static void onFocusRegained(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            View decor = ((Activity) context).getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | FULL_SCREEN);
        }
    }
}
