package com.evvolin.ssp.ad.base.callback;

import android.view.View;

import java.util.Map;

/**
 * Interaction callbacks of one ad view. index is the ad's position in its load (AD_INDEX).
 */
public interface AdCallback {

    /**
     * clickData holds the click macros (__DOWN_X__ ...) recorded for the click.
     */
    void onAdClicked(int index, View view, Map<String, String> clickData);

    void onPermissionClick(int index);

    void onPrivacyClick(int index);

    void onIntroduceClick(int index);
}
