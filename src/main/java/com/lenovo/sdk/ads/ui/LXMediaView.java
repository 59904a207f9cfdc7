/*
 * Ad video view that builds an LXMediaPlayer with an LXSimpleController from an AdActionConfig and
 * starts playback muted as soon as it is constructed. Controller callbacks are turned into
 * MvListener calls and into the config's trace methods. If the config or context is null, no
 * player is created and every playback method does nothing. Taps toggle between pausing and
 * resuming, or start a fresh playback when the player is idle or completed.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.sdk.ads.AdActionConfig;
import com.lenovo.sdk.ads.Logger2;
import com.lenovo.sdk.ads.VideoPlayerListener;
import com.lenovo.sdk.mdi.p.LXMediaPlayer;

public class LXMediaView extends FrameLayout implements VideoPlayerListener {

    Context context;

    LXMediaPlayer player;

    MvListener listener;

    AdActionConfig adMaterial;

    boolean autoResume = false;

    LXSimpleController controller;



    public interface MvListener {

        void onClick(View v);

        void onError(int code, String msg);

        void onComplete();

        void onStart();

        void onResume();

        void onPause();

        void onStop();
    }

    public LXMediaView(@NonNull Context context, AdActionConfig material) {
        this(context, null,material);
    }

    public LXMediaView(@NonNull Context context, @Nullable AttributeSet attrs, AdActionConfig material) {
        this(context, attrs,0,material);
    }

    public LXMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,AdActionConfig material) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.adMaterial = material;
        this.autoResume = false;
        setupPlayer();
    }

    private void setupPlayer() {
        Logger2.log("#9 init media:---> ");
        // Returning here leaves player and controller null, and every method below checks for that
        // case.
        if (null == adMaterial || null == context) {
            return;
        }
        player = new LXMediaPlayer(context);
        controller = new LXSimpleController(context);
        controller.getTopContainer().setVisibility(GONE);
        // The video URL comes from extraText and is set before the controller is given to the
        // player.
        controller.setUrl(adMaterial.extraText);
        // 音量控制
        controller.setMute(true);

        // A non-empty errorMsg is used as the cover image URL; otherwise adIcon is used.
        controller.getCoverView().setImageUrl(!TextUtils.isEmpty(adMaterial.errorMsg) ? adMaterial.errorMsg : adMaterial.adIcon);
        controller.setOnQcVideoListener(this);

        player.setController(controller);
        player.start();
        addView(player);
    }

    @Override
    public void onVideoReady() {
        // error
        if (null != listener) {
            listener.onError(5003,"视频素材错误 !");
        }
    }

    @Override
    public void onVideoError(int progress) {}

    @Override
    public void onVideoProgress(int progress, long pos, long total) {
        if (null != adMaterial && null != context) {
            // The 0–100 playback percentage from the controller is passed on to the progress
            // traces.
            adMaterial.runProgressTracesSafe(context,progress);
        }
    }

    @Override
    public void onVideoPrepared() {
        if (null != adMaterial && null != context) {
            adMaterial.runCancelTraces(context);
        }
    }

    @Override
    public void onVideoClick(View view) {
        if (null != player) {
            // A playing or buffering player is paused and a paused one is restarted. A completed
            // or idle player is released and started again with autoResume set, and any other
            // state is left as it is.
            if (player.isPlaying() || player.isBufferingPlaying()) {
                player.pause();
            }else if (player.isPaused()) {
                player.restart();
            }else if (player.isCompleted()) {
                player.release();
                player.start();
                autoResume = true;
            } else if (player.isIdle()) {
                player.release();
                player.start();
                autoResume = true;
            }
        }

        // The listener callback and the start traces run on every tap, whatever the player state
        // was.
        if (null != listener) {
            listener.onClick(view);
        }

        if (null != adMaterial && null != context) {
            adMaterial.runStartTraces(context);
        }
    }

    @Override
    public void onVideoStart() {
        if (null != listener) {
            listener.onStart();
        }

        // With autoResume set, the flag is cleared once start is reported and playback continues.
        if (autoResume) {
            autoResume = false;
        }

        // Both trace methods run on every start report, including starts triggered by a tap on a
        // completed or idle player.
        if (null != adMaterial && null != context) {
            adMaterial.runDownloadTraces(context);
            adMaterial.runResumeTraces(context);
        }
    }

    @Override
    public void onVideoResume() {
        if (null != listener) {
            listener.onResume();
        }
    }

    @Override
    public void onVideoPause() {
        if (null != listener) {
            listener.onPause();
        }
    }

    @Override
    public void onVideoComplete() {
        if (null != adMaterial && null != context) {
            adMaterial.runPlayTraces(context);
        }

        if (null != listener) {
            listener.onComplete();
        }
        // Completion clears autoResume whether or not a restart had set it.
        autoResume = false;
    }

    public void setOnQcMvListener(MvListener l) {
        this.listener = l;
    }


    public void pausePlayback() {
        // Pausing only acts on a playing or buffering player, and resuming only on a paused one.
        if (null != player && (player.isPlaying() || player.isBufferingPlaying())) {
            player.pause();
        }
    }

    public void resumePlayback() {
        if (null != player && (player.isPaused())) {
            player.restart();
        }
    }

    public void stopPlayback() {
        if (null != player) {
            // Release happens and onStop is reported even if the player was already idle.
            player.release();
            autoResume = false;
            if (null != listener) {
                listener.onStop();
            }
        }
    }

    public void restartPlayback() {
        // A restart only happens from idle or completed, and the player is released first so that
        // it starts from the beginning.
        if (null != player && (player.isIdle() || player.isCompleted())) {
            player.release();
            player.start();
        }
    }

}
