/*
 * Forwards Kuaishou video playback events for one native ad to the owning KuaishouNativeAd's
 * NativeVideoCallback, tagged with its AdSlot. Only start and complete are forwarded; the other
 * events are ignored.
 */
package app.kuaishou.ad;

import com.ralvedor.core.support.LogUtil;
import com.kwad.sdk.api.KsNativeAd;

final class KuaishouVideoListener implements KsNativeAd.VideoPlayListener {
    private KsNativeAd ad;
    private KuaishouNativeAd outer;

    KuaishouVideoListener(KuaishouNativeAd outer, KsNativeAd ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil.error("====onVideoPlayStart====");
        // The SDK duration is multiplied by 1000 before onVideoReady, so 15 is passed as 15000,
        // and readiness is signalled before start.
        int videoDuration = ad.getVideoDuration();
        outer.videoCallback.onVideoReady(videoDuration * 1000);
        outer.videoCallback.onVideoStart(outer.adConfig);
    }

    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onVideoPlayComplete() {
        outer.videoCallback.onVideoComplete(outer.adConfig);
    }

    @Override
    public void onVideoPlayError(int code, int extra) {

    }

    @Override
    public void onVideoPlayPause() {

    }

    @Override
    public void onVideoPlayReady() {

    }
}
