/*
 * Plays a list of roll ads one after another in a single video player, sharing one time budget
 * across them. The constructor picks the first ad that has a material URL through moveToNextAd and
 * loads it. The player then reports state changes back through onStateChanged, which reports
 * tracking events, advances to the next ad, or ends the roll through finishRoll. Play time used so
 * far is summed in elapsed, so each later ad is loaded with only the remaining duration and time
 * limit. Clicks arrive through onDataBound and are credited to the ad whose start was last
 * announced to the listener.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.RollAd;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.dispatch.ClickActionHandler;
import com.norvabex.sspsdk.dispatch.callback.ProgressListener;
import com.norvabex.sspsdk.tracking.model.AdItem;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.banner.player.RollAdPlayerController;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.ssp.tracking.StatReporter;
import com.norvabex.sspsdk.executor.TaskExecutor;
import com.norvabex.sspsdk.util.CryptoUtils;
import com.norvabex.sspsdk.util.Logger;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad manager for roll-ad
 */
public final class RollAdController implements RollAd, ProgressListener {

    /**
     * Context
     */
    private Context context = null;

    /**
     * 启动广告时长
     */
    private int duration = 0;

    /**
     * 可播放时间限制
     */
    private int timeLimit = 0;

    /**
     * 储存广告信息的集合
     */
    private List<AdItem> rollAds = null;

    /**
     * 当前广告
     */
    private AdItem currentAd = null;

    /**
     * 当前已经发生的视频时长
     */
    private int elapsed = 0;

    /**
     * adView 作为加载广告素材的容器
     */
    private VideoPlayerView adView = null;

    /**
     * Ad 视图
     */
    private RollAdPlayerController adContainer = null;

    /**
     * 当前正在请求播放的广告位
     */
    private int adIndex = 0;

    /**
     * 广告个数
     */
    private int adCount = 0;

    /**
     * 连续错误次数
     */
    private int errorCount = 0;

    /**
     * 上一次广告位
     */
    private int lastNotifiedIndex = -1;

    /**
     * 广告事件监听器
     */
    private RollAd.RollAdListener listener = null;

    /**
     * 预备广播ad
     * @param context context
     * @param adListLoader adlist
     */
    public RollAdController(@NonNull Context context, @NonNull AdListLoader adListLoader) {
        this.context = context;

        adIndex = 0;
        duration = adListLoader.getDuration();
        timeLimit = adListLoader.getTimeLimit();
        adCount = adListLoader.getAdCount();
        // With no ads, or with a null list below, the player is never created, so getAdView
        // returns null and no state events ever arrive.
        if (adCount <= 0) {
            return;
        }

        rollAds = adListLoader.getAds();
        if (rollAds == null) {
            return;
        }

        boolean isCountdownClosable = adListLoader.isCountdownClosable();

        // moveToNextAd leaves adIndex one past the chosen ad, so from here on adIndex is the
        // 1-based position of currentAd, and that value is what listener callbacks receive. If no
        // ad has a material URL, no view is created at all.
        if (moveToNextAd()) {
            adView = new VideoPlayerView(this.context);
            adContainer = new RollAdPlayerController(this.context);
            // The player reports back to this object, so playback drives onStateChanged and
            // onFailed.
            adView.setPlayerCallback(this);
            adView.setOverlay(adContainer);

            // The first ad gets the full duration and time limit because elapsed is still 0.
            adView.load(currentAd, duration, timeLimit);
            adContainer.setCountdownClosable(isCountdownClosable);
        }
    }

    @Override
    public void setRollAdListener(@NonNull RollAd.RollAdListener listener) {
        this.listener = listener;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * 上报播放进度
     * @param adProgressWhenTriggered adTime
     */
    @Override
    public void onFailed(int adProgressWhenTriggered) {
        // Forwards the player's progress value for the current ad to the event handler; playback
        // state is not changed here.
        AdEventHandler.getInstance().reportProgress(currentAd, adProgressWhenTriggered);
    }

    @Override
    public void onStateChanged(int state) {
        // Captured before refreshAd can advance adIndex, so the listener calls below name the ad
        // that raised the event, not the next one.
        int current = adIndex;

        if (state == -1) { // 播放错误
            AdEventHandler.getInstance();
            AdEventHandler.reportCreativeEvent(currentAd, AdEventType.AD_EVENT_FAILURE_HTTP_ERROR);

            // errorCount counts failures since the last successful start. A second failure in a
            // row ends the whole roll with reason 1 instead of trying another ad.
            errorCount++;
            if (errorCount >= 2) { // too many errors
                finishRoll(1);
            } else { // shows next ad
                refreshAd();

                if (listener != null) {
                    listener.onAdError(current);
                }
            }
        } else if (state == 3) { // 开始播放
            errorCount = 0;

            // The coordinate and size are gathered inside try, so a failure there only leaves
            // extras incomplete and the start event is still reported.
            Map<ExtraKey, Object> extras = new HashMap<>(2);

            try {
                extras.put(ExtraKey.KEY_VIEW_COORDINATE, CryptoUtils.getViewCoordinate(adContainer));
                extras.put(ExtraKey.KEY_AD_VIEW_RECT, adContainer.getWidth() + "_" + adContainer.getHeight());
            } catch (Exception e) {
                Logger.error("", e);
            }

            AdEventHandler.getInstance().reportAdEvent(currentAd, AdEventType.AD_EVENT_START, extras);

            // The player may report a start more than once for the same ad. lastNotifiedIndex
            // makes onAdStart fire once per ad and also records which ad later clicks belong to.
            if (listener != null && lastNotifiedIndex != current) {
                lastNotifiedIndex= current;
                listener.onAdStart(current);
            }

        } else if (state == 7) { // 播放完成
            AdEventHandler.getInstance().reportAdEvent(currentAd, AdEventType.AD_EVENT_STOP, null);
        } else if (state == 10) { // 完成当前广告
            // Advances to the next ad, or finishes the roll when none is left or the budget is
            // used up, before the listener hears that the current ad completed.
            refreshAd();

            if (listener != null) {
                listener.onAdComplete(current);
            }
        } else if (state == 11) { // close requested
            AdEventHandler.getInstance().reportAdEvent(currentAd, AdEventType.AD_EVENT_CLOSE, null);

            // Reason 2 makes finishRoll call onAdSkipped rather than onRollComplete.
            finishRoll(2);
        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public void destroy() {
        // The flush runs right away, while the view release is posted to the main thread and
        // happens later.
        releaseView();

        StatReporter.getInstance().flush();
    }

    /**
     * returns the number of ads
     * @return ad count
     */
    @Override
    public int getAdCount() {
        return adCount;
    }

    /**
     * get current view of ad
     * @return view of ad
     */
    @Override
    @Nullable
    public View getAdView() {
        return adView;
    }

    /**
     * Refreshes the ad
     */
    private void refreshAd() {
        // adView becomes null only after the release posted by releaseView has run; from then on,
        // further advance requests are ignored.
        if (adView == null) { // 避免多次释放view
            return;
        }

        if (moveToNextAd()) {
            try {
                if (adView != null) {
                    adView.reset();
                    // Remaining budget example: with duration 30 and elapsed 12, the next ad is
                    // loaded with 18, and a time limit of 20 becomes 8.
                    adView.load(currentAd, duration - elapsed, timeLimit - elapsed);
                }
            } catch (Exception e) {
                Logger.error("ssp_roll", e);
            }
        } else {
            // No playable ad remains within the budget, so the roll ends as complete.
            finishRoll(1);
        }
    }

    /**
     * Cleans video player and current ad.
     */
    private void releaseView() {
        try {
                        // Posting keeps the player release on the main thread; adView stays
                        // non-null until the runnable runs.
                        TaskExecutor.MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    if (adView != null) {
                        adView.release();
                        adView = null;
                    }
                }
            });
        } catch (Exception e) {
            Logger.error("ssp_roll", e);
        }
    }

    /**
     * Moves to next ad.
     * @return if able to load next ad
     */
    private boolean moveToNextAd() {
        while (adIndex < adCount) {
            // Before a new ad is chosen, the previous ad's skippable play duration is added to
            // elapsed. Example with duration 30 and two ads of 15: the first call picks ad 1 with
            // elapsed 0, the second adds 15 and picks ad 2, and the third reaches 30 and returns
            // false.
            elapsed += currentAd != null ? currentAd.getSkippablePlayDuration() : 0;
            if (elapsed >= duration) {
                return false;
            }

            // Ads without a material URL are skipped, but they still become currentAd, so their
            // skippable duration is counted on the next pass of the loop.
            currentAd = rollAds.get(adIndex++);

            currentAd.getTunnelDataJson();

            // check material url
            if (!StringUtils.isEmpty(currentAd.getMaterialUrl())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Releases view and releases resource.
     * @param reason reason to finish roll
     */
    private void finishRoll(@IntRange(from = 1, to = 2) int reason) {
        // Reason 1 ends the roll normally, after repeated errors or when no ad is left; reason 2
        // comes from a close request.
        releaseView();

        // dispatch events
        if (listener != null) {
            if (reason == 1) {
                listener.onRollComplete();
            } else {
                listener.onAdSkipped();
            }
        }

        // reports events
        StatReporter.getInstance().flush();
    }


    @Override
    public void onDataBound(@NonNull ClickBean clickThrough) { // 处理广告的点击事件
        final AdItem ad;
        // adIndex is one past the current ad, so it equals lastNotifiedIndex only once the current
        // ad has started.
        int adIndex = this.adIndex; // get a copy
        if (lastNotifiedIndex != adIndex) { // 点击属于上一个已开始播放的广告
            if (lastNotifiedIndex <= 0) {
                return; // no ad started yet
            }

            // lastNotifiedIndex is 1-based like adIndex, so its ad sits at list position
            // lastNotifiedIndex - 1. For example, if ad 2 started and ad 3 is loading, the click
            // goes to rollAds.get(1) with index 2.
            adIndex = lastNotifiedIndex;
            ad = rollAds.get(lastNotifiedIndex - 1);
        } else {
            ad = currentAd;
        }

        ClickType type = clickThrough.getClickArea();

        Map<ExtraKey, Object> extras = CryptoUtils.getClickExtras(clickThrough, adContainer);
        // The click is reported before it is handled, so it is tracked even when handleClick
        // returns -1.
        AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_CLICK, extras); // 上报点击事件

        int status = ClickActionHandler.handleClick(context, ad, clickThrough);
        if (status == -1) { // click not handled
            return;
        }

        if (status == 4) {
            // When the click handler returns status 4, a deeplink event is reported as well.
            AdEventHandler.getInstance().reportAdEvent(ad, AdEventType.AD_EVENT_DEEPLINK, null);
        }

        if (listener != null) {
            // The listener receives the ad's 1-based index and the value of the clicked area.
            listener.onAdClick(adIndex, type.getValue());
        }
    }
}
