// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not the vendor's code: only what this app's callers use.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A self-rendered placeholder ad: text that says it is an ad, a single picture with no address, no video.
 * The show is reported once the registered container is on screen, and a tap on a registered view as a click.
 */
public class KsNativeAd extends KsAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    KsNativeAd() {
    }

    public String getAdDescription() {
        return "Kuaishou placeholder ad";
    }

    public String getActionDescription() {
        return "AD";
    }

    public String getAdSource() {
        return "AD";
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public String getProductName() {
        return "Kuaishou placeholder ad";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAppPackageName() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public float getAppScore() {
        return 0;
    }

    public String getAppDownloadCountDes() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getPermissionInfo() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    /** Opens a page, not an app download. */
    public int getInteractionType() {
        return 2;
    }

    /** A single picture, not a video. */
    public int getMaterialType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** No video: the placeholder is a picture ad. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public void reportAdVideoPlayStart() {
    }

    public void reportAdVideoPlayEnd() {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, this));
        }
        standin.Exposure.whenShown(container, () -> listener.onAdShow(this));
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        registerViewForInteraction(container, new ArrayList<>(clickViews.keySet()), listener);
    }
}
