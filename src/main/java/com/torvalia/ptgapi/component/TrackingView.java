/*
 * Reports once that this view stayed attached to a window for one second: attaching posts a
 * delayed check, which calls the callback only if the view is still attached and the callback is
 * still set, and then clears it. A callback set after attachment waits for the next attach.
 */
package com.torvalia.ptgapi.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class TrackingView extends View {
    private ShowCallback callback;
    private boolean hasAttachedWindow = false;

    public TrackingView(@NonNull Context context) {
        super(context);
    }

    public TrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hasAttachedWindow = true;
        if (callback != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && hasAttachedWindow) {
                        callback.onShowSuccess();
                        // Clearing the callback keeps it to a single report, even across later
                        // reattaches.
                        callback = null;
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hasAttachedWindow = false;
    }

    public interface ShowCallback {
        void onShowSuccess();
    }

    public void setShowCallback(ShowCallback callback) {
        this.callback = callback;
    }

}
