/*
 * Abstract video controller overlay that inflates lx_vd_p_ctr and reacts to numeric play-state
 * codes from the player. Each state code changes which of the cover, loading indicator, start
 * button, countdown and mute views are visible, and most codes are also relayed to a
 * VideoPlayerListener. setUrl stores a proxied URI, and setVideoPlayer passes that URI to the
 * player's setUp, so the URL has to be set before the player is attached. While the progress timer
 * runs, updateProgress moves the seek bar in percent, updates the countdown bar and reports
 * progress. The mute state is kept in this object and reapplied whenever a player is attached.
 */
package com.lenovo.sdk.ads.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lenovo.sdk.R;
import com.lenovo.sdk.il.LXImageView;
import com.lenovo.sdk.mdi.c.IMediaController;
import com.lenovo.sdk.mdi.p.VideoPlayerControl;
import com.lenovo.sdk.mdi.v.LXPlayProgressBar;
import com.lenovo.sdk.ads.ImageCacheHolder;
import com.lenovo.sdk.ads.Logger2;
import com.lenovo.sdk.ads.VideoPlayerListener;

import java.util.Map;

public abstract class LXMediaController extends IMediaController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = LXMediaController.class.getSimpleName();

    private Context context;

    private LXImageView coverImage;

    private LinearLayout loadingLayout;

    private TextView loadingText;

    private ImageView centerStartButton;

    private RelativeLayout topBar;

    private LinearLayout bottomBar;

    private SeekBar seekBar;

    private TextView topRightText;

    private ImageView muteButton;

    private LXPlayProgressBar countDownBar;

    // 播放器是否是静音
    private boolean muted = false;

    /**
     * Set by setUrl and read only in setVideoPlayer; it stays null if setUrl was never called or
     * was given an empty URL.
     */
    private Uri videoUri;
    private Map<String, String> headers;

    private VideoPlayerListener videoListener;


    public LXMediaController(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    protected void updateProgress() {
        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();
        int bufferPercentage = mediaPlayer.getBufferPercentage();
        // The seek bar is treated as a 0–100 scale here and in onStopTrackingTouch, so the buffer
        // percentage is used as the secondary progress without conversion.
        seekBar.setSecondaryProgress(bufferPercentage);
        // Position 15000 with duration 60000 gives 25. With a duration of 0 the float division
        // gives NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) (position * 100f / duration);
        seekBar.setProgress(progress);

        //倒计时
        countDownBar.setPositionAndDuration(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
        countDownBar.setVisibility(VISIBLE);
        // callback
        notifyProgress(progress, position, duration);

        // Only a partial buffer from 0 to 99 is passed on, and it goes to the listener's
        // onVideoError; at 100 or a negative value nothing is sent.
        if (bufferPercentage >= 0 && bufferPercentage < 100) {
            setBufferProgressListener(bufferPercentage);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {

        switch (playState) {
            // Code -1 stops the timer, and notifyError reports it through the listener's
            // onVideoReady, which LXMediaView turns into error 5003.
            case -1: {
                cancelProgressTimer();
                notifyError();
            }
            break;
            case 1: {
                coverImage.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                centerStartButton.setVisibility(View.GONE);
            }
            break;
            // Code 2 starts the timer that drives updateProgress and reports onVideoPrepared.
            case 2:
                startProgressTimer();
                notifyReady();
                break;
            case 3: {
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                notifyStart();
            }
            break;
            case 4: {
                coverImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                notifyPause();
            }
            break;
            // Codes 5 and 6 hide the cover and show the loading indicator without notifying the
            // listener.
            case 5:
            case 6: {
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
            break;
            // Code 7 stops the timer and brings the cover back while hiding the countdown and mute
            // button; the loading indicator is left as it was.
            case 7: {
                cancelProgressTimer();
                coverImage.setVisibility(VISIBLE);
                centerStartButton.setVisibility(GONE);
                countDownBar.setVisibility(GONE);
                muteButton.setVisibility(GONE);
                notifyComplete();
            }
            break;
            case 8: {
                coverImage.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                centerStartButton.setVisibility(GONE);
                notifyResume();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onScreenScaleChanged(int screenScale) {

    }

    @Override
    protected void onProgressUpdate(long maxProgress, int currentProgress) {

    }

    @Override
    protected void hideControls() {

    }

    @Override
    public void reset() {
        // The timer is cancelled first so that a pending updateProgress cannot put the old
        // progress back after the bar is zeroed.
        cancelProgressTimer();
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        centerStartButton.setVisibility(GONE);
        coverImage.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void setImage(int resId) {

    }

    @Override
    public void setImage(String url) {

    }

    @Override
    public LXImageView getCoverView() {
        return coverImage;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lx_vd_p_ctr;
    }

    public ViewGroup getTopContainer() {
        return topBar;
    }

    private void initViews() {

        // The layout is attached to this view, and every field below is looked up in it, so each
        // of these IDs has to exist in lx_vd_p_ctr.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        coverImage = findViewById(R.id.qc_cover_img);
        loadingLayout = findViewById(R.id.qc_ll_loading);
        loadingText = findViewById(R.id.qc_load_text);
        centerStartButton = findViewById(R.id.qc_center_start);
        topBar = findViewById(R.id.qc_top);
        muteButton = findViewById(R.id.qc_mute_btn);
        countDownBar = findViewById(R.id.qc_count_down_time);

        // 底部bar
        bottomBar = findViewById(R.id.qc_bottom);
        seekBar = findViewById(R.id.qc_seek);
        topRightText = (TextView) findViewById(R.id.qc_top_r);
        //目前没有顶部右上角文字提示，先隐藏掉
        topRightText.setVisibility(GONE);

        centerStartButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(this);
        // The controller itself is clickable; in onClick a tap on it is reported as an ad click
        // rather than as a playback control.
        setOnClickListener(this);

        seekBar.setOnTouchListener(new ConsumeTouchListener(this));
    }

    @Override
    public void setMute(boolean isMute) {
        muted = isMute;
        // The button's selected state mirrors the mute flag, and onClick toggles mute by reading
        // that selected state back.
        muteButton.setSelected(isMute);
        if (null != mediaPlayer) {
            mediaPlayer.setMute(isMute);
        }
    }


    @Override
    public void setVideoPlayer(VideoPlayerControl videoPlayer) {
        super.setVideoPlayer(videoPlayer);
        // The URI stored by setUrl is passed here with no headers, which is why setUrl has to come
        // before the player is attached.
        mediaPlayer.setUp(videoUri, null);
        if (null != mediaPlayer) {
            mediaPlayer.setMute(muted);
        } else {
            Logger2.log(TAG, "when you set the mute, VideoPlayer is null !");
        }
    }

    private void setSource(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        this.headers = headers;
    }

    @Override
    public void setUrl(String url) {

        Logger2.log(TAG, "videoUrl： " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The raw URL is replaced by a proxy URL from the shared cache before it is parsed; an
        // empty URL returns early and leaves the previous URI unchanged.
        String newUrl = ImageCacheHolder.getInstance().getCache(context).getProxyUrl(url);
        Logger2.log(TAG, "proxyUrl： " + newUrl);
        setVideoURI(Uri.parse(newUrl));
    }

    private void setVideoURI(Uri uri) {
        setSource(uri, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //开始播放
        if (mediaPlayer.isBufferingPaused() || mediaPlayer.isPaused()) {
            mediaPlayer.restart();
        }
        long duration = mediaPlayer.getDuration();
        // For example, a duration of 60000 with the bar at 40 seeks to 24000.
        int newPosition = (int) (duration * seekBar.getProgress() / 100f);
        mediaPlayer.seekTo(newPosition);
    }

    @Override
    public void onClick(View v) {
        if (v == centerStartButton) {
            // The start button only starts an idle player or restarts a paused one; in any other
            // state the tap does nothing.
            if (mediaPlayer.isIdle()) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPaused()) {
                centerStartButton.setVisibility(GONE);
                mediaPlayer.restart();
            }
        } else if (v == muteButton) {
            // 播放器静音设置
            setMute(!muteButton.isSelected());
        } else if (v == this) {
            // 广告点击事件
            setVClickListener(v);
        }
    }

    private void notifyReady() {
        if (null != videoListener) {
            this.videoListener.onVideoPrepared();
        }
    }

    private void notifyStart() {
        if (null != videoListener) {
            this.videoListener.onVideoStart();
        }
    }

    private void notifyResume() {
        if (null != videoListener) {
            this.videoListener.onVideoResume();
        }
    }

    private void notifyProgress(int progress,long currPosition,long duration) {
        if (null != videoListener) {
            this.videoListener.onVideoProgress(progress,currPosition,duration);
        }
    }

    private void notifyComplete() {
        if (null != videoListener) {
            this.videoListener.onVideoComplete();
        }
    }

    private void notifyPause() {
        if (null != videoListener) {
            this.videoListener.onVideoPause();
        }
    }

    private void setVClickListener(View v) {
        if (null != this.videoListener) {
            this.videoListener.onVideoClick(v);
        }
    }

    /**
     * The error path calls onVideoReady, and the matching listener treats that call as the error
     * signal.
     */
    private void notifyError() {
        if (null != videoListener) {
            videoListener.onVideoReady();
        }
    }

    /**
     * The buffering percentage from updateProgress is delivered through onVideoError.
     */
    private void setBufferProgressListener(int progress) {
        if (null != videoListener) {
            videoListener.onVideoError(progress);
        }
    }

    @Override
    public void setOnQcVideoListener(VideoPlayerListener listener) {
        // A reference is kept here as well, because every notify method reads this field.
        super.setOnQcVideoListener(listener);
        this.videoListener = listener;
    }

}
