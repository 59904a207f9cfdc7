package com.torvalia.adsdk.lib.interf;

/**
 * 互动页面广告
 */
public interface PtgInteractiveActivityAd extends PtgAd {

    void render();

    void setAdInteractionListener(InteractiveActivityAdInteractionListener adInteractionListener);

    interface InteractiveActivityAdInteractionListener {
    }
}
