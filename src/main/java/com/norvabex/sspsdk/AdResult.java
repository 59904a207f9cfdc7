package com.norvabex.sspsdk;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A loaded banner ad for the app to show.
 */
public interface AdResult {

    /**
     * "image" or "video".
     */
    String getMaterialType();

    @NonNull
    Map<String, String> getExtras();

    View getBannerView();

    void setAdListener(@NonNull AdListener listener);

    void destroy();

    interface AdListener {
        void onRenderSuccess();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdStart();

        void onAdPause();

        void onAdPlayError();

        void onAdComplete();
    }
}
