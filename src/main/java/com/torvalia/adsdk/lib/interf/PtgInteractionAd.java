package com.torvalia.adsdk.lib.interf;

import android.app.Activity;

import java.util.Map;

/**
 * 插屏广告
 */
public interface PtgInteractionAd extends PtgAd {

    Map<String, Object> getMediaExtraInfo();

    void setAdInteractionListener(AdInteractionListener listener);

    void setDownloadListener(PtgAppDownloadListener listener);

    void showInteractionAd(Activity activity);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();
    }
}
