// Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only what this app's callers use.
package com.sigmob.windad.natives;

import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.List;

/**
 * A self-rendered placeholder ad: text that says it is an ad, no pictures, no video. The exposure is reported once the
 * bound container is on screen, and a tap on a bound view as a click.
 */
public class WindNativeAdData {
    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(WindAdError error);
    }

    /** What an app ad says about its app; the placeholder ads are no app ads and have none. */
    public interface AdAppInfo {
        String getAppName();

        String getAuthorName();

        String getPermissions();

        String getPermissionsUrl();

        String getPrivacyAgreement();

        String getPrivacyAgreementUrl();

        long getAppSize();

        String getVersionName();

        String getDescription();

        String getDescriptionUrl();
    }

    WindNativeAdData() {
    }

    public String getTitle() {
        return "Sigmob placeholder ad";
    }

    public String getDesc() {
        return "This is a placeholder ad";
    }

    public String getIconUrl() {
        return "";
    }

    /** A picture ad, not a video (1). */
    public int getAdPatternType() {
        return 2;
    }

    public AdAppInfo getAdAppInfo() {
        return null;
    }

    public void bindViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView,
                                       final NativeADEventListener listener) {
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(view -> listener.onAdClicked());
                }
            }
        }
        standin.Exposure.whenShown(container, listener::onAdExposed);
    }

    /** No pictures: the image views get a solid colour. */
    public void bindImageViews(List<? extends View> views, int defaultImage) {
        for (View v : views) {
            v.setBackgroundColor(0xFF6A1B9A);
        }
    }

    public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener mediaListener) {
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void stopVideo() {
    }

    public void destroy() {
    }
}
