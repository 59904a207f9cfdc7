/*
 * Receives the ad view once NativeAdRenderer has bound it and filled in its content.
 */
package com.zenretra.ad.task;

import android.view.View;

public interface AdViewCallback {
    void onViewReady(View view);
}
