/*
 * Shows an interstitial ad, either a video or a still image, in a full-screen or centred Dialog
 * and reports each ad stage as an AdEvent through the callback, along with trace calls on the ad
 * holder. onCreate sizes the window, then initViews builds and binds the views, and setupVideo
 * starts the player, so those three must run in that order. After that, player callbacks from
 * VideoPlayerListener drive exposure, progress, completion and the skip rules. The close button,
 * back key and video end move the dialog to an end-card layout or dismiss it. onStop releases the
 * player and the ad holder. The flags skipEnabled, firstShow and pausedForFocus are shared across
 * these paths to gate skipping, one-time reporting and focus-driven playback.
 */
package com.lenovo.sdk.ads.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.ads.SdkError;
import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.AdHolder;
import com.lenovo.sdk.ads.AdListener2;
import com.lenovo.sdk.ads.AndroidUtils;
import com.lenovo.sdk.ads.Logger2;
import com.lenovo.sdk.ads.PreloadManager;
import com.lenovo.sdk.ads.VideoPlayerListener;
import com.lenovo.sdk.il.ImageConfig;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.p.LXMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAdController extends Dialog implements View.OnClickListener, VideoPlayerListener {
    /**
     * Created only in onCreate, and only for video ads whose displayMode is not 1; its pending
     * messages are cleared in onStop.
     */
    ProgressHandler progressHandler;
    /**
     * onStop releases this holder and then sets it to null.
     */
    AdHolder adInfo;
    private ViewGroup container;
    private ViewGroup adView;
    private LXMediaPlayer videoPlayer;
    private RelativeLayout topLayout;
    private ImageView closeButton;
    private ImageView muteButton;
    private RelativeLayout bottomLayout;
    private LXImageView iconImage;
    private TextView titleText;
    private TextView descText;
    private TextView actionText;
    private LXImageView markImage;
    private RelativeLayout rewardLayout;
    private ImageView rewardCloseButton;
    private LXImageView rewardIcon;
    private TextView rewardTitle;
    private TextView rewardDesc;
    private TextView rewardButton;
    private Context context;
    /**
     * Starts true and becomes false in onStop; isActive reports it.
     */
    private boolean active = true;
    /**
     * Set in onCreate and cleared on the first onVideoStart, so show and exposure are reported
     * once per dialog.
     */
    private boolean firstShow = false;
    /**
     * Becomes true after five seconds of playback or when onVideoReady runs; until then it blocks
     * the back key and, for creative types 7 and 8, video clicks.
     */
    private boolean skipEnabled = false;
    /**
     * Set whenever the player is released by a close, a back press or onStop; once set,
     * onWindowFocusChanged no longer pauses or resumes playback.
     */
    private boolean pausedForFocus = false;
    /**
     * The timer and its task are created in startCountdown and cancelled and cleared together in
     * cancelTimers.
     */
    private TimerTask timerTask;
    private Timer timer;
    AdListener2 callback;

    public SplashAdController(Context context, AdHolder adInfo, AdListener2 adListener2) {
        super(context);
        this.adInfo = adInfo;
        this.context = context;
        this.callback = adListener2;
        active = true;
    }

    /**
     * The container comes from the dialog's content view, so this must run after setContentView.
     * adView is inflated without a parent and is attached only at the end.
     */
    private void initViews() {
        container = (ViewGroup) findViewById(R.id.inter_container);
        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.lx_i, null);
        videoPlayer = adView.findViewById(R.id.qc_i_vd);
        topLayout = adView.findViewById(R.id.qc_i_top);
        closeButton = adView.findViewById(R.id.qc_i_closed);
        muteButton = adView.findViewById(R.id.qc_i_mute_btn);
        bottomLayout = adView.findViewById(R.id.qc_i_bottom);
        iconImage = adView.findViewById(R.id.qc_i_icon);
        titleText = adView.findViewById(R.id.qc_i_tv_title);
        descText = adView.findViewById(R.id.qc_i_tv_desc);
        actionText = adView.findViewById(R.id.qc_i_tv_btn);
        markImage = adView.findViewById(R.id.qc_i_mark);

        rewardLayout = adView.findViewById(R.id.qc_rd_c);
        rewardCloseButton = adView.findViewById(R.id.qc_rd_c_c);
        rewardIcon = adView.findViewById(R.id.qc_rd_c_ic);
        rewardTitle = adView.findViewById(R.id.qc_rd_c_n);
        rewardDesc = adView.findViewById(R.id.qc_rd_c_d);
        rewardButton = adView.findViewById(R.id.qc_rd_c_btn);

        closeButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);

        rewardButton.setOnClickListener(this);
        rewardCloseButton.setOnClickListener(this);

        // With no ad, only the close button is made visible, and the inflated view is never added
        // to the container.
        if (adInfo == null) {
            closeButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        // displayMode 1 keeps only the close button, hides the mute button, bottom bar and end
        // card, and moves the top bar and mark to fixed margins.
        if (adInfo.adData.displayMode == 1) {
            closeButton.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams adLp = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            adLp.rightMargin = AndroidUtils.dp2px(context, 8);
            adLp.topMargin = AndroidUtils.dp2px(context, 9);
            topLayout.setLayoutParams(adLp);

            RelativeLayout.LayoutParams markLp = (RelativeLayout.LayoutParams) markImage.getLayoutParams();
            markLp.rightMargin = 0;
            markLp.bottomMargin = 0;
            markImage.setLayoutParams(markLp);
        } else {
            // A video ad makes its end-card button pulse; an ad with no video gets the same
            // reduced controls as mode 1 but keeps its default margins.
            if (!TextUtils.isEmpty(adInfo.getVideoUrl())) {
                AndroidUtils.startPulseAnimation(rewardButton);
            } else {
                closeButton.setVisibility(View.VISIBLE);
                muteButton.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                rewardLayout.setVisibility(View.GONE);
            }
        }

        PreloadManager.getInstance(context).preload(adInfo.getVideoUrl());

        titleText.setText(adInfo.getTitle());
        descText.setText(adInfo.getDescription());

        rewardTitle.setText(adInfo.adInfo.appName);
        rewardDesc.setText(adInfo.getDescription());
        // Both the end-card icon and the bottom-bar icon fall back to the main image URL when the
        // icon URL is empty.
        rewardIcon.display(TextUtils.isEmpty(adInfo.getIconUrl()) ? adInfo.getImageUrl() : adInfo.getIconUrl(), ImageConfig.ImageSource.NET, ImageConfig.ImageShape.ROUND_CORNER);

        iconImage.display(TextUtils.isEmpty(adInfo.getIconUrl()) ? adInfo.getImageUrl() : adInfo.getIconUrl(), ImageConfig.ImageSource.NET, ImageConfig.ImageShape.ROUND_CORNER);
        iconImage.setVisibility(View.VISIBLE);

        // The mark uses the holder's mark URL when it is present, and adData.markUrl otherwise.
        markImage.setImageUrl(TextUtils.isEmpty(adInfo.getMarkUrl()) ? adInfo.adData.markUrl : adInfo.getMarkUrl());
        markImage.setVisibility(View.VISIBLE);

        container.addView(adView);

    }

    /**
     * Does nothing without an ad or context. The player always starts muted, and the mute button
     * is selected to match so that onClick can toggle both together.
     */
    private void setupVideo() {
        if (adInfo == null || context == null) {
            return;
        }

        String videoPath = adInfo.getVideoUrl();


        LXMediaController controller = new LXSimpleController(context);
        controller.setUrl(videoPath);
        controller.setMute(true);
        muteButton.setSelected(true);

        if (TextUtils.isEmpty(videoPath)) {
            // Only an image-only ad gets a SplashImageListener on the cover view, built with this
            // dialog.
            controller.getCoverView().setImageLoadListener(new SplashImageListener(this));
        }
        // The cover shows adInfo.adInfo.errorMsg when that field is non-empty, and the image URL
        // otherwise.
        controller.getCoverView().setImageUrl(TextUtils.isEmpty(adInfo.adInfo.errorMsg) ? adInfo.getImageUrl() : adInfo.adInfo.errorMsg);
        controller.getTopContainer().setVisibility(View.GONE);
        controller.setOnQcVideoListener(this);

        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void setFullscreen() {
        // On API 21 and up, immersive sticky mode hides both the status and navigation bars. API
        // 16 to 20 hides only the status bar, and older versions change nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onVideoReady() {
        // LXMediaController reports a play error (state -1) here; onVideoError carries the buffer
        // progress.
        onAdError();
        skipEnabled = true;
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoError(int code) {

    }

    @Override
    public void onVideoProgress(int progress, long current, long duration) {

        // Progress is ignored until initViews has bound the bottom bar and while an ad is present.
        if (bottomLayout == null || adInfo == null) {
            return;
        }

        // after five seconds of playback the ad may be skipped
        int seconds = (int) (current / 1000);
        // Integer division makes this true for every callback whose position lies between 5000 and
        // 5999 ms; for example, 5400 ms gives 5.
        if (seconds == 5) {
            skipEnabled = true;
            closeButton.setVisibility(View.VISIBLE);
        }

        // Progress traces are recorded for every interaction type, before the type check below.
        recordProgress(progress);

        // Only interaction type 1 slides in the bottom action bar.
        if (adInfo.getInteractionType() != 1) {
            return;
        }
        if (seconds == 5 && adInfo.adData.displayMode != 1) {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setAlpha(0f);
            // The bar starts transparent and shifted down by its own height, then animates up into
            // place as it fades in.
            bottomLayout.setTranslationY(bottomLayout.getHeight());
            bottomLayout.animate().translationY(0f)
                    .alpha(1f)
                    .setListener(null);
            AndroidUtils.startPulseAnimation(actionText);
        }
    }

    /**
     * Reports event type 81 with the duration narrowed to an int.
     */
    protected void onVideoPrepared(long duration) {
        Logger2.debug("#9 插屏广告 视频准备好---->" + duration);
        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(81)
                    .setDuration((int) duration)
            );
        }
    }

    /**
     * The click event is sent before the null checks, so it is reported even without an ad. The
     * holder's start then receives the clicked view's context.
     */
    protected void onAdClick(View view) {
        Logger2.debug("#9 插屏广告 点击---->");
        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(75)
                    .setAdHolder(adInfo)
            );
        }

        if (adInfo == null || context == null) {
            return;
        }
        adInfo.start(view.getContext());
    }

    @Override
    public void onVideoPrepared() {
        // The prepared callback is reported as a cache event: cancel traces followed by type 89.
        onAdCache();
    }

    protected void recordProgress(int progress) {
        if (adInfo != null && context != null) {
            adInfo.adInfo.runProgressTracesSafe(context, progress);
        }
    }

    /**
     * Both the timer and the task are cleared to null so that startCountdown builds fresh ones,
     * because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    protected void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Runs pause traces and then sends type 77. onStop calls it every time the dialog stops.
     */
    protected void onAdClose() {
        Logger2.debug("#9 插屏广告 关闭---->");
        if (adInfo != null && context != null) {
            adInfo.adInfo.runPauseTraces(context);
        }

        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(77)
            );
        }
    }


    /**
     * Sends type 76 with the holder, then calls the holder's show.
     */
    protected void onAdExpose() {
        Logger2.debug("#9 插屏广告 曝光---->");
        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(76)
                    .setAdHolder(adInfo)
            );
        }
        if (adInfo != null && context != null) {
            adInfo.show(context);
        }

    }

    /**
     * An image ad is on screen once its picture has loaded: it reports its show and exposure, as
     * a video ad does on its first start.
     */
    protected void showAd() {
        onAdShow();
        onAdExpose();
    }

    /**
     * Sends type 74, then runs download traces followed by resume traces.
     */
    protected void onAdShow() {
        Logger2.debug("#9 插屏广告 展示---->");
        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(74)
            );

        }
        if (adInfo != null && context != null) {
            adInfo.adInfo.runDownloadTraces(context);
        }
        if (adInfo != null && context != null) {
            adInfo.adInfo.runResumeTraces(context);
        }
    }

    protected void onAdPlay() {
        Logger2.debug("#9 插屏广告 视频播放---->");
        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(83)
            );
        }
    }

    /**
     * Runs play traces before sending type 84 with the holder.
     */
    protected void onAdComplete() {
        Logger2.debug("#9 插屏广告 视频完成---->");

        if (adInfo != null && context != null) {
            adInfo.adInfo.runPlayTraces(context);
        }

        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(84)
                    .setAdHolder(adInfo)
            );
        }
    }

    /**
     * Sends type 85 carrying SdkError 5003.
     */
    protected void onAdError() {
        Logger2.debug("#9 插屏广告 错误---->");

        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(85)
                    .setAdHolder(adInfo)
                    .setError(new SdkError(5003, "视频素材错误 !"))
            );
        }
    }

    protected void onAdCache() {
        Logger2.debug("#9 插屏广告 视频缓存---->");

        if (adInfo != null && context != null) {
            adInfo.adInfo.runCancelTraces(context);
        }

        if (callback != null) {
            callback.setCallback(new AdEvent()
                    .setType(89)
            );
        }
    }

    /**
     * Bound to the main looper so its label updates run on the UI thread. It holds the dialog
     * weakly so that queued messages do not keep a closed dialog in memory.
     */
    static class ProgressHandler extends Handler {

        WeakReference<SplashAdController> owner;

        public ProgressHandler(SplashAdController owner) {
            super(Looper.getMainLooper());

            this.owner = new WeakReference<SplashAdController>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (owner == null) {
                return;
            }

            final SplashAdController adController = owner.get();
            if (adController == null) {
                return;
            }

            // 857 is sent every second to refresh the download status text
            if (msg.what == 857) {
                if (adController.adInfo == null) {
                    return;
                }
                // Chooses the labels for both buttons from getHeight. Case 4 shows getFloorPrice
                // followed by a percent sign, so 40 becomes "40%". Values 0 and 16 share one
                // label, and any unlisted value uses the default.
                switch (adController.adInfo.getHeight()) {
                    case 16:
                    case 0: {
                        adController.actionText.setText("下载");
                        adController.rewardButton.setText("马上下载");
                    }
                    break;
                    case 4: {
                        adController.actionText.setText(adController.adInfo.getFloorPrice() + "%");
                        adController.rewardButton.setText(adController.adInfo.getFloorPrice() + "%");
                    }
                    break;
                    case 1: {
                        adController.actionText.setText("启动");
                        adController.rewardButton.setText("启动");
                    }
                    break;
                    case 8: {
                        adController.actionText.setText("安装");
                        adController.rewardButton.setText("安装");
                    }
                    break;
                    default: {
                        adController.actionText.setText("浏览");
                        adController.rewardButton.setText("浏览");
                    }
                }
            }
        }
    }

    /**
     * Ads with an interaction type other than 1 get a fixed label and no timer. For type 1, any
     * running timer is cancelled, and a new SplashTimerTask runs at once and then every 1000 ms.
     */
    protected void startCountdown() {
        if (adInfo == null) {
            return;
        }

        if (adInfo.getInteractionType() != 1) {
            actionText.setText("浏览");
            rewardButton.setText("浏览");
            return;
        }

        cancelTimers();

        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new SplashTimerTask(this);
        }


        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onBackPressed() {
        // With no ad, the back key dismisses immediately.
        if (adInfo == null) {
            super.onBackPressed();
            return;
        }

        // In mode 1 or without a video, a playing or buffering player is paused and released, and
        // the dialog is dismissed.
        if ((adInfo != null && adInfo.adData.displayMode == 1) || TextUtils.isEmpty(adInfo.getVideoUrl())) {
            if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying())) {
                videoPlayer.pause();
                pausedForFocus = true;
                videoPlayer.release();
            }
            super.onBackPressed();
            return;
        }

        // For a video ad, the back key does nothing until skipping is enabled.
        if (!skipEnabled) {
            return;
        }

        // The first allowed back press stops the video and swaps to the end card, which hides the
        // close button. A second press then reaches the else branch and dismisses.
        if (closeButton.getVisibility() == View.VISIBLE && skipEnabled) {
            if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying())) {
                videoPlayer.pause();
                pausedForFocus = true;
                videoPlayer.release();
            }
            rewardLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.qc_i_closed) {
            // Unlike the back key, the close button pauses and releases the player only while it
            // is playing, not while it is buffering.
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                videoPlayer.pause();
                pausedForFocus = true;
                videoPlayer.release();
            }
            // Mode 1, image-only ads and a missing ad all dismiss; a video ad switches to the end
            // card instead.
            if (adInfo == null || adInfo.adData.displayMode == 1 || TextUtils.isEmpty(adInfo.getVideoUrl())) {
                dismiss();
            } else {
                rewardLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            }

        } else if (id == R.id.qc_rd_c_c) {
            dismiss();
        } else if (id == R.id.qc_rd_c_btn || id == R.id.qc_i_bottom || id == R.id.qc_i_tv_btn) {
            onAdClick(view);
        } else if (id == R.id.qc_i_mute_btn) {
            if (videoPlayer != null) {
                // The player is muted to the inverse of the current selection before the selection
                // flips, which keeps the icon and the audio in step.
                videoPlayer.setMute(!muteButton.isSelected());
            }
            muteButton.setSelected(!muteButton.isSelected());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature request has to come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setFullscreen();

        setContentView(R.layout.lx_i_c);
        firstShow = true;
        Window win = getWindow();
        win.setBackgroundDrawableResource(android.R.color.black);

        WindowManager.LayoutParams winParams = win.getAttributes();

        // A value of -1 is MATCH_PARENT, so every mode except 1 fills the screen.
        int width = -1;
        int height = -1;
        if (adInfo != null && adInfo.adData.displayMode == 1) {
            DisplayMetrics metric = new DisplayMetrics();
            win.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // The width is the shorter screen side minus 32 dp on each side. With a 1080 px side
            // and 32 dp equal to 96 px, the width is 888. A portrait image gives a height of
            // 888*16/9 = 1578, and a landscape image gives 888*9/16 = 499.
            width = Math.min(metric.widthPixels, metric.heightPixels) - AndroidUtils.dp2px(context, 32) * 2;
            winParams.width = width;
            height = adInfo.getImageWidth() < adInfo.getImageHeight() ? (winParams.width * 16 / 9) : (winParams.width * 9 / 16);
        }
        winParams.width = width;
        winParams.height = height;
        win.setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        initViews();
        setupVideo();
        // Only video ads outside mode 1 get the countdown and the progress handler.
        if (adInfo == null || adInfo.adData.displayMode == 1 || TextUtils.isEmpty(adInfo.getVideoUrl())) {

        } else {
            startCountdown();

            progressHandler = new ProgressHandler(this);
        }
    }

    @Override
    protected void onStop() {
        // Reports the close, stops the timers and queued messages, and releases the player.
        // pausedForFocus is set so that later focus changes cannot restart playback, and then the
        // ad holder is released and cleared.
        super.onStop();
        active = false;
        onAdClose();
        cancelTimers();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (videoPlayer != null) {
            pausedForFocus = true;
            videoPlayer.release();
        }

        if (adInfo != null) {
            adInfo.release();
            adInfo = null;
        }
    }

    @Override
    public void onVideoClick(View v) {
        // Before skipping is enabled, clicks on creative types 7 and 8 are ignored. In mode 1, an
        // initialized player is released after the click.
        if (!skipEnabled) {
            if (adInfo.getCreativeType() == 7 || adInfo.getCreativeType() == 8) {
                return;
            }
        }
        onAdClick(v);
        if (videoPlayer != null && videoPlayer.isInitialized() && adInfo.adData.displayMode == 1) {
            videoPlayer.release();
        }

    }

    @Override
    public void onVideoComplete() {
        // Outside mode 1, the end of the video replaces the close and top bars with the end card
        // before completion is reported.
        if (adInfo.adData.displayMode != 1) {
            rewardLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }
        onAdComplete();
    }

    @Override
    public void onVideoPause() {
        Logger2.debug("#9 插屏广告 视频暂停---->");
        if (callback != null) {
            callback.setCallback(new AdEvent().setType(82));
        }
    }

    @Override
    public void onVideoResume() {
        onAdPlay();
    }

    @Override
    public void onVideoStart() {
        if (videoPlayer == null) return;
        // Show and exposure are reported on the first start only; every start reports the duration
        // and a play event.
        if (firstShow) {
            onAdShow();
            onAdExpose();

            firstShow = false;
        }
        onVideoPrepared(videoPlayer.getDuration());
        onAdPlay();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Once the player has been released, focus changes leave playback alone.
        if (pausedForFocus) {
            return;
        }

        if (hasFocus) {
            // Regaining focus resumes a paused player, and in mode 1 it also starts an idle
            // player. Losing focus pauses a player that is playing or buffering.
            if (videoPlayer != null && videoPlayer.isPaused()) {
                videoPlayer.restart();
            }

            if (adInfo != null && adInfo.adData.displayMode == 1 && videoPlayer != null && videoPlayer.isIdle()) {
                videoPlayer.start();
            }

        } else {

            if (videoPlayer != null && (videoPlayer.isPlaying() || videoPlayer.isBufferingPlaying())) {
                videoPlayer.pause();
            }

        }
    }
}
