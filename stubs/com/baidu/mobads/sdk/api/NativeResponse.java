// Stand-in for the Baidu mobads SDK (com.baidu.mobads.sdk), not the vendor's code: only what this app's callers use.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A self-rendered placeholder ad: text that says it is an ad, no pictures, no video. The exposure is reported once the
 * registered container is on screen, and a tap on a registered view as a click.
 */
public class NativeResponse extends BaiduAd {
    public enum MaterialType {
        NORMAL, VIDEO
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    NativeResponse(String placeId) {
        super(placeId);
    }

    public String getTitle() {
        return "Baidu placeholder ad";
    }

    public String getDesc() {
        return "This is a placeholder ad";
    }

    public String getBrandName() {
        return "AD";
    }

    public String getPublisher() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public int getStyleType() {
        return 0;
    }

    /** Opens a page, not an app download (2). */
    public int getAdActionType() {
        return 1;
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public int getDownloadStatus() {
        return -1;
    }

    public String getVideoUrl() {
        return null;
    }

    public int getDuration() {
        return 0;
    }

    public String getAppVersion() {
        return "";
    }

    public long getAppSize() {
        return 0;
    }

    public String getAppPermissionLink() {
        return "";
    }

    public String getAppFunctionLink() {
        return "";
    }

    public String getAppPrivacyLink() {
        return "";
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (List<View> views : new List[]{clickViews, creativeViews}) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(view -> listener.onAdClick());
                }
            }
        }
        standin.Exposure.whenShown(container, listener::onADExposed);
    }
}
