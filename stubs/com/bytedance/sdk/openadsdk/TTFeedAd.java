// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A self-rendered placeholder ad: a title and text that say it is an ad, a large picture with no address, no
 * video. The exposure is reported once the registered container is on screen, and a tap on a click view or a creative view.
 */
public class TTFeedAd extends TTNativeAd {
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    /** The video the app plays itself; the placeholder has none to play or report. */
    public static class CustomVideo {
        public String getVideoUrl() {
            return null;
        }

        public void reportVideoAutoStart() {
        }

        public void reportVideoStart() {
        }

        public void reportVideoPause(long position) {
        }

        public void reportVideoContinue(long position) {
        }

        public void reportVideoFinish() {
        }

        public void reportVideoBreak(long position) {
        }

        public void reportVideoError(long position, int errorCode, int extraCode) {
        }
    }

    TTFeedAd() {
    }

    public String getTitle() {
        return "Pangle placeholder ad";
    }

    public String getDescription() {
        return "This is a placeholder ad";
    }

    public String getSource() {
        return "AD";
    }

    public TTImage getIcon() {
        return new TTImage();
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    /** Opens in a browser, not as an app download. */
    public int getInteractionType() {
        return 2;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public double getVideoDuration() {
        return 0;
    }

    public CustomVideo getCustomVideo() {
        return new CustomVideo();
    }

    /** No video view: the placeholder is a picture ad. */
    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        registerViewForInteraction(container, null, clickViews, creativeViews, null, null, listener);
    }

    /** The dislike view is the ad's close control: a tap on it answers the dislike callback as choice 0. */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, View dislikeView, final AdInteractionListener listener) {
        for (List<View> views : new List[]{imageViews, clickViews}) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(view -> listener.onAdClicked(view, this));
                }
            }
        }
        for (List<View> views : new List[]{creativeViews, directDownloadViews}) {
            if (views != null) {
                for (View v : views) {
                    v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
                }
            }
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(view -> {
                if (dislike != null) {
                    dislike.onSelected(0, "closed", false);
                }
            });
        }
        standin.Exposure.whenShown(container, () -> listener.onAdShow(this));
    }

    public void setVideoAdListener(VideoAdListener videoListener) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void render() {
    }

    public void destroy() {
    }
}
