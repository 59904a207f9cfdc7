package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.AdError;

/**
 * 素材渲染广告
 */
public interface PtgMaterialRenderAd {

    interface RenderAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onError(AdError adError);
    }
}
