/*
 * Adapts a rewarded video from the AdManager SDK to RewardAdapter. This object is passed as
 * listener when HmRewardVideoAd is built, and it relays events to a RewardCallback. The
 * constructor sets up the SDK once per Config.mAppId. loadAd resets the click and show guards
 * before loading, onSuccess reports the ad as loaded, and showAd plays it only when the SDK
 * reports it is ready.
 */
package app.ads.halo;

import android.app.Activity;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;

import com.briririx.ssp.sdk.AdManager;
import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.briririx.ssp.sdk.normal.HmRewardVideoAd;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;

import app.ads.core.adapter.RewardAdapter;
import app.ads.core.adapter.RewardCallback;

public final class RewardVideoAd implements RewardVideoListener, RewardAdapter {
    private final RewardCallback callback;
    private final AdSlot adInfo;
    private HmRewardVideoAd rewardVideoAd;
    /**
     * True until the first show after a load, so onAdShow fires once per load.
     */
    private boolean pendingShow = true;
    /**
     * Lets only the first click of each load reach onAdClick.
     */
    private boolean clicked = false;

    public RewardVideoAd(Activity activity,AdSlot adInfo, RewardCallback callback) {
        Boolean sucess = HlAdClient.initSuccessMap.get(Config.mAppId);
        // A thrown init leaves initSuccessMap unset, so the next construction retries.
        if (sucess == null || !sucess) {
            try {
                AdManager.init(activity, Config.mAppId, false);
                HlAdClient.initSuccessMap.put(Config.mAppId, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.adInfo = adInfo;
        this.callback = callback;
        // The listener is bound here, so events go to this object for its whole life.
        this.rewardVideoAd = new HmRewardVideoAd(activity, adInfo.adId, this);
        HlAdClient.containApiMap.put(adInfo.adId,Boolean.TRUE);
    }

    public final void loadAd() {
        clicked = false;
        pendingShow = true;
        this.rewardVideoAd.loadAd();
    }
    public void onAdClick() {
        if (!clicked) {
            clicked = true;
            this.callback.onAdClick(adInfo);
        }
    }

    public void onAdShow() {
        if (pendingShow) {
            pendingShow = false;
            this.callback.onAdShow(adInfo);
        }
    }

    public void onPlayEnd() {
        this.callback.onPlayEnd();
    }

    public void onAdClose() {
        this.callback.onAdClose();
    }

    public final void showAd() {

        // If the video is not ready, nothing happens and no callback is made.
        if (rewardVideoAd.isReady()) {
            rewardVideoAd.show();
        }
    }

    public void onError(int code, String errorMsg) {
        String errorTime = "apiVideo: errorTime=="+ StreamUtil.getCurrentTime();
        String logMsg = errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + code;
        EventTracker.getInstance();
        // Video errors are reported with the tracker's request id.
        EventTracker.reportEventWithExtra(adInfo, "error", "", EventTracker.getInstance().getRequestId(), logMsg);
        // The "api:" prefix and the "api" source identify the network to the callback.
        this.callback.onError("api:" + errorMsg, code, "api",adInfo);
    }

    public void onSuccess() {
        // The loaded signal comes from onSuccess; the cache events below do nothing.
        this.callback.onAdLoaded("api",adInfo);
    }

    @Override
    public void onCacheSuccess() {
    }

    @Override
    public void onCacheFailed() {
    }
}
