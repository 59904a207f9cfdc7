/*
 * Switches the activity's window into low-profile system UI, dimming the status and navigation
 * bars. HadsAdActivity posts it, and UiVisibilityListener reposts it.
 */
package com.zenretra.hads;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

final class HideUiTask implements Runnable {
    final HadsAdActivity activity;

    HideUiTask(HadsAdActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void run() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
