/*
 * Wraps a Kuaishou rewarded video ad behind the app's RewardAdapter contract, forwarding load,
 * error and playback events to RewardCallback and EventTracker. The constructor initializes the
 * SDK for the slot's app id and builds a KsScene whose orientation follows the activity's current
 * configuration; the same choice is kept in portrait and later decides the play config in showAd.
 * loadAd requests an ad with this object as listener, onRewardVideoAdLoad keeps the first result,
 * and showAd attaches an interaction listener and plays it. The clicked and startPending flags are
 * shared with that listener and reset by each loadAd, so click and show are each reported at most
 * once per load.
 */
package app.kuaishou.ad;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.RewardAdapter;
import app.ads.core.adapter.RewardCallback;

import java.util.List;

public final class KsRewardVideoAdapter implements KsLoadManager.RewardVideoAdListener, RewardAdapter {

     private Activity activity;
     private KsScene scene;
     private KsScene.Builder sceneBuilder;
     private KsRewardVideoAd rewardAd;
     /**
      * Read by showAd: false makes playback request landscape via KsVideoPlayConfig, true passes a
      * null config.
      */
     private boolean portrait = true;  //快手 是否竖版
     private boolean startPending = true; //onVideoPlayStart发送多次解决
     private boolean loaded;   //是否加载完毕

     private RewardCallback callback;
     private boolean clicked = false;  //置成false，避免多次点击重复回调onAdClick
     private AdSlot adSlot;

    /**
     * SDK init errors are caught and printed so construction goes on, and initSuccessMap is only
     * marked when init returns normally. Long.parseLong on posId can still throw
     * NumberFormatException out of the constructor.
     */
    public KsRewardVideoAdapter(Activity activity, AdSlot slot, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.adSlot = slot;
        try {
            SdkInitializer.initKsAd(activity, slot.appId);
            HlAdClient.initSuccessMap.put(slot.appId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The configuration has to report landscape or portrait: with any other value neither
        // branch runs, sceneBuilder stays null and build() throws NullPointerException.
        int orientation = activity.getResources().getConfiguration().orientation;
        // Landscape uses scene orientation 2 and clears portrait, which later makes showAd pass
        // showLandscape(true).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {   // 横屏模板
            portrait = false;
            sceneBuilder = new KsScene.Builder(Long.parseLong(slot.posId))
                    .screenOrientation(2);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖版模板
            portrait = true;
            sceneBuilder =  new KsScene.Builder(Long.parseLong(slot.posId))
                    .screenOrientation(1);

        }
        scene = sceneBuilder.build();
    }

    @Override
    public void onError(int code, String msg) {
        // The raw message and code are tracked under the current request id, then forwarded with a
        // "ks:" prefix, so msg "x" with code 5 becomes onError("ks:x", 5, ...).
        String logMsg = "ksVideo: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + msg + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adSlot, "error", "", EventTracker.getInstance().getRequestId(), logMsg);
        if (null != callback) {
            callback.onError("ks:" + msg, code, "sdk_kuaishou", adSlot);
        }
    }

    /**
     * Left empty; the ad is taken only in onRewardVideoAdLoad.
     */
    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // A null or empty list leaves rewardAd unchanged and calls nothing, so the caller gets no
        // loaded or error signal.
        if (list != null && list.size() > 0) {
            rewardAd = list.get(0);
            if (null != callback) {
                loaded = true;
                callback.onAdLoaded("sdk_kuaishou", adSlot);
            }
        }
    }

    @Override
    public void showAd() {
        // Does nothing before a successful load; showVideo reports an error only when an ad exists
        // but is no longer enabled.
        if (rewardAd != null) {
            if (portrait) {
                showVideo(null);
            } else {
                showVideo(new KsVideoPlayConfig.Builder().showLandscape(true).build());
            }

        }
    }

    public void loadAd() {
        if (scene != null) {
            // Resetting here lets the next loaded ad report one show and one click again.
            startPending = true;  //onVideoPlayStart发送多次解决
            clicked = false;  //置成false，避免多次点击重复回调onAdClick
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                loadManager.loadRewardVideoAd(scene, this);
            } else {
                // Code 0 marks the case where the SDK returned no load manager, so no request was
                // sent.
                callback.onError("ks: 激励视频加载失败", 0, "sdk_kuaishou", adSlot);
            }
        }
    }

    /**
     * The listener is installed before showRewardVideoAd so that events raised during display
     * reach it. A null config keeps the SDK's default playback options.
     */
    private void showVideo(KsVideoPlayConfig config) {
        if (rewardAd != null && rewardAd.isAdEnable()) {
            rewardAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    // Repeat clicks are swallowed until the next loadAd clears the flag.
                    if (!clicked) {
                        clicked = true;
                        if (null != callback) {
                            callback.onAdClick(adSlot);
                        }
                    }
                }

                @Override
                public void onPageDismiss() {
                    loaded = false;
                    if (null != callback) {
                        callback.onAdClose();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onVideoPlayEnd() {
                    loaded = false;
                    if (null != callback) {
                        callback.onPlayEnd();
                        EventTracker.getInstance().reportEvent(adSlot, "report", "video_complete", EventTracker.getInstance().getRequestId());
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (null != callback) {
                        // extra becomes the message text and code the numeric code, e.g. code 1
                        // with extra 2 gives onError("ks:2", 1, ...).
                        callback.onError("ks:" + extra, code, "sdk_kuaishou", adSlot);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Only the first start event after a load reaches onAdShow and the video_start
                    // report, even if the SDK raises it again.
                    if (null != callback && startPending) {
                        startPending = false;  //onVideoPlayStart发送多次解决
                        callback.onAdShow(adSlot);
                        EventTracker.getInstance().reportEvent(adSlot, "report", "video_start", EventTracker.getInstance().getRequestId());
                    }
                }

                // Reward verification events are not forwarded; the callback only learns of show,
                // click, play end, close and errors.
                @Override
                public void onRewardVerify() {

                }

                @Override
                public void onExtraRewardVerify(int extraRewardType) {

                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }
            });
            rewardAd.showRewardVideoAd(activity, config);
        } else {
            if (null != callback) {
                callback.onError("ks:暂无可用激励视频广告，请等待缓存加载或者重新刷", 0, "sdk_kuaishou", adSlot);
            }
        }
    }
}
