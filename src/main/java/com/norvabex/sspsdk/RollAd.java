package com.norvabex.sspsdk;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Pre-roll ads played one after another in one view. Indexes count from 1.
 */
public interface RollAd {

    void setRollAdListener(@NonNull RollAdListener listener);

    /**
     * Milliseconds the whole roll may take.
     */
    int getDuration();

    int getAdCount();

    @Nullable
    View getAdView();

    void destroy();

    interface RollAdListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAdError(int index);

        void onAdClick(int index, String clickArea);

        void onAdSkipped();

        void onRollComplete();
    }
}
