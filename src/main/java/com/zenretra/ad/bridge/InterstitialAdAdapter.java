/*
 * Adapts an InterstitialAdLoader to InterstitialAd: render takes the loader's current ad config
 * and shows the ad object for that config's dspType. The loader holds the state: the current and
 * primary configs, one ad object per network, a context reference and its own listener. This class
 * writes only the loader's currentAd and videoCallback fields. Show errors go to the loader's
 * listener, while setVideoListener and destroy are forwarded to the loader.
 */
package com.zenretra.ad.bridge;

import android.app.Activity;

import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenretra.hads.interstitial.HadsInterstitialAd;
import com.zenretra.inters.popup.InterstitialAdLoader;
import com.zenretra.inters.popup.KsInteractionListener;
import com.zenretra.inters.popup.VideoEventListener;
import com.zenretra.core.model.AdInfo;
import com.zenretra.sdk.ad.interstitial.InterstitialAd;

public final class InterstitialAdAdapter implements InterstitialAd {
    InterstitialAdLoader delegate;
    InterstitialAd.AdListener listener;

    @Override
    public final void setAdListener(InterstitialAd.AdListener listener) {
        // Only stored here; render reports its errors through delegate.listener instead.
        this.listener = listener;
    }

    @Override
    public final void render() {
        // With no loader, render does nothing and reports nothing.
        if (delegate != null) {
            AdInfo adInfo;
            try {
                // A slot without sub ads is marked ready without a choice: its own config is the
                // ad to show.
                if (delegate.currentAd == null && delegate.adReady) {
                    delegate.currentAd = delegate.primaryAd;
                }
                // If there is still no config after the fallback, render returns without reporting
                // an error.
                if (delegate.currentAd == null) {
                    return;
                }
                // A null dspType makes equals throw, and the catch below turns that into an error
                // report. Most network branches show only when their ad object exists and reports
                // that it is valid, ready or loaded; qa_tt needs only a non-null object.
                if (delegate.currentAd.dspType.equals("qa_gdt")) {
                    if (delegate.gdtAd != null && delegate.gdtAd.isValid()) {
                        delegate.gdtAd.show();
                    }
                    return;
                }
                if (!delegate.currentAd.dspType.equals("qa_ks")) {
                    if (delegate.currentAd.dspType.equals("qa_bd")) {
                        if (delegate.baiduAd != null && delegate.baiduAd.isReady()) {
                            delegate.baiduAd.show();
                        }
                    } else if (delegate.currentAd.dspType.equals("qa_hads")) {
                        if (delegate.hadsAd != null && delegate.hadsAd.loaded) {
                            HadsInterstitialAd hadsAd = delegate.hadsAd;
                            delegate.contextRef.get();
                            hadsAd.show();
                        }
                    } else if (delegate.currentAd.dspType.equals("qa_tt")) {
                        if (delegate.ttAd != null) {
                            // contextRef.get() must be an Activity; any other value throws
                            // ClassCastException, which is caught below and reported as an error.
                            delegate.ttAd.showInteractionExpressAd((Activity) delegate.contextRef.get());
                        }
                    } else if (delegate.listener != null) {
                        delegate.listener.onAdError("ad show error 7009");
                    }
                    return;
                }
                // Only the qa_ks case reaches this point; its config is kept for the interaction
                // listener built below.
                adInfo = delegate.currentAd;
            } catch (Throwable e) {
                if (delegate.listener != null) {
                    delegate.listener.onAdError("ad show error 7010");
                }
                return;
            }
            // Failures in this ks stage are caught without any report, unlike failures in the
            // stage above.
            try {
                if (delegate.ksAd == null) {
                    if (delegate.listener != null) {
                        delegate.listener.onAdError("request ks is null");
                    }
                    return;
                }
                // The ks interstitial starts with video sound off.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
                // The listener is attached before the show call so it is in place for any events
                // that call raises.
                delegate.ksAd.setAdInteractionListener(new KsInteractionListener(delegate, adInfo));
                delegate.ksAd.showInterstitialAd((Activity) delegate.contextRef.get(), config);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public final void isReady() {
    }

    @Override
    public final void destroy() {
        if (delegate != null) {
            delegate.destroy();
        }
    }

    @Override
    public final void setVideoListener(final InterstitialAd.VideoListener callback) {
        if (delegate != null) {
            // Replaces any earlier videoCallback on the loader; with a null callback every event
            // is dropped. Nothing is installed when delegate is null.
            delegate.videoCallback = new VideoEventListener() {
                @Override
                public final void onVideoComplete() {
                    if (callback != null) {
                        callback.onVideoComplete();
                    }
                }

                @Override
                public final void onVideoInit() {
                    if (callback != null) {
                        callback.onVideoInit();
                    }
                }

                @Override
                public final void onVideoLoading() {
                    if (callback != null) {
                        callback.onVideoLoading();
                    }
                }

                @Override
                public final void onVideoPageClose() {
                    if (callback != null) {
                        callback.onVideoPageClose();
                    }
                }

                @Override
                public final void onVideoPageOpen() {
                    if (callback != null) {
                        callback.onVideoPageOpen();
                    }
                }

                @Override
                public final void onVideoPause() {
                    if (callback != null) {
                        callback.onVideoPause();
                    }
                }

                @Override
                public final void onVideoStart() {
                    if (callback != null) {
                        callback.onVideoStart();
                    }
                }

                @Override
                public final void onVideoError(String errorMsg) {
                    if (callback != null) {
                        callback.onVideoError(errorMsg);
                    }
                }

                @Override
                public final void onVideoReady(long duration) {
                    if (callback != null) {
                        callback.onVideoReady(duration);
                    }
                }
            };
        }
    }
}
