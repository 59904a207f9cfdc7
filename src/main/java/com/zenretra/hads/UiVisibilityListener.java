/*
 * Re-dims the system bars. When the visibility flags become exactly SYSTEM_UI_FLAG_VISIBLE,
 * meaning the bars were revealed, it posts the shared hide task on the given handler after 2000
 * ms, so low-profile mode returns two seconds later.
 */
package com.zenretra.hads;

import android.os.Handler;
import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final HadsAdActivity activity;
    final Handler handler;
    final Runnable hideTask;

    UiVisibilityListener(HadsAdActivity activity, Handler handler, Runnable hideTask) {
        this.activity = activity;
        this.handler = handler;
        this.hideTask = hideTask;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            handler.postDelayed(hideTask, 2000);
        }
    }
}
