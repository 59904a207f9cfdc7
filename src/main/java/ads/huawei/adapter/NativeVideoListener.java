/*
 * Forwards the video lifecycle of one native ad to the owning NativeAdAdapter's videoListener,
 * attaching the adapter's config; start also reports the ad's video duration through onVideoReady,
 * end reports completion, and play is only logged.
 */
package ads.huawei.adapter;

import android.util.Log;

import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;

final class NativeVideoListener extends VideoOperator.VideoLifecycleListener {
    private NativeAdAdapter adapter;
    private NativeAd nativeAd;

    NativeVideoListener(NativeAdAdapter nativeAdAdapter, NativeAd nativeAd) {
        adapter=nativeAdAdapter;
        this.nativeAd=nativeAd;
    }
    @Override
    public void onVideoEnd() {
        Log.e("TtNativeAd", "NativeAd video play end.");
        adapter.videoListener.onVideoComplete(adapter.config);
    }
    @Override
    public void onVideoPlay() {
        Log.e("TtNativeAd", "NativeAd video playing.");
    }
    @Override
    public void onVideoStart() {
        Log.e("TtNativeAd", "NativeAd video play start.");
        // The duration is read from the ad at start time and sent before onVideoStart.
        adapter.videoListener.onVideoReady(nativeAd.getVideo().getDuration());
        adapter.videoListener.onVideoStart(adapter.config);
    }
}
