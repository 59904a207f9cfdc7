/*
 * A banner view whose core content is a video player. createCoreView wraps a BannerAdPlayerView
 * overlay in a VideoPlayerView and registers this view for the player's events. Each player
 * callback updates the AdPlayer state, may send a tracking event through AdEventHandler, and calls
 * the app's AdListener when one is set. The AdPlayer is handed to the player when the core view is
 * created, so setAdState must be called before that, as BannerAd does before bind.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.banner.player.BannerAdPlayerView;
import com.norvabex.sspsdk.banner.player.VideoPlayerView;
import com.norvabex.sspsdk.constant.AdEventType;
import com.norvabex.sspsdk.constant.ClickType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.ssp.tracking.AdEventHandler;
import com.norvabex.sspsdk.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 渲染BannerView＋视频
 *
 */
public final class BannerVideoView extends BannerView implements BannerAdPlayerView.BannerAdPlayerListener {

    /**
     * Read only when the player is built, so changing it afterwards does not affect an existing
     * player.
     */
    private boolean autoPlay = true;

    private boolean showControls = true;

    private PlayStateListener playListener;
    private AdResult.AdListener adCallback;

    private AdPlayer adState;
    private BannerAdPlayerView player;

    private VideoPlayerView playerView;

    public BannerVideoView(@NonNull Context context) {
        super(context);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    /**
     * 渲染核心View：创建视频播放器。
     * 若无广告数据，不做处理。
     */
    @Override
    protected void createCoreView() {

        if (this.adData == null) {
            return;
        }

        player = new BannerAdPlayerView(getContext(), autoPlay);
        player.setDetailEnabled(showControls);
        player.setAdPlayer(adState);
        player.setEventListener(this);

        playerView = new VideoPlayerView(getContext());
        playerView.setOverlay(player);
        playerView.setAdItem(adData);

        // The player wrapper becomes the core view, with this view handling its clicks and
        // touches, so getClickType can tell player clicks apart from the rest.
        coreView = playerView;
        coreView.setId(R.id.qy_banner_core);
        coreView.setOnClickListener(this);
        coreView.setOnTouchListener(this);
    }

    /**
     * 获取视频比例。
     */
    @Override
    protected String getImageRatio() {
        // The ratio comes from the style's video setting rather than its image setting.
        return style.getVideoRadio();
    }

    /***
     * 清理所有View。
     * 视频模式下，需要保证销毁播放器。
     */
    @Override
    public void clearViews() {
        if (player != null) {
            player.release();
        }
        removeAllViews();
    }

    /**
     * The AdPlayer is optional; with none set, state and progress updates are dropped.
     */
    private void updateState(int state) {
        if (adState != null) {
            adState.setState(state);
        }
    }

    private void updateMaxProgress(int progress) {
        if (adState != null) {
            adState.updateMaxProgress(progress);
        }
    }

    private void sendAdEvent(AdEventType eventType, Map<ExtraKey, Object> extraKeyMap) {
        AdEventHandler.getInstance().reportAdEvent(adData, eventType, extraKeyMap);
    }

    @Override
    public void onVideoPause() {
        // States written by these callbacks: pause 4, prepared 2, error -1, start 3, and completion
        // 10, which is what AdPlayer.isCompleted checks.
        updateState(4);
        if (adCallback != null) {
            adCallback.onAdPause();
        }
    }

    @Override
    public void onVideoPrepared(int progress) {
        updateState(2);
        // A positive prepared position is recorded as played time; 0 or a negative value leaves it
        // unchanged.
        if (adState != null && progress > 0) {
            adState.setPlayedMillis(progress);
        }
        // Being prepared reports ready to the play listener. In BannerAd that becomes a render success.
        if (playListener != null) {
            playListener.onReady();
        }
    }

    @Override
    public void onVideoError() {
        updateState(-1);
        // updateMaxProgress only raises the stored value, so passing 0 here never lowers an
        // earlier maximum.
        updateMaxProgress(0);
        sendAdEvent(AdEventType.AD_EVENT_FAILURE_HTTP_ERROR, null);
        if (adCallback != null) {
            adCallback.onAdPlayError();
        }
    }

    @Override
    public void onVideoProgress(int progress) {
        // Progress goes only to tracking, not to the app's listener or the AdPlayer.
        AdEventHandler.getInstance().reportProgress(adData, progress);
    }

    @Override
    public void onVideoStart() {
        updateState(3);

        Map<ExtraKey, Object> extra = new HashMap<>(1);
        // The start event carries the coordinate that CryptoUtils.getViewCoordinate produces for
        // the player.
        extra.put(ExtraKey.KEY_VIEW_COORDINATE, CryptoUtils.getViewCoordinate(player));
        sendAdEvent(AdEventType.AD_EVENT_START, extra);

        if (adCallback != null) {
            adCallback.onAdStart();
        }
    }

    @Override
    public void onVideoComplete(int progress) {
        // Completion hides the title, then stores the final progress as the new maximum if it is
        // larger.
        hideTitle();
        updateState(10);
        updateMaxProgress(progress);

        sendAdEvent(AdEventType.AD_EVENT_COMPLETE, null);

        if (adCallback != null) {
            adCallback.onAdComplete();
        }
    }

    public void setAdState(AdPlayer adState) {
        this.adState = adState;
    }

    public void setAdCallback(AdResult.AdListener adCallback) {
        this.adCallback = adCallback;
    }

    public void setPlayListener(PlayStateListener playListener) {
        this.playListener = playListener;
    }

    @Override
    protected ClickType getClickType(View view) {
        // Clicks on the player core count as player-area clicks; a click on any other view counts
        // as graphic.
        if (view == coreView) {
            return ClickType.CLICK_AREA_PLAYER;
        }

        return ClickType.GRAPHIC;
    }

    public interface PlayStateListener {
        void onReady();
    }
}
