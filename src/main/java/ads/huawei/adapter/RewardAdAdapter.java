/*
 * Wraps one Huawei RewardAd for a slot: the constructor initializes the SDK once per appId,
 * creates the ad and attaches rewardAdListener for display events. loadAd resets the per-load
 * flags and requests an ad with loadListener, which reports load success or failure, while showAd
 * displays whatever the RewardAd holds. rewardAdListener forwards the first open per load, every
 * close and completion, and display failures, logging tracking events alongside. Both listeners
 * are instance fields, so they exist before the constructor body runs.
 */
package ads.huawei.adapter;

import android.app.Activity;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdListener;
import com.huawei.hms.ads.reward.RewardAdLoadListener;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.RewardAdapter;
import app.ads.core.adapter.RewardCallback;

/**
 * 视频
 */
public final class RewardAdAdapter implements RewardAdapter {
    private final Activity activity;
    /**
     * True from each loadAd until the first open, so onAdShow and the video_start event fire once
     * per load.
     */
    private boolean loadPending = true;
    private boolean rewarded = false;

    private RewardAd rewardAd;
    private RewardCallback listener;
    private boolean soundEnabled;
    private AdSlot config;


    public RewardAdAdapter(Activity activity, AdSlot config, RewardCallback listener) {
        this.listener = listener;
        this.config = config;
        this.activity = activity;
        // Same once-per-appId initialization as the native adapter: true is stored only after
        // initHuawei succeeds.
        Boolean isInit = HlAdClient.initSuccessMap.get(config.appId);
        if (isInit == null || !isInit) {

            try {
                SdkInitializer.initHuawei();
                HlAdClient.initSuccessMap.put(config.appId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        this.soundEnabled = (SdkInitializer.hwTips == 1);


        // The RewardAd and its display listener are created once. loadAd and showAd reuse them,
        // and each reload issues a new request through loadListener.
        rewardAd = new RewardAd(activity, config.slotId);
        // The display listener is attached once here; each load passes loadListener separately.
        rewardAd.setRewardAdListener(rewardAdListener);

    }

    @Override
    public void showAd() {
        if (rewardAd != null) {
            //Call the show method to display the video ad.
            rewardAd.show(activity);
        }
    }

    public void loadAd() {

        if (rewardAd != null) {
            // Flags are reset before issuing the request so the next show is reported as a new
            // open.
            loadPending = true;
            rewarded = false;

            rewardAd.loadAd(new AdParam.Builder().build(), loadListener);
        }
    }

    /**
     * Receives the outcome of each loadAd request.
     */
    private RewardAdLoadListener loadListener = new RewardAdLoadListener() {
        @Override
        public void onRewardedLoaded() {
            //Report ad loading success.
            if (listener != null) {
                listener.onAdLoaded("sdk_huawei", config);
            }
        }

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {

            // Load failures are logged with the tracker's request id, e.g. "hwVideo:
            // errorTime==<time>==errorMsg:<msg>==errorCode==3".
            String errorTime = StreamUtil.getCurrentTime();
            String errorMsg = "加载失败";
            String errors = "hwVideo: " + "errorTime==" + errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + errorCode;
            // 上报加载失败错误日志
            EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getRequestId(), errors);
            //Report ad loading failure.
            if (listener != null) {
                //errorCode-An error code returned when an ad fails to be loaded.
                listener.onError("hw:" + errorMsg, errorCode, "sdk_huawei", config);
            }
        }
    };

    /**
     * Handles events once the ad is shown; its onRewardAdLoaded is empty because load success is
     * reported by loadListener.
     */
    private RewardAdListener rewardAdListener = new RewardAdListener() {
        @Override
        public void onRewardAdLoaded() {
        }

        @Override
        public void onRewardAdFailedToLoad(int errorCode) {

            String errorTime = StreamUtil.getCurrentTime();
            // A different message from the load failure, so tracker logs and onError distinguish
            // display failures from load failures.
            String errorMsg = "展示失败";
            String errors = "hwVideo: " + "errorTime==" + errorTime + "==errorMsg:" + errorMsg + "==errorCode==" + errorCode;
            // 上报展示失败错误日志
            EventTracker.getInstance().reportEventWithExtra(config, "error", "", EventTracker.getInstance().getRequestId(), errors);
            if (listener != null) {
                listener.onError("hw:" + errorMsg, errorCode, "sdk_huawei", config);
            }
        }

        @Override
        public void onRewardAdOpened() {
            // Only the first open after a load is reported.
            if (listener != null && loadPending) {
                loadPending = false;

                listener.onAdShow(config);
                EventTracker.getInstance().reportEvent(config, "report", "video_start", EventTracker.getInstance().getRequestId());
            }
        }

        @Override
        public void onRewardAdStarted() {

        }

        @Override
        public void onRewardAdClosed() {
            // Every close is forwarded, with no per-load guard.
            if (listener != null) {
                listener.onAdClose();
            }
        }

        // Reward grants are not forwarded; callers see completion only through onPlayEnd.
        @Override
        public void onRewarded(Reward reward) {

        }

        @Override
        public void onRewardAdLeftApp() {
        }

        @Override
        public void onRewardAdCompleted() {
            // Each completion triggers onPlayEnd and a video_complete event; there is no guard
            // against repeats.
            if (listener != null) {
                listener.onPlayEnd();
                EventTracker.getInstance().reportEvent(config, "report", "video_complete", EventTracker.getInstance().getRequestId());
            }
        }

    };

}
