/*
 * Provides one shared listener instance for each ad format (splash, express, reward video,
 * interaction, material render and express video), each with empty callback bodies. Passing one of
 * these means every event of that kind is ignored. The instances hold no state, so a single one
 * can be passed to any number of ads at once. A nested interface lets a splash listener wrap
 * another one and hand back the one it wraps.
 */
package com.torvalia.adsdk.lib.provider;

import android.view.View;

import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgMaterialRenderAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdError;

public class AdInteractionListenerProvider {

    /**
     * Every splash callback, including skip and time-over, returns without doing anything.
     */
    public static final PtgSplashAd.AdInteractionListener SPLASH = new PtgSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdSkip() {

        }

        @Override
        public void onAdTimeOver() {

        }
    };

    public static final PtgNativeExpressAd.AdInteractionListener EXPRESS = new PtgNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismiss() {

        }

        @Override
        public void onAdShow() {

        }

        // Render failures are dropped too, so an ad given this listener gives its caller no sign
        // of a failed render.
        @Override
        public void onRenderFail(AdError adError) {

        }

        @Override
        public void onRenderSuccess(View view) {

        }
    };

    public static final PtgRewardVideoAd.RewardAdInteractionListener REWARD = new PtgRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdClose() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdVideoBarClick() {

        }

        // The reward verification arguments are ignored, and nothing is recorded about the
        // outcome.
        @Override
        public void onRewardVerify(boolean b, int i, String s) {

        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onVideoError() {

        }
    };

    public static final PtgInteractionAd.AdInteractionListener INTERACTION = new PtgInteractionAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdDismiss() {

        }

        @Override
        public void onAdShow() {

        }
    };

    public static final PtgMaterialRenderAd.RenderAdInteractionListener RENDER_WIDGET = new PtgMaterialRenderAd.RenderAdInteractionListener() {
        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onError(AdError adError) {

        }
    };

    /**
     * Progress, pause, resume and error codes from express video playback are all discarded.
     */
    public static final PtgNativeExpressAd.ExpressVideoAdListener DRAW_FEED = new PtgNativeExpressAd.ExpressVideoAdListener() {
        @Override
        public void onClickRetry() {

        }

        @Override
        public void onProgressUpdate(long current, long duration) {

        }

        @Override
        public void onVideoAdComplete() {

        }

        @Override
        public void onVideoAdContinuePlay() {

        }

        @Override
        public void onVideoAdPaused() {

        }

        @Override
        public void onVideoAdStartPlay() {

        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {

        }

        @Override
        public void onVideoLoad() {

        }
    };

    // 装饰者模式，可取回被包装的原始开屏监听
    public interface SplashAdInteractionListenerDelegate extends PtgSplashAd.AdInteractionListener {
        /**
         * The interface extends the splash listener, so a delegate fits anywhere a splash listener
         * is expected. This method gives back the listener the delegate was built around.
         */
        PtgSplashAd.AdInteractionListener getOriginalListener();
    }
}
