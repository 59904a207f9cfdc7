package com.zenretra.api.ad.fullvideo;

import android.app.Activity;

/**
 * 全屏视频广告
 */
public interface FullVideoAd {

    void showAd(Activity activity, FullVideoAdEvents listener);

    interface FullVideoAdEvents {
        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayError(String error);

        void onVideoPlayEnd();

        void onPageDismiss();

        void onSkippedVideo();
    }
}
