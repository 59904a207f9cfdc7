/*
 * Wraps a GDT rewarded-video ad behind RewardAdapter and passes the SDK's listener events on to a
 * RewardCallback. It also reports video start, completion and errors through EventTracker. The
 * constructor sets up the GDT SDK for the slot's app id unless HlAdClient.initSuccessMap already
 * marks it as done, then builds the RewardVideoAD with the anonymous listener. Callers call
 * loadAd, which resets the show and click guards, then call showAd once onAdLoaded arrives.
 */
package app.ads.gdt;

import android.app.Activity;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;

import com.ralvedor.core.support.LogUtil;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import app.ads.core.adapter.RewardAdapter;
import app.ads.core.adapter.RewardCallback;

import java.util.Map;

public final class GdtRewardVideo implements RewardAdapter {
    private RewardVideoAD rewardVideoAd;
    /**
     * True until the first expose event after a load. onADExpose clears it so that onAdShow fires
     * once per load, and loadAd sets it back.
     */
    private boolean pendingExpose = true;
    /**
     * Lets only the first click of each load reach onAdClick. loadAd clears it.
     */
    private boolean clicked = false;
    private AdSlot adInfo;
    private RewardCallback callback;
    /**
     * Set in onADLoad, but only when a callback exists, and cleared when the video completes.
     */
    private boolean adLoaded;
    /**
     * Receives every SDK event for this ad and is handed to RewardVideoAD in the constructor.
     */
    private RewardVideoADListener listener = new RewardVideoADListener() {
        public final void onADClick() {
            LogUtil.error( "RewardVideoActivity:gdt onADClickonADClick");
            if (!clicked) {
                clicked = true;
                if (callback != null) {
                    callback.onAdClick(adInfo);
                }
            }
        }

        public final void onADClose() {
            LogUtil.error( "RewardVideoActivity:gdt onADCloseclose");
            if (callback != null) {
                callback.onAdClose();
            }
        }

        public final void onADExpose() {
            // The callback's show event comes from the expose event, while onADShow only reports
            // video_start.
            if (pendingExpose) {
                pendingExpose = false;
                callback.onAdShow(adInfo);
            }
        }

        public final void onADLoad() {
            LogUtil.error( "RewardVideoActivity:gdt onADLoadonADLoad");
            if (callback != null) {
                adLoaded = true;
                callback.onAdLoaded("sdk_gdt",adInfo);
            }
        }

        public final void onADShow() {
            LogUtil.error( "RewardVideoActivity:gdt onADShowonADShow");
            if (callback != null) {
                EventTracker.getInstance();
                // The video_start report carries the tracker's current request id.
                EventTracker.reportEvent(adInfo, "report", "video_start", EventTracker.getInstance().getRequestId());
            }
        }

        public final void onError(AdError adError) {
            String errorTime = "gdtVideo: errorTime==" + StreamUtil.getCurrentTime();
            // For example, message "x" with code 5 gives "gdtVideo:
            // errorTime==<time>==errorMsg:x==errorCode==5".
            String logMsg = errorTime + "==errorMsg:" + adError.getErrorMsg() + "==errorCode==" + adError.getErrorCode();
            EventTracker.getInstance();
            EventTracker.reportEventWithExtra(adInfo, "error", "", EventTracker.getInstance().getRequestId(), logMsg);
            if (callback != null) {
                // The "gdt:" prefix and the "sdk_gdt" source let the callback tell which network
                // failed.
                callback.onError("gdt:" + adError.getErrorMsg(), adError.getErrorCode(),"sdk_gdt", adInfo);
            }
        }

        public final void onReward(Map<String, Object> map) {
        }

        public final void onVideoCached() {
            LogUtil.error( "RewardVideoActivity:gdt onVideoCachedonVideoCached");
        }

        public final void onVideoComplete() {
            LogUtil.error( "RewardVideoActivity:gdt onVideoCompleteonVideoComplete");
            if (callback != null) {
                callback.onPlayEnd();

                EventTracker.getInstance();
                EventTracker.reportEvent(adInfo, "report", "video_complete", EventTracker.getInstance().getRequestId());
            }
            // Cleared even when no callback is set.
            adLoaded = false;
        }
    };

    public GdtRewardVideo(Activity activity,AdSlot ad, RewardCallback callback) {
        this.callback = callback;
        this.adInfo = ad;
        // initialise the GDT SDK only once per app id
        Boolean sucess = HlAdClient.initSuccessMap.get(ad.appId);
        if (sucess == null || !sucess) {
            try {
                SdkInitializer.initGdtAd(activity,ad.appId);
                HlAdClient.initSuccessMap.put(ad.appId, Boolean.TRUE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The ad object is created whether or not init succeeded.
        this.rewardVideoAd = new RewardVideoAD(activity, ad.posId, listener);
    }

    public final void showAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    public final void loadAd() {
        if (rewardVideoAd != null) {
            // Reset before loadAD so that the new load reports its show and click once each.
            pendingExpose = true;
            clicked = false;
            rewardVideoAd.loadAD();
        }
    }
}
