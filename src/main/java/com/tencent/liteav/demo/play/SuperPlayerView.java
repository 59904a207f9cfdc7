package com.tencent.liteav.demo.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aldano.library.util.AliPlayUtils;
import com.aldano.library.util.AliyunVideoPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.controller.TCVodControllerFloat;
import com.tencent.liteav.demo.play.controller.TCVodControllerLarge;
import com.tencent.liteav.demo.play.controller.TCVodControllerSmall;
import com.tencent.liteav.demo.play.view.MyDanMuView;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.R;

/**
 * The video player: plays a SuperPlayerModel through the Tencent player (or the Aliyun one when
 * the model asks for it) and switches between the small window (play mode 1) with its control
 * layer, full screen (2) and a floating window over other apps (3). Player events go on to the
 * screen that holds it (SuperPlayEvt) and to the hooks its subclass overrides.
 */
public class SuperPlayerView extends RelativeLayout implements ITXVodPlayListener, TCVodControllerBase.VodController {
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;
    /** Told to SuperPlayEvt when the player has gone to full screen, and back to the window. */
    public static final int EVT_FULLSCREEN = 2807;
    public static final int EVT_WINDOW = 2808;

    public int playMode = PLAYMODE_WINDOW;
    /** The address now playing. */
    public String videoURL;
    public SuperPlayerModel mCurrentSuperPlayerModel;
    protected SuperPlayerModel superPlayerModel;
    protected TXVodPlayer mVodPlayer;
    protected AliPlayUtils aliPlayUtils;
    protected boolean isStartAliPlay;
    protected TXCloudVideoView mTXCloudVideoView;
    protected TextureView mAliVideoView;
    protected TCVodControllerSmall mVodControllerSmall;
    protected TCVodControllerLarge mVodControllerLarge;
    protected TCVodControllerFloat mVodControllerFloat;
    protected MyDanMuView myDanMuView;
    private SuperPlayEvt mSuperPlayEvt;
    private boolean isPlaying;
    /** Where to go once a new address of the same video has begun (a definition change). */
    private int mSeekOnBegin;

    public SuperPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public int getLayoutId() {
        return R.layout.layout_mytencent_play;
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.cloud_video_view);
        mAliVideoView = (TextureView) findViewById(R.id.ali_video_view);
        mVodControllerSmall = (TCVodControllerSmall) findViewById(R.id.controller_small);
        mVodControllerLarge = (TCVodControllerLarge) findViewById(R.id.controller_large);
        mVodControllerFloat = (TCVodControllerFloat) findViewById(R.id.controller_float);
        myDanMuView = (MyDanMuView) findViewById(R.id.danmaku_view);
        mVodControllerSmall.setVodController(this);
        mVodControllerLarge.setVodController(this);
        mVodControllerFloat.setVodController(this);
        mVodControllerLarge.setVisibility(GONE);
        mVodControllerFloat.setVisibility(GONE);
    }

    /** Makes the players (at the first play, and again after release). */
    protected void initVod() {
        mVodPlayer = new TXVodPlayer(getContext());
        mVodPlayer.setPlayerView(playMode == PLAYMODE_FLOAT ? mVodControllerFloat.getFloatVideoView() : mTXCloudVideoView);
        mVodPlayer.setVodListener(this);
        aliPlayUtils = new AliPlayUtils(getContext(), mAliVideoView);
        aliPlayUtils.setPlayerListener(aliPlayerListener);
    }

    public void setSuperPlayEvt(SuperPlayEvt superPlayEvt) {
        mSuperPlayEvt = superPlayEvt;
    }

    public void playWithMode(SuperPlayerModel superPlayerModel) {
        playWithMode(superPlayerModel, true);
    }

    /**
     * Plays the model; isNewVideo is false for the next segment of the video already playing,
     * which keeps its progress on the controls.
     */
    public void playWithMode(SuperPlayerModel superPlayerModel, boolean isNewVideo) {
        resetPlayer();
        this.superPlayerModel = superPlayerModel;
        mCurrentSuperPlayerModel = superPlayerModel;
        videoURL = superPlayerModel.videoURL;
        mVodControllerSmall.updateTitle(superPlayerModel.title);
        mVodControllerLarge.updateTitle(superPlayerModel.title);
        if (isNewVideo) {
            TCVideoQulity quality = new TCVideoQulity();
            quality.title = superPlayerModel.definition;
            mVodControllerLarge.setDefaultVideoQuality(quality);
            mVodControllerSmall.updateVideoProgress(0, 0);
            mVodControllerLarge.updateVideoProgress(0, 0);
        }
        startPlay(videoURL);
    }

    private void startPlay(String url) {
        if (mVodPlayer == null || aliPlayUtils == null) {
            initVod();
        }
        if (superPlayerModel != null && superPlayerModel.isAliPlay == 1) {
            isStartAliPlay = true;
            mTXCloudVideoView.setVisibility(GONE);
            mAliVideoView.setVisibility(VISIBLE);
            aliPlayUtils.playUrl(url, superPlayerModel.mHeader);
            aliPlayUtils.setSpeed((float) superPlayerModel.speed);
            return;
        }
        isStartAliPlay = false;
        mAliVideoView.setVisibility(GONE);
        mTXCloudVideoView.setVisibility(VISIBLE);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setProgressInterval(1000);
        if (superPlayerModel != null) {
            config.setHeaders(superPlayerModel.mHeader);
        }
        mVodPlayer.setConfig(config);
        if (superPlayerModel != null) {
            mVodPlayer.setRate((float) superPlayerModel.speed);
        }
        mVodPlayer.startPlay(url);
    }

    /** The Aliyun player's events as the Tencent player's codes. */
    private final AliyunVideoPlayer.PlayerListener aliPlayerListener = new AliyunVideoPlayer.PlayerListener() {
        @Override
        public void onstart() {
            onPlayEvent(null, 2004, new Bundle());
        }

        @Override
        public void end() {
            onPlayEvent(null, 2006, new Bundle());
        }

        @Override
        public void onInfo(InfoBean infoBean, long total) {
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                Bundle param = new Bundle();
                param.putInt("EVT_PLAY_PROGRESS_MS", (int) infoBean.getExtraValue());
                param.putInt("EVT_PLAY_DURATION_MS", (int) total);
                onPlayEvent(null, 2005, param);
            }
        }

        @Override
        public void onload(int load) {
        }

        @Override
        public void error(int errorId, String msg) {
            Bundle param = new Bundle();
            param.putString("EVT_MSG", msg);
            onPlayEvent(null, -2301, param);
        }

        @Override
        public void onloadingStart() {
            onPlayEvent(null, 2007, new Bundle());
        }

        @Override
        public void onloadingEnd() {
            onPlayEvent(null, 2014, new Bundle());
        }

        @Override
        public void onpuse() {
        }
    };

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case 2004:
                isPlaying = true;
                mVodControllerSmall.updatePlayState(true);
                mVodControllerLarge.updatePlayState(true);
                mVodControllerFloat.updatePlayState(true);
                if (mSeekOnBegin > 0) {
                    seekTo(mSeekOnBegin);
                    mSeekOnBegin = 0;
                }
                break;
            case 2005:
                long current = param.getInt("EVT_PLAY_PROGRESS_MS") / 1000;
                long duration = param.getInt("EVT_PLAY_DURATION_MS") / 1000;
                mVodControllerSmall.updateVideoProgress(current, duration);
                mVodControllerLarge.updateVideoProgress(current, duration);
                break;
            case 2006:
                isPlaying = false;
                // both show the end; the full-screen one's end logic (the next episode, the end panel) holds in either mode
                mVodControllerSmall.updateReplay(true);
                mVodControllerLarge.updateReplay(true);
                break;
            case -2301:
                isPlaying = false;
                mVodControllerSmall.updatePlayState(false);
                mVodControllerLarge.updatePlayState(false);
                break;
        }
        setMyTCVodControllerLarge(event);
        tCVodControllerBaseCallBack(event);
        if (mSuperPlayEvt != null) {
            mSuperPlayEvt.playChangger(event);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle param) {
    }

    /** Each player event, for the controls' play state. */
    protected void setMyTCVodControllerLarge(int state) {
    }

    /** Each player event, for the loading and error views. */
    protected void tCVodControllerBaseCallBack(int state) {
    }

    /** The user asked to go to a position (seconds); it is played from there. */
    public void mMyCalculateSeek(int time) {
        seekTo(time);
    }

    /**
     * A definition was chosen: isResolve when it has no address and the screen has to find one;
     * else its address plays on from where the video is.
     */
    protected void mMyQualitySelect(TCVideoQulity videoQulity, boolean isResolve) {
        if (mCurrentSuperPlayerModel != null) {
            mCurrentSuperPlayerModel.definition = videoQulity.title;
        }
        mVodControllerLarge.setDefaultVideoQuality(videoQulity);
        if (!isResolve) {
            mSeekOnBegin = getProgress();
            videoURL = videoQulity.url;
            startPlay(videoURL);
        }
    }

    /** The user paused the video. */
    protected void onPauseLet() {
    }

    @Override
    public void onQualitySelect(TCVideoQulity quality) {
        mMyQualitySelect(quality, TextUtils.isEmpty(quality.url));
    }

    @Override
    public void onRequestPlayMode(int requestPlayMode) {
        if (requestPlayMode == PLAYMODE_FLOAT) {
            if (playMode == PLAYMODE_FLOAT) {
                removeMiniView();
                setPlayMode(PLAYMODE_WINDOW);
            } else {
                showMiniView();
            }
            return;
        }
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (requestPlayMode == PLAYMODE_FULLSCREEN && playMode != PLAYMODE_FULLSCREEN) {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            setPlayMode(PLAYMODE_FULLSCREEN);
            if (mSuperPlayEvt != null) {
                mSuperPlayEvt.playChangger(EVT_FULLSCREEN);
            }
        } else if (requestPlayMode == PLAYMODE_WINDOW && playMode == PLAYMODE_FULLSCREEN) {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setPlayMode(PLAYMODE_WINDOW);
            if (mSuperPlayEvt != null) {
                mSuperPlayEvt.playChangger(EVT_WINDOW);
            }
        }
    }

    private void setPlayMode(int mode) {
        playMode = mode;
        mVodControllerSmall.setVisibility(mode == PLAYMODE_WINDOW ? VISIBLE : GONE);
        mVodControllerLarge.setVisibility(mode == PLAYMODE_FULLSCREEN ? VISIBLE : GONE);
        mVodControllerSmall.hide();
        mVodControllerLarge.hide();
    }

    /** Full screen goes back to the small window. */
    @Override
    public void onBackPress(int playMode) {
        if (playMode == PLAYMODE_FULLSCREEN) {
            onRequestPlayMode(PLAYMODE_WINDOW);
        }
    }

    /** The video plays on in a window over other apps, moved there from this view. */
    private void showMiniView() {
        ((ViewGroup) mVodControllerFloat.getParent()).removeView(mVodControllerFloat);
        mVodControllerFloat.setVisibility(VISIBLE);
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        getWindowManager().addView(mVodControllerFloat, params);
        mVodControllerFloat.showDissMIssView(false);
        playMode = PLAYMODE_FLOAT;
        if (mVodPlayer != null) {
            mVodPlayer.setPlayerView(mVodControllerFloat.getFloatVideoView());
        }
    }

    /** Takes the floating window down; the video goes back into this view. */
    public void removeMiniView() {
        if (mVodControllerFloat.getParent() != null && mVodControllerFloat.getLayoutParams() instanceof WindowManager.LayoutParams) {
            getWindowManager().removeViewImmediate(mVodControllerFloat);
            mVodControllerFloat.setVisibility(GONE);
            addView(mVodControllerFloat);
        }
        if (mVodPlayer != null) {
            mVodPlayer.setPlayerView(mTXCloudVideoView);
        }
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public int getPlayMode() {
        return playMode;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /** Seconds played. */
    public int getProgress() {
        return (int) TCVodControllerBase.mCurrent;
    }

    @Override
    public void seekTo(int position) {
        if (isStartAliPlay) {
            aliPlayUtils.seekTo(position * 1000);
        } else if (mVodPlayer != null) {
            mVodPlayer.seek(position);
        }
    }

    @Override
    public void resume() {
        onResume();
    }

    @Override
    public void pause() {
        onPause();
        onPauseLet();
    }

    public void onResume() {
        if (isStartAliPlay) {
            aliPlayUtils.start();
        } else if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
        if (isStartAliPlay || mVodPlayer != null && mVodPlayer.isPlaying()) {
            isPlaying = true;
            mVodControllerSmall.updatePlayState(true);
            mVodControllerLarge.updatePlayState(true);
            mVodControllerFloat.updatePlayState(true);
        }
    }

    public void onPause() {
        onPause(false);
    }

    /** Pauses; isStop also stops loading the stream. */
    public void onPause(boolean isStop) {
        if (isStartAliPlay) {
            if (isStop) {
                aliPlayUtils.stop();
            } else {
                aliPlayUtils.pause();
            }
        } else if (mVodPlayer != null) {
            if (isStop) {
                mVodPlayer.stopPlay(false);
            } else {
                mVodPlayer.pause();
            }
        }
        isPlaying = false;
        mVodControllerSmall.updatePlayState(false);
        mVodControllerLarge.updatePlayState(false);
        mVodControllerFloat.updatePlayState(false);
    }

    /** Stops what plays; the view can play again. */
    public void resetPlayer() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        if (aliPlayUtils != null) {
            aliPlayUtils.stop();
        }
        isPlaying = false;
        mSeekOnBegin = 0;
    }

    /**
     * Lets the players go; the next play makes new ones. The Tencent player stays, stopped and
     * telling no one, for the calls that come before that play (a snapshot, a rate).
     */
    public void release() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
            mVodPlayer.setVodListener(null);
        }
        if (aliPlayUtils != null) {
            aliPlayUtils.release();
            aliPlayUtils = null;
        }
        isStartAliPlay = false;
        isPlaying = false;
    }

    /** The player's events: TXVodPlayer's codes, and EVT_FULLSCREEN / EVT_WINDOW. */
    public interface SuperPlayEvt {
        void playChangger(int code);
    }
}
