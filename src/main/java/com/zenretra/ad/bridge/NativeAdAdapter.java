/*
 * Exposes a native ad's metadata and counters through NativeAdData and forwards binding and
 * lifecycle calls to a NativeAdManager. The getters return package-private fields, which this
 * class only reads. bindAdToView installs bridge listeners on the manager that forward to the
 * listener and videoListener fields, then asks the manager to bind the views. Each bridge reads
 * those fields when an event fires, so setAdListener and setVideoListener work whether they are
 * called before or after binding.
 */
package com.zenretra.ad.bridge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenretra.api.core.nativead.NativeAd.VideoListener;
import com.zenretra.ad.feed.AdStatusCallback;
import com.zenretra.ad.feed.NativeAdManager;
import com.zenretra.api.core.nativead.NativeAdData;
import com.zenretra.api.core.nativead.QaNativeAdBaseView;

import java.util.List;

public final class NativeAdAdapter implements NativeAdData {
    /**
     * Read on every forwarded ad event, so replacing it redirects events from views that are
     * already bound.
     */
    private NativeAdData.AdListener listener;
    /**
     * Looked up at call time in the same way as listener, but for video events.
     */
    private NativeAdData.VideoListener videoListener;
    /**
     * Every lifecycle and binding call is skipped while this is null.
     */
    NativeAdManager renderer;
    /**
     * Plain values that the matching getters return unchanged.
     */
    int adPatternType;
    int adPrice;
    int videoDuration;

    int adType;
    String adInfo;
    String adSource;
    String iconUrl;
    String title;
    String description;
    String actionText;
    List<String> imageUrls;

    /**
     * The four counters start at 0, and this class never changes them.
     */
    int impressionCount = 0;
    int clickCount = 0;
    int downloadCount = 0;
    int playCount = 0;

    @Override
    public final int getAdPatternType() {
        return adPatternType;
    }

    @Override
    public final int getAdPrice() {
        return adPrice;
    }

    @Override
    public final int getVideoDuration() {
        return videoDuration;
    }

    @Override
    public final int getAdType() {
        return adType;
    }

    @Override
    public final String getAdInfo() {
        return adInfo;
    }

    @Override
    public final String getAdSource() {
        return adSource;
    }

    @Override
    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final String getActionText() {
        return actionText;
    }

    @Override
    public final List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public final int getImpressionCount() {
        return this.impressionCount;
    }

    @Override
    public final int getClickCount() {
        return this.clickCount;
    }

    @Override
    public final int getDownloadCount() {
        return this.downloadCount;
    }

    @Override
    public final int getPlayCount() {
        return this.playCount;
    }

    @Override
    public final void setVideoSoundEnable(boolean enable) {
        // The flag is static on NativeAdManager, so it affects every manager, yet it is set only
        // when this adapter has a renderer.
        if (renderer != null) {
            NativeAdManager.soundEnabled = enable;
        }
    }

    /**
     * Returns 0 until an ad has come back. A positive eCPM is scaled by priceRatio and rounded;
     * for example, 100 × 0.85 gives 85. A zero or negative value is returned unscaled.
     */
    @Override
    public final int getEcpm() {
        // Beyond the rule above, all three must hold: a renderer, a shown ad and ad data. Rounding
        // goes half up, so 7 × 0.5 = 3.5 returns 4.
        if (renderer != null && renderer.adShown && renderer.lxAdData != null) {
            if (renderer.lxAdData.getECPM() > 0) {
                // Math.round on a double yields a long, which is narrowed to int here.
                return (int) Math.round((double) renderer.lxAdData.getECPM() * renderer.primaryAd.priceRatio);
            }
            return renderer.lxAdData.getECPM();
        }
        return 0;
    }

    @Override
    public final void destroy() {
        // Without a renderer this does nothing.
        if (renderer != null) {
            renderer.destroy();
        }
    }

    @Override
    public final void resume() {
        // resume is forwarded only when a renderer exists.
        if (renderer != null) {
            renderer.resume();
        }
    }

    @Override
    public final void bindAdToView(QaNativeAdBaseView adView, FrameLayout adContainer, List<View> clickViews, List<View> creativeViews) {
        if (renderer != null) {
            // Each call replaces the renderer's previous ad listener, so only the bridge from the
            // latest binding receives events.
            renderer.adListener = new AdStatusCallback() {
                // The manager's onStart is reported to the client as a click.
                @Override
                public final void onStart() {
                    // listener is the outer field, looked up at call time rather than captured
                    // when the bridge was built.
                    if (listener != null) {
                        listener.onADClicked();
                    }
                }

                // onStop is reported to the client as an exposure.
                @Override
                public final void onStop() {
                    if (listener != null) {
                        listener.onADExposed();
                    }
                }

                // The failure message passes through unchanged.
                @Override
                public final void onFail(String errorMsg) {
                    if (listener != null) {
                        listener.onADError(errorMsg);
                    }
                }

                // The completion flag and the progress and total counts pass through unchanged, in
                // the same order.
                @Override
                public final void onProgress(boolean isComplete, int progress, int total) {
                    if (listener != null) {
                        listener.onADStatusChanged(isComplete, progress, total);
                    }
                }
            };

            // Bridges the manager's NativeAd.VideoListener to the client's
            // NativeAdData.VideoListener, each event to the method of the same name; if no
            // videoListener is set, events are dropped.
            renderer.mediaListener = new VideoListener() {
                @Override
                public final void onVideoClicked() {
                    // videoListener is also read at call time.
                    if (videoListener != null) {
                        videoListener.onVideoClicked();
                    }
                }

                // Completion is forwarded once per manager callback; nothing is counted here.
                @Override
                public final void onVideoCompleted() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public final void onVideoInit() {
                    if (videoListener != null) {
                        videoListener.onVideoInit();
                    }
                }

                @Override
                public final void onVideoLoading() {
                    if (videoListener != null) {
                        videoListener.onVideoLoading();
                    }
                }

                @Override
                public final void onVideoPause() {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                // onVideoReady carries no duration here, unlike the interstitial video callback.
                @Override
                public final void onVideoReady() {
                    if (videoListener != null) {
                        videoListener.onVideoReady();
                    }
                }

                @Override
                public final void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public final void onVideoStart() {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public final void onVideoStop() {
                    if (videoListener != null) {
                        videoListener.onVideoStop();
                    }
                }

                // The error message reaches the client unchanged.
                @Override
                public final void onVideoError(String errorMsg) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorMsg);
                    }
                }

                // The progress value passes through as an int without scaling.
                @Override
                public final void onVideoLoaded(int progress) {
                    if (videoListener != null) {
                        videoListener.onVideoLoaded(progress);
                    }
                }
            };

            // Binding happens after both bridges are installed, so any events raised while binding
            // already have a listener to reach.
            renderer.bindView(adView, adContainer, clickViews, creativeViews);
        }
    }

    /**
     * Bridges events the same way as the overload above, but the manager also receives
     * wrapperContainer through bindViewWithContainer.
     */
    @Override
    public final void bindAdToView(ViewGroup wrapperContainer, QaNativeAdBaseView adView, FrameLayout adContainer, List<View> clickViews, List<View> creativeViews) {
        if (renderer != null) {
            // Replaces whatever listener an earlier bind installed, including one from the other
            // overload.
            renderer.adListener = new AdStatusCallback() {
                // Clicks arrive as onStart here too.
                @Override
                public final void onStart() {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                }

                @Override
                public final void onStop() {
                    if (listener != null) {
                        listener.onADExposed();
                    }
                }

                @Override
                public final void onFail(String errorMsg) {
                    if (listener != null) {
                        listener.onADError(errorMsg);
                    }
                }

                // The arguments pass straight through, as in the first overload.
                @Override
                public final void onProgress(boolean isComplete, int progress, int total) {
                    if (listener != null) {
                        listener.onADStatusChanged(isComplete, progress, total);
                    }
                }
            };

            // Forwards each video event to its namesake, as above.
            renderer.mediaListener = new VideoListener() {
                @Override
                public final void onVideoClicked() {
                    if (videoListener != null) {
                        videoListener.onVideoClicked();
                    }
                }

                @Override
                public final void onVideoCompleted() {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public final void onVideoInit() {
                    if (videoListener != null) {
                        videoListener.onVideoInit();
                    }
                }

                @Override
                public final void onVideoLoading() {
                    if (videoListener != null) {
                        videoListener.onVideoLoading();
                    }
                }

                @Override
                public final void onVideoPause() {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public final void onVideoReady() {
                    if (videoListener != null) {
                        videoListener.onVideoReady();
                    }
                }

                @Override
                public final void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoResume();
                    }
                }

                @Override
                public final void onVideoStart() {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                @Override
                public final void onVideoStop() {
                    if (videoListener != null) {
                        videoListener.onVideoStop();
                    }
                }

                // The error text passes through, as in the first overload.
                @Override
                public final void onVideoError(String errorMsg) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorMsg);
                    }
                }

                // Progress passes through as an int, as above.
                @Override
                public final void onVideoLoaded(int progress) {
                    if (videoListener != null) {
                        videoListener.onVideoLoaded(progress);
                    }
                }
            };

            // Called only after both bridges are in place.
            renderer.bindViewWithContainer(wrapperContainer, adView, adContainer, clickViews, creativeViews);
        }
    }

    @Override
    public final void setAdListener(NativeAdData.AdListener listener) {
        // Stored even when null, which silences ad events from bound views.
        this.listener = listener;
    }

    @Override
    public final void setVideoListener(NativeAdData.VideoListener listener) {
        // Stored even when null; a null value drops every video event.
        this.videoListener = listener;
    }
}
