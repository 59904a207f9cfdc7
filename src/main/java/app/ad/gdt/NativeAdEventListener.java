/*
 * Forwards exposure, click and error events of a unified native ad to the NativeCallback of its
 * owning NativeUnifiedFeedAd, reading and writing the owner's package-private fields directly. It
 * shares the owner's exposurePending and clicked flags, which the owner's loadAd resets, so a show
 * and a click each reach the callback at most once per load.
 */
package app.ad.gdt;

import android.util.Log;

import com.ralvedor.core.support.StreamUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import app.ad.init.EventTracker;

final class NativeAdEventListener implements NativeADEventListener {

    private NativeUnifiedFeedAd owner;

    NativeAdEventListener(NativeUnifiedFeedAd feed) {
        this.owner = feed;
    }

    @Override
    public void onADExposed() {
        Log.e("","onADExposed: ");
        if (owner.exposurePending) {
            owner.exposurePending = false;
            owner.adListener.onAdShow(owner.adView, owner.adRequest);
        }
    }

    @Override
    public void onADClicked() {
        Log.e("","onADClicked: ");
        if (!owner.clicked) {
            owner.clicked = true;
            owner.adListener.onAdClicked(owner.adView, owner.adRequest);
        }
    }

    @Override
    public void onADError(AdError error) {
        Log.e("","onADError error code :" + error.getErrorCode()
                +  "  error msg: " + error.getErrorMsg());
        // The SDK's code and message are only logged; the callback gets a fixed code 100 and an
        // empty message.
        String errorMsg = "gdtNative: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + "onRenderFail";
        EventTracker.getInstance().reportEventWithExtra(owner.adRequest, "error", "", EventTracker.getInstance().getAdId(), errorMsg);
        owner.adListener.onAdFailed("", 100, "", owner.adRequest);
    }

    @Override
    public void onADStatusChanged() {

    }
}
