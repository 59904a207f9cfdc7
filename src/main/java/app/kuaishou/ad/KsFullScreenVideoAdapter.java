/*
 * Wraps a Kuaishou full-screen video ad behind the app's RewardAdapter contract, turning SDK load,
 * error and playback events into RewardCallback calls and EventTracker reports. The constructor
 * initializes the SDK for the slot's app id and builds a KsScene from the slot's position id and
 * the activity's requested orientation. loadAd requests an ad with this object as the load
 * listener, and onFullScreenVideoAdLoad keeps the first ad returned. showAd only works after that
 * load: it attaches an interaction listener and starts playback. That listener shares the clicked
 * and startPending flags, which loadAd resets, so onAdClick and onAdShow fire at most once per
 * load.
 */
package app.kuaishou.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.Nullable;

import com.ralvedor.core.support.StreamUtil;
import com.ralvedor.sdk.HlAdClient;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.ad.init.AdSlot;
import app.ad.init.EventTracker;
import app.ad.init.SdkInitializer;
import app.ads.core.adapter.RewardAdapter;
import app.ads.core.adapter.RewardCallback;

import java.util.List;

public final class KsFullScreenVideoAdapter implements KsLoadManager.FullScreenVideoAdListener, RewardAdapter {

     private Activity activity;
     private KsScene scene;
     private KsFullScreenVideoAd ksAd;
     private boolean defaultOrientation = true;
     private boolean startPending = true;  //onVideoPlayStart发送多次解决
     private boolean loaded;   //是否加载完毕
     private RewardCallback callback;
     private boolean clicked = false;  //置成false，避免多次点击重复回调onAdClick
     private AdSlot adSlot;

    /**
     * SDK init errors are caught and printed so the adapter is still built, and initSuccessMap is
     * only marked when init returns normally. Long.parseLong sits outside the try, so a
     * non-numeric posId throws NumberFormatException from the constructor.
     */
    public KsFullScreenVideoAdapter(Activity activity, AdSlot slot, RewardCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.adSlot = slot;
        try {
            SdkInitializer.initKsAd(activity, slot.appId);
            HlAdClient.initSuccessMap.put(slot.appId, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 快手场景方向：1 竖屏，2 横屏
        int screenOrientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? 1 : 2;
        scene = new KsScene.Builder(Long.parseLong(slot.posId)).screenOrientation(screenOrientation).build();
    }

    /**
     * Load-failure path: the raw message and code go to the tracker under the current request id,
     * then to the callback with a "ks:" prefix, so msg "x" with code 5 becomes onError("ks:x", 5,
     * ...).
     */
    @Override
    public void onError(int code, String msg) {
        String logMsg = "ksVideo: errorTime==" + StreamUtil.getCurrentTime() + "==errorMsg:" + msg + "==errorCode==" + code;
        EventTracker.getInstance().reportEventWithExtra(adSlot, "error", "", EventTracker.getInstance().getRequestId(), logMsg);
        if (null != callback) {
            callback.onError("ks:" + msg, code, "sdk_kuaishou", adSlot);
        }
    }

    /**
     * Left empty; only onFullScreenVideoAdLoad stores an ad.
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // A null or empty list is ignored without any callback, so the caller gets neither a
        // loaded nor an error signal from this path.
        if (list != null && list.size() > 0) {
            ksAd = list.get(0);
            // loaded is only set when a callback exists to be told about it.
            if (null != callback) {
                loaded = true;   //是否加载完毕
                callback.onAdLoaded("sdk_kuaishou", adSlot);
            }
        }

    }

    @Override
    public void showAd() {
        // Does nothing when no ad has loaded yet; the "no ad available" error in showVideo covers
        // only an ad that is present but no longer enabled.
        if (ksAd != null) {
            if (defaultOrientation) {
                showVideo(null);
            } else {
                showVideo(new KsVideoPlayConfig.Builder().showLandscape(true).build());
            }
        }
    }

    public void loadAd() {
        if (scene != null) {
            // Both flags are reset per load, so a fresh ad can again report one show and one
            // click.
            startPending = true;    //onVideoPlayStart发送多次解决
            clicked = false;  //置成false，避免多次点击重复回调onAdClick
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                loadManager.loadFullScreenVideoAd(scene, this);
            } else {
                // Code 0 marks the case where the SDK returned no load manager, so no request was
                // made.
                callback.onError("ks: 激励视频加载失败", 0, "sdk_kuaishou", adSlot);
            }
        }
    }

    /**
     * A null config leaves playback options to the SDK defaults. The listener is set before
     * showFullScreenVideoAd so that events raised during showing reach it.
     */
    private void showVideo(KsVideoPlayConfig config) {
        if (ksAd != null && ksAd.isAdEnable()) {
            ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // Later clicks on the same loaded ad are dropped until loadAd clears the flag.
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
                public void onSkippedVideo() {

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
                        // The SDK's extra value becomes the message text and code stays the
                        // numeric code, e.g. code 1 with extra 2 becomes onError("ks:2", 1, ...).
                        callback.onError("ks:" + extra, code, "sdk_kuaishou", adSlot);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // The SDK may raise the start event more than once for one playback; only the
                    // first after a load reaches onAdShow and the video_start report.
                    if (null != callback && startPending) {
                        startPending = false;  //onVideoPlayStart发送多次解决
                        callback.onAdShow(adSlot);
                        EventTracker.getInstance().reportEvent(adSlot, "report", "video_start", EventTracker.getInstance().getRequestId());
                    }
                }
            });
            ksAd.showFullScreenVideoAd(activity, config);
        } else {
            if (null != callback) {
                callback.onError("ks:暂无可用激励视频广告，请等待缓存加载或者重新刷", 0, "sdk_kuaishou", adSlot);
            }
        }
    }
}
