/*
 * Makes sure the Ubix SDK is initialised for the slot's appId, then turns Ubix reward callbacks
 * into RewardCallback calls. HlAdClient.initSuccessMap is a shared per-appId flag, so later
 * adapters for the same app skip initialisation. loadAd builds full-screen reward params and
 * creates a fresh UMNRewardAd with this adapter as listener; showAd displays it. Errors and video
 * start and complete are also reported through EventTracker under the tracker's current request
 * id.
 */
package app.ads.ubix;

import android.app.Activity;
import android.util.Log;

import com.ralvedor.core.support.DeviceInfo;
import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.zaltelio.adtype.reward.api.UMNRewardAd;
import com.zaltelio.adtype.reward.api.UMNRewardListener;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.RewardAdapter;
import app.ads.core.adapter.RewardCallback;

/**
 * Bridges the Ubix reward SDK to RewardCallback. One instance is reused across requests; loadAd
 * resets the per-request flags so click and play-start are forwarded at most once per load.
 */
public final class UbixRewardAdapter implements RewardAdapter, UMNRewardListener {
    private final Activity activity;
    private final RewardCallback callback;
    private final AdSlot slot;
    private UMNRewardAd rewardAd;
    private boolean awaitingPlayStart = true;
    private boolean clicked = false;

    public UbixRewardAdapter(Activity activity, AdSlot slot, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.slot = slot;
        Log.e("11111", "===startTime222===" + System.currentTimeMillis());
        // A null flag means no init was recorded for this appId, and false counts the same; if
        // init throws, no flag is stored, so the next adapter for that appId tries again.
        Boolean innerAdSdkInitFlag = HlAdClient.initSuccessMap.get(slot.appId);
        if ((innerAdSdkInitFlag == null) || (!innerAdSdkInitFlag)) {
            try {
                SdkInitializer.initUbixAd(slot.appId);
                HlAdClient.initSuccessMap.put(slot.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadAd() {
        awaitingPlayStart = true;
        clicked = false;
        UMNRewardParams params = new UMNRewardParams
                .Builder()
                .setSlotId(slot.slotId)//广告位ID
                .setRewardHeight(DeviceInfo.getScreenHeight())
                .setRewardWidth(DeviceInfo.getScreenWidth())
                .build();
        // Each load replaces rewardAd, so showAd always shows the ad from the latest load.
        rewardAd = new UMNRewardAd(activity, params, this);
        rewardAd.loadAd();
    }

    @Override
    public void showAd() {
        // showAd before loadAd does nothing.
        if (rewardAd != null) {
            rewardAd.show(activity);
        }
    }

    /**
     * Reward verification is not forwarded; RewardCallback learns the video finished only through
     * onPlayEnd.
     */
    @Override
    public void onRewardVerify() {

    }

    @Override
    public void onAdClicked() {
        // Repeat clicks are ignored until the next loadAd resets the flag.
        if (!clicked) {
            clicked = true;
            callback.onAdClick(slot);
        }
    }

    @Override
    public void onAdDismiss() {
        callback.onAdClose();
    }

    @Override
    public void onError(UMNError err) {
        Log.e("11111", "===startTime5555===" + System.currentTimeMillis());
        // For example, msg "timeout" and code 4001 give "ubixVideo:
        // errorTime==<time>==errorMsg:timeout==errorCode==4001".
        String extra = "ubixVideo: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + err.msg + "==errorCode==" + err.code;
        // The event name is empty; the kind is carried by extraType "error" and the details by
        // extra.
        EventTracker.reportEventWithExtra(slot, "error", "", EventTracker.getInstance().getRequestId(), extra);
        // The callback always gets code 100 whatever err.code is; the SDK code survives only in
        // the report.
        callback.onError("ubix:" + err.msg, 100, "sdk_ubix", slot);
    }

    @Override
    public void onAdLoadSuccess(UMNAdInfo info) {
        callback.onAdLoaded("sdk_ubix", slot);
    }

    /**
     * Skips are not forwarded to the callback or reported.
     */
    @Override
    public void onVideoSkip() {


    }

    @Override
    public void onVideoPlayError(UMNError err) {
        // Same report as onError, but here the callback is null-checked before use.
        String extra = "ubixVideo: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + err.msg + "==errorCode==" + err.code;
        EventTracker.reportEventWithExtra(slot, "error", "", EventTracker.getInstance().getRequestId(), extra);
        if (callback != null) {
            callback.onError("ubix:" + err.msg, 100, "sdk_ubix", slot);
        }
    }

    @Override
    public void onVideoPlayComplete() {
        // The video_complete report is sent only when a callback exists.
        if (callback != null) {
            callback.onPlayEnd();
            EventTracker.reportEvent(slot, "report", "video_complete", EventTracker.getInstance().getRequestId());
        }
    }

    @Override
    public void onVideoPlayStart() {
        // onAdShow fires once per load, on the first play start, while video_start is reported on
        // every start.
        if (awaitingPlayStart) {
            awaitingPlayStart = false;
            callback.onAdShow(slot);
        }
        EventTracker.reportEvent(slot, "report", "video_start", EventTracker.getInstance().getRequestId());
    }


}
