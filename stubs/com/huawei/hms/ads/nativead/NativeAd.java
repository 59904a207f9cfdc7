// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads), not the vendor's code: only what this app's callers use.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.VideoOperator;

/** A native placeholder ad: a title and source that say it is an ad, a picture-only creative, no video. */
public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** A picture or video of the ad; the placeholder's is the solid view a MediaView shows. */
    public static class MediaContent {
        final NativeAd ad;

        MediaContent(NativeAd ad) {
            this.ad = ad;
        }
    }

    /** The video of the ad; the placeholder ads have none. */
    public static class VideoInfo {
        public int getDuration() {
            return 0;
        }
    }

    final AdListener listener;
    DislikeAdListener dislike;

    NativeAd(AdListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Huawei placeholder ad";
    }

    public String getAdSource() {
        return "AD";
    }

    public String getCallToAction() {
        return null;
    }

    /** A picture only (2). */
    public int getCreativeType() {
        return 2;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(this);
    }

    public VideoOperator getVideoOperator() {
        return new VideoOperator();
    }

    public VideoInfo getVideo() {
        return new VideoInfo();
    }

    public void setDislikeAdListener(DislikeAdListener listener) {
        dislike = listener;
    }

    public void destroy() {
    }
}
