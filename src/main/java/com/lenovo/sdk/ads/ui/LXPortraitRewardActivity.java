/*
 * Plays a portrait rewarded video ad and turns player callbacks into ad events and tracking calls.
 * bindAd must supply the AdHolder and AdListener2 before onCreate runs, because onCreate reads
 * adData to fill the views, start the player and choose button labels; without it only the close
 * button shows. During playback onVideoProgress unlocks the reward at second 5 and allows closing
 * at the ad's skipTime. onVideoComplete swaps in the end card, and onBackPressed lets the user
 * leave only once both rewardUnlocked and closeAllowed are true.
 */
package com.lenovo.sdk.ads.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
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

public class LXPortraitRewardActivity extends Activity implements VideoPlayerListener {

    /**
     * Null until bindAd and nulled again in onDestroy, after which methods that check it skip
     * their ad work.
     */
    AdHolder adData;
    /**
     * Receives the ad events this screen posts; each post is skipped while it is null.
     */
    public AdListener2 eventReporter;

    /**
     * 进度定时器
     */
    private Timer timer;
    /**
     * Both are dropped after cancel because a cancelled Timer or TimerTask cannot be scheduled
     * again.
     */
    private TimerTask timerTask;
    /**
     * Created last in onCreate; it handles message 857 on the main thread to refresh the button
     * labels.
     */
    StatusHandler statusHandler;

    private LXMediaPlayer mediaPlayer;
    private LXSimpleController controller;
    private ImageView closeButton;
    private RelativeLayout bottomBar;
    private LXImageView bottomIcon;
    private LXImageView bottomMark;
    private TextView bottomTitle;
    private TextView bottomDesc;
    private TextView bottomButton;

    private RelativeLayout cardLayout;
    private ImageView cardCloseButton;
    private TextView cardName;
    private TextView cardDesc;
    private TextView cardButton;
    private RatingBar ratingBar;
    private LXImageView cardIcon;
    /**
     * Set in onCreate so that onVideoStart reports show and exposure only once per activity
     * instance, even if playback restarts.
     */
    private boolean firstStart = false;
    /**
     * Gates onBackPressed together with closeAllowed; second 5 sets only this one, so back stays
     * blocked until skipTime, the end card or completion also sets closeAllowed.
     */
    private boolean rewardUnlocked = false;
    private boolean closeAllowed = false;
    /**
     * Limits the bottom bar animation to one run, since several progress callbacks can fall within
     * second 5.
     */
    private boolean bottomBarShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lx_reward);
        firstStart = true;
        // Order matters: initViews looks up the views that startVideo and bindClickListeners then
        // use.
        initViews();
        startVideo();
        bindClickListeners();
        startStatusTimer();
        statusHandler = new StatusHandler(this);
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(new RewardCloseClickListener(this));
        bottomBar.setOnClickListener(new ActionClickListener(this));
        cardCloseButton.setOnClickListener(new DismissClickListener(this));
        cardButton.setOnClickListener(new ContentClickListener(this));
        cardLayout.setOnClickListener(new CoverClickListener(this));
    }

    @Override
    public void onVideoReady() {
        // LXMediaController reports a play error (state -1) here; onVideoError carries the buffer
        // progress.
        onAdError();
    }

    private void startVideo() {
        if (adData == null) {
            return;
        }
        String videoUrl = adData.getVideoUrl();
        controller = new LXSimpleController(this);
        controller.setUrl(videoUrl);
        controller.getCoverView().setImageUrl(adData.getImageUrl());

        // Registers this activity as the controller's VideoPlayerListener before the controller is
        // attached to the player and started.
        controller.setOnQcVideoListener(this);
        mediaPlayer.setController(controller);
        mediaPlayer.start();
    }

    private void initViews() {
        mediaPlayer = findViewById(R.id.qc_rd_v);
        closeButton = findViewById(R.id.qc_rd_closed);
        bottomBar = findViewById(R.id.qc_b_rl);
        bottomIcon = findViewById(R.id.qc_b_icon);
        bottomMark = findViewById(R.id.qc_b_mark);
        bottomTitle = findViewById(R.id.qc_b_tv_title);
        bottomDesc = findViewById(R.id.qc_b_tv_desc);
        bottomButton = findViewById(R.id.qc_b_tv_btn);

        cardLayout = findViewById(R.id.qc_rd_c);
        cardCloseButton = findViewById(R.id.qc_rd_c_c);
        cardName = findViewById(R.id.qc_rd_c_n);
        cardDesc = findViewById(R.id.qc_rd_c_d);
        cardButton = findViewById(R.id.qc_rd_c_btn);
        ratingBar = findViewById(R.id.qc_rd_c_rat);
        cardIcon = findViewById(R.id.qc_rd_c_ic);
        // The card button pulses even when no ad is bound.
        AndroidUtils.startPulseAnimation(cardButton);
        // Without ad data only the close button is offered, so the user can still leave the
        // screen.
        if (adData == null) {
            closeButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            return;
        }
        PreloadManager.getInstance(this).preload(adData.getVideoUrl());
        bottomTitle.setText(adData.getTitle());
        bottomDesc.setText(adData.getDescription());

        cardName.setText(adData.adInfo.appName);
        cardDesc.setText(adData.getDescription());
        // The app icon is preferred and the ad image is the fallback; with neither, both icons
        // keep the visibility set in the layout.
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            cardIcon.display(adData.getIconUrl(), ImageConfig.ImageSource.NET, ImageConfig.ImageShape.ROUND_CORNER);
            bottomIcon.display(adData.getIconUrl(), ImageConfig.ImageSource.NET, ImageConfig.ImageShape.ROUND_CORNER);
            bottomIcon.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(adData.getImageUrl())) {
            cardIcon.display(adData.getImageUrl(), ImageConfig.ImageSource.NET, ImageConfig.ImageShape.ROUND_CORNER);
            bottomIcon.display(adData.getImageUrl(), ImageConfig.ImageSource.NET, ImageConfig.ImageShape.ROUND_CORNER);
            bottomIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(adData.getMarkUrl())) {
            bottomMark.setImageUrl(adData.getMarkUrl());
            bottomMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoComplete() {
        // The end card replaces the bottom bar and close button, and the reward event is posted
        // before the completion event. rewardUnlocked is not set here, so back works afterwards
        // only if progress had already set it.
        cardLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        onRewardGet();
        onAdComplete();
        closeAllowed = true;
    }

    @Override
    public void onVideoError(int errorCode) {

    }

    @Override
    public void onVideoStart() {
        if (firstStart && mediaPlayer != null) {
            onAdShow();
            onAdExposed();
            firstStart = false;
        }
    }

    @Override
    public void onVideoPrepared() {
        // Player preparation is reported as the cache event through onAdCache.
        onAdCache();
    }

    @Override
    public void onVideoProgress(int percent, long pos, long duration) {
        if (bottomBar == null || adData == null || adData.adData == null) {
            return;
        }
        // Milliseconds are truncated to whole seconds: pos 5999 gives 5, so every callback within
        // that second matches position 5.
        int position = (int) (pos / 1000);
        if (position == 5) {
            rewardUnlocked = true;
        }
        int skipTime = adData.adData.skipTime;
        // A skipTime of 0 disables the early close. With skipTime 15, callbacks from 15000 to
        // 15999 ms show the close button and set both flags.
        if (skipTime != 0 && skipTime == position) {
            closeButton.setVisibility(View.VISIBLE);
            rewardUnlocked = true;
            closeAllowed = true;
        }
        reportProgress(percent);
        if (position == 5 && !bottomBarShown) {
            bottomBarShown = true;
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.setAlpha(0f);
            bottomBar.setTranslationY(bottomBar.getHeight());
            // Slides the bar up into its place from its own height below while fading it in.
            // setListener(null) drops any listener left on this view's animator.
            bottomBar.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setListener(null);
            AndroidUtils.startPulseAnimation(bottomButton);
        }
    }

    /**
     * Posts type 75 with the holder, then calls AdHolder.start with the clicked view's Context.
     */
    protected void onAdClick(View view) {
        Logger2.debug("#9 激励广告 点击---->");
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(75).setAdHolder(adData));
        }
        if (adData != null) {
            adData.start(view.getContext());
        }
    }

    public void bindAd(AdHolder adHolder, AdListener2 adListener) {
        adData = adHolder;
        eventReporter = adListener;
    }

    protected void reportProgress(int percent) {
        Logger2.debug("#9 激励广告 视频进度---->" + percent);
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runProgressTracesSafe(this, percent);
        }
    }

    protected void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * After the close event it calls onDestroy directly to release the player, timer and ad data;
     * this method never calls finish.
     */
    protected void onAdClose() {
        Logger2.debug("#9 激励广告 关闭---->");
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runPauseTraces(this);
        }
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(77));
        }
        onDestroy();
    }

    /**
     * Posts exposure as type 76 with the holder, then calls AdHolder.show with this activity.
     */
    protected void onAdExposed() {
        Logger2.debug("#9 激励广告 曝光---->");
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(76).setAdHolder(adData));
        }
        if (adData != null) {
            adData.show(this);
        }
    }

    protected void onAdShow() {
        Logger2.debug("#9 激励广告 展示---->");
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(74));
        }
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runDownloadTraces(this);
        }
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runResumeTraces(this);
        }
    }

    protected void onAdComplete() {
        Logger2.debug("#9 激励广告 视频完成---->");
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runPlayTraces(this);
        }
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(84).setAdHolder(adData));
        }
    }

    protected void onAdError() {
        Logger2.debug("#9 激励广告 错误---->");
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(73).setAdHolder(adData).setError(new SdkError(
                    5003,
                    "视频素材错误 !")));
        }
    }

    protected void onRewardGet() {
        Logger2.debug("#9 激励广告 获取激励---->");
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runInstallTraces(this);
        }
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(79));
        }
    }

    protected void onAdCache() {
        Logger2.debug("#9 激励广告 视频缓存---->");
        if (adData != null && adData.adInfo != null) {
            adData.adInfo.runCancelTraces(this);
        }
        if (eventReporter != null) {
            eventReporter.setCallback(new AdEvent().setType(89));
        }
    }

    protected void startStatusTimer() {
        // Only interaction type 1 gets the periodic status timer; other types get fixed labels and
        // no timer.
        if (adData == null) {
            return;
        }
        if (adData.getInteractionType() != 1) {
            bottomButton.setText("打开");
            cardButton.setText("点击打开");
            return;
        }
        // Any previous timer is cancelled first, so repeated calls leave one timer; the task runs
        // at once and then every 1000 ms.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new ProgressTimerTask(this);
        }
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        cancelTimer();
        if (statusHandler != null) {
            statusHandler.removeCallbacksAndMessages(null);
        }
        // Releasing and nulling adData makes later callbacks and StatusHandler messages skip their
        // ad work.
        if (adData != null) {
            adData.release();
            adData = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on resume only while the end card is hidden, so a finished video is
        // not replayed.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()
                && cardLayout.getVisibility() != View.VISIBLE) {
            mediaPlayer.restart();
        }
    }

    final void showEndCard() {
        // The player is paused and released only while it is playing; in every case the end card
        // is shown and both flags are set, so back can leave.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.release();
            if (controller != null) {
                controller.getTopContainer().setVisibility(View.GONE);
            }
        }
        cardLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        rewardUnlocked = true;
        closeAllowed = true;
    }

    /**
     * Bound to the main Looper, so label updates run on the UI thread whatever thread sends the
     * message; the weak reference lets a destroyed activity be collected while messages are
     * pending.
     */
    static class StatusHandler extends Handler {
        WeakReference<LXPortraitRewardActivity> activityRef;

        public StatusHandler(LXPortraitRewardActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            final LXPortraitRewardActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 857:
                    if (activity.adData == null) {
                        return;
                    }
                    // The value of getHeight selects the labels: 1, 4, 8, and 0 or 16 each have
                    // their own pair, and any other value leaves both buttons unchanged.
                    int status = activity.adData.getHeight();
                    switch (status) {
                        case 1:
                            activity.bottomButton.setText("启动");
                            activity.cardButton.setText("启动");
                            break;
                        case 4:
                            // Appends a percent sign to getFloorPrice, so 42 is shown as "42%".
                            activity.bottomButton.setText(activity.adData.getFloorPrice() + "%");
                            activity.cardButton.setText(activity.adData.getFloorPrice() + "%");
                            break;
                        case 8:
                            activity.bottomButton.setText("安装");
                            activity.cardButton.setText("安装");
                            break;
                        case 0:
                        case 16:
                            activity.bottomButton.setText("下载");
                            activity.cardButton.setText("马上下载");
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onVideoClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until both flags are true, which happens at skipTime, on the end card,
        // or on completion after second 5.
        if (rewardUnlocked && closeAllowed) {
            super.onBackPressed();
        }
    }
}
