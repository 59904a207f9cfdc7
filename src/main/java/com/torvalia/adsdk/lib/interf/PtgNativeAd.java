package com.torvalia.adsdk.lib.interf;

import android.view.View;

/**
 * 自渲染广告
 */
public interface PtgNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, PtgNativeAd ad);

        void onAdShow(PtgNativeAd ad);
    }
}
