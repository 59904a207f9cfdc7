/*
 * Implements an embeddable Android video view that drives a pluggable MediaInterface through a
 * playback state machine. Callers run setUp and then startVideo, which builds the player by
 * reflection, adds a SurfaceView or TextureView wired to it, takes audio focus and keeps the
 * screen on. The callbacks onPrepared, onInfo, onSeekCompleted, onAutoCompletion and onError then
 * move the state field and notify the optional VideoInnerInterface listener. A static weak
 * reference holds one current video, and making another current resets the previous one. Progress
 * is polled every 300 ms by a Timer whose ticks are posted to the view's Handler, positions are
 * saved and restored through VideoUtils, and the view can move itself into the window's decor view
 * for fullscreen and back.
 */
package com.zaltelio.utils.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.video.surface.UBiXSurfaceView;
import com.zaltelio.utils.video.texture.UBiXTextureView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract and registered as its own click and touch listener, but no onClick or onTouch body
 * appears here, so a concrete subclass must supply them.
 */
public abstract class UBiXVideoAbstract extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public static final int SCREEN_FULLSCREEN = 1; //全屏
    public static final int SCREEN_WINDOW_FULLSCREEN = 2; //独立播放页全屏
    public static final int SCREEN_NORMAL = 0; //普通嵌入小窗口
    public static final int SCREEN_WINDOW_LIST = 3;//原生列表中的小窗体

    /**
     * The STATE_* values, plus STATE_IDLE, are what setState, the on* hooks, the progress task and
     * the audio-focus listener compare state against.
     */
    public static final int STATE_WAIT = 0; //未开始播放

    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARING_CHANGING_URL = 2;
    public static final int STATE_PREPARED = 3;

    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;

    public static final int STATE_AUTO_COMPLETE = 6; //自动播放结束
    public static final int STATE_ERROR = 7; //播放错误
    public static final int STATE_SKIP = 8;

    public static final int STATE_IDLE = -1; //空闲状态
    public static int ON_PLAY_PAUSE_TMP_STATE;

    /**
     * displayViewType is compared against these in startVideo and restartVideo: 0 adds a
     * UBiXSurfaceView, and any other value adds a UBiXTextureView.
     */
    public static final int DISPLAY_WITH_SURFACE_VIEW = 0;
    public static final int DISPLAY_WITH_TEXTURE_VIEW = 1;
    /**
     * Static, so setVideoImageDisplayType on any instance changes it for every instance.
     */
    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;

    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP = 2;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ORIGINAL = 3;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_AUTO_SCALE = 4;
    public static boolean TOOL_BAR_EXIST = true;
    /**
     * Orientations requested on entering fullscreen and on returning to the normal screen.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public float ux;
    public float uy;
    public float dx;
    public float dy;
    /**
     * Stack of the parents this view was detached from by gotoScreenFullscreen; gotoScreenNormal
     * reattaches to the last one and pops it, so each return needs an earlier matching fullscreen
     * call.
     */
    public LinkedList<ViewGroup> CONTAINER_LIST = new LinkedList<>();
    /**
     * Set in startVideo and restartVideo and used by onAutoCompletion to abandon focus; the other
     * release paths fetch the service again.
     */
    public AudioManager mAudioManager;


    /**
     * Repeating timer for progress polling; startProgressTimer cancels any earlier one first, so
     * at most one runs per view.
     */
    public Timer UPDATE_PROGRESS_TIMER;

    public int mScreenWidth;
    public int mScreenHeight;
    public boolean isMuted = false;
    /**
     * Within this class only init, startVideo and onStateWait write this field, while every
     * transition writes state; startProgressTimer reads this one.
     */
    public int currentState = -1;
    /**
     * Set through setDisplayViewType before startVideo, because the render view is chosen there.
     */
    public int displayViewType = 0;
    public ProgressTimerTask mProgressTimerTask;
    public int state = -1;
    /**
     * One of the SCREEN_* values; onMeasure keeps default measuring for fullscreen and list
     * screens and applies the aspect ratio otherwise.
     */
    public int screen = -1;

    /**
     * Created by reflection from mediaInterfaceClass in startVideo or restartVideo; null until one
     * of them has run.
     */
    public MediaInterface mediaInterface;
    public VideoInnerInterface videoInnerListener;


    public UBiXSurfaceView surfaceView;

    public UBiXTextureView textureView;

    /**
     * Aspect ratio used by onMeasure only when both values are non-zero.
     */
    public int widthRatio = 0;
    public int heightRatio = 0;
    /**
     * Degrees applied to the render view in onVideoSizeChanged when non-zero.
     */
    public int videoRotation = 0;

    /**
     * Hash of the VideoSource taken in setUp; used only in log lines here.
     */
    public int adHashCode;

    public VideoSource jzDataSource;
    public Class mediaInterfaceClass;

    private AudioFocusListener audioFocusChangeListener;

    /**
     * Single current video shared by all instances; setCurrentVideo resets the one held here
     * before replacing it. Being weak, it does not keep a detached view alive.
     */
    public static WeakReference<UBiXVideoAbstract> CURRENT_VIDEO;


    public static boolean SAVE_PROGRESS;
    public static long lastAutoFullscreenTime = 0;
    /**
     * Time of the last gotoScreenNormal call; setUp ignores calls made within 200 ms of it.
     */
    public long gobakFullscreenTime = 0;

    public boolean isShowPlayButton = false;
    /**
     * When true, a transient audio-focus loss does not pause playback; onStateAutoComplete clears
     * it.
     */
    public boolean autoPlay = false;
    public boolean isCanRePlay = false; // pause,stop 后是否仍可重开video
    /**
     * Read by the audio-focus listener: regaining focus restarts playback only while this is true.
     */
    public boolean isVisible;
    /**
     * Set at the first rendered frame, in onInfo and in onStatePlaying(true).
     */
    public boolean isRealPlaying;
    /**
     * Passed to isCoverView in onPrepared; when that reports covered, playback is not started
     * there.
     */
    public ArrayList<Integer> coveredWhiteList = null;
    /**
     * Set by onAutoCompletion; while true, notifyVideoResume does nothing.
     */
    public boolean playOnce = false;
    /**
     * In-memory resume point: onStatePlaying() seeks to it after prepare and reports it through
     * onVideoResume; onStatePause, onAutoCompletion and changeUrl update it.
     */
    private long resumePosition = 0;
    /**
     * Set by onStateAutoComplete; stops onSeekCompleted from starting playback again.
     */
    public boolean isFinished = false;
    public AutoPlayListener feedNativeListener;

    public UBiXVideoAbstract(Context context) {
        super(context);
        init(context);
    }

    public UBiXVideoAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Caches the display size in pixels, puts both state fields at STATE_IDLE and builds the focus
     * listener that every focus request and release here passes.
     */
    public void init(Context context) {
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        LogUtils.debug("init width:"+mScreenWidth+"---height:"+mScreenHeight);
        state = STATE_IDLE;
        currentState = STATE_IDLE;
        audioFocusChangeListener = new AudioFocusListener(this);
    }

    public void setUp(String url, String title) {
        setUp(url, title, SCREEN_NORMAL);
    }


    public void setUp(String url, String title, int screen) {
        setUp(new VideoSource(url, title), screen);
    }

    public void setUp(String url, String title, int screen, Class mediaInterfaceClass) {
        setUp(new VideoSource(url, title), screen, mediaInterfaceClass);
    }
    public void setUp(VideoSource videoSource, int screen) {
        setUp(videoSource, screen, DefaultMediaInterface.class);
    }

    /**
     * Every setUp overload ends here. It records the source and player class but starts nothing,
     * and onStateWait then releases any player left from an earlier run.
     */
    public void setUp(VideoSource videoSource, int screen, Class mediaInterface) {
        // Example: gotoScreenNormal at time t makes a setUp at t+150 ms return with no change,
        // while one at t+250 ms proceeds.
        if (System.currentTimeMillis() - gobakFullscreenTime < 200) return;
        this.jzDataSource = videoSource;
        this.screen = screen;
        this.adHashCode = videoSource.hashCode();
        this.mediaInterfaceClass = mediaInterface;
        onStateWait();
    }
    /**
     * Resets whichever video CURRENT_VIDEO holds, which saves its progress and releases its
     * player, then makes the given view current. If the given view is already current, it is reset
     * too. Failures are logged, not thrown.
     */
    public void setCurrentVideo(UBiXVideoAbstract ubxva) {
        try {
            if (CURRENT_VIDEO != null && CURRENT_VIDEO.get() != null) {
                CURRENT_VIDEO.get().reset();
            }
            CURRENT_VIDEO = new WeakReference<>(ubxva);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

    }
    /**
     * Resumes when the host becomes visible again, unless the video already ran to its end
     * (playOnce). setState(STATE_PLAYING) only updates state here because state is not
     * STATE_PREPARED, so the explicit start() is what resumes the player; the listener gets the
     * stored resumePosition and polling restarts.
     */
    public void notifyVideoResume() {
        LogUtils.info("onActivityCreated notifyVideoResume mediaInterface="+mediaInterface);
        if (mediaInterface != null) {
            LogUtils.info("onActivityCreated notifyVideoResume "+this);
            try {
                if(!playOnce){
                    LogUtils.debug("----state:"+getState());
                    setState(UBiXVideoAbstract.STATE_PLAYING);
                    mediaInterface.start();
                    if (videoInnerListener != null) {
                        videoInnerListener.onVideoResume((int) resumePosition);
                    }
                    startProgressTimer();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
    }

    /**
     * The guard keeps repeated pause calls from re-recording the position and re-notifying.
     * setState(STATE_PAUSE) writes state first, so onStatePause can still read the player position
     * before pause() runs.
     */
    public void notifyVideoPause() {
        if (mediaInterface != null) {
            try {
                if (state != UBiXVideoAbstract.STATE_PAUSE) {
                    setState(UBiXVideoAbstract.STATE_PAUSE);
                    mediaInterface.pause();
                    cancelProgressTimer();
                }
            } catch (Exception e) {
                LogUtils.debug(e.toString());
            }
        }
    }

    /**
     * Stores the new state before dispatching, so each hook sees it. Example:
     * setState(STATE_PLAYING) makes onStatePlaying(false) skip its seek-or-start branch, which
     * runs only from STATE_PREPARED.
     */
    public void setState(int state) {
        this.state = state;
        setState(state, 0, 0);
    }

    /**
     * Maps a state to its hook; states without a case, such as STATE_PREPARING or STATE_SKIP, run
     * none. For STATE_PREPARING_CHANGING_URL the url argument is the index into the data source.
     * This overload does not write state itself.
     */
    public void setState(int state, int url, int seekToInAdvance) {
        LogUtils.debug("state:"+state);
        switch (state) {
            case STATE_WAIT:
                onStateWait();
                break;
            case STATE_PLAYING:
                onStatePlaying(false);
                break;
            case STATE_PAUSE:
                onStatePause();
                break;
            case STATE_ERROR:
                onStateError();
                break;
            case STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            case STATE_PREPARING_CHANGING_URL:
                this.changeUrl(url, seekToInAdvance);
                break;
        }
    }

    /**
     * The error is handled only when none of the listed what/extra codes appears; it is then
     * reported as STATE_ERROR and the player is released.
     */
    public void onError(int what, int extra) {
        LogUtils.debug("onError " + what + " - " + extra + " [" + this.hashCode() + "] ");
        if (what != 38 && extra != -38 && what != -38 && extra != 38 && extra != -19) {
            onStateError();
            mediaInterface.release();
        }
    }

    /**
     * Moves to STATE_PREPARED and lets onStatePlaying() seek to resumePosition or start, unless
     * isCoverView reports the view as covered. The second check marks playing for URLs containing
     * an audio format name; it matches the lowercase substring anywhere in the URL.
     */
    public void onPrepared() {
        LogUtils.debug("onPrepared  [" + this.hashCode() + "] ");
        if (!isCoverView(this.coveredWhiteList)) {
            state = STATE_PREPARED;
            onStatePlaying();
        }
        LogUtils.debug("play current url:"+jzDataSource.getCurrentUrl());
        if (jzDataSource.getCurrentUrl().toString().toLowerCase().contains("mp3") ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wma") ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("aac") ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("m4a") ||
                jzDataSource.getCurrentUrl().toString().toLowerCase().contains("wav")) {
            onStatePlaying(false);
        }
    }
    /**
     * Empty hook called by each progress tick on the UI thread with the percent, position and
     * duration.
     */
    public void onProgress(int progress, long position, long duration)
    {
    }
    /**
     * Polling starts here (or in notifyVideoResume) once the first frame is rendered, not at
     * prepare time. From STATE_PREPARING_CHANGING_URL this only marks playing and starts the
     * timer, since onStatePlaying seeks only from STATE_PREPARED.
     */
    public void onInfo(int what, int extra) {
        LogUtils.debug("onInfo what - " + what + " extra - " + extra);
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//当执行到这里时，才是视频真正缓存好的时间。
            isRealPlaying = true;
            if (state == STATE_PREPARED || state == STATE_PLAYING
                    || state == STATE_PREPARING_CHANGING_URL) {
                onStatePlaying(true);
            }
        }
    }

    /**
     * Second half of the resume path: onStatePlaying and changeUrl seek rather than start, and
     * playback begins once the seek completes. After onStateAutoComplete has set isFinished, a
     * completed seek no longer restarts playback.
     */
    public void onSeekCompleted() {
        if (isFinished) return;
        mediaInterface.start();
    }

    /**
     * With isReported false it keeps the current position, which is 0 unless state is PLAYING or
     * PAUSE; with true it records the full duration. Saving 0 as the stored progress makes a later
     * onStatePlaying from STATE_PREPARED start at the beginning instead of seeking. Failures while
     * clearing keep-screen-on or abandoning focus are logged.
     */
    public void onAutoCompletion(boolean isReported) {
        if(!isReported){
            resumePosition = getCurrentPositionWhenPlaying();
        }else{
            resumePosition = getDuration();
        }
        // Blocks notifyVideoResume from restarting a finished video.
        playOnce = true;
        LogUtils.debug("onAutoCompletion  [" + this.hashCode() + "] "+resumePosition);
        cancelProgressTimer();
        onStateAutoComplete();
        try {
            VideoUtils.getActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        VideoUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), 0);

    }

    /**
     * Full teardown: saves the position, returns to STATE_WAIT, releases the player, removes both
     * render views, gives up audio focus and lets the screen turn off.
     */
    public void onCompletion() {
        //save position
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            long position = getCurrentPositionWhenPlaying();
            VideoUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), position);
        }
        cancelProgressTimer();
        onStateWait();
        mediaInterface.release();

        UBiXTextureView textureView = this.textureView;
        if (textureView != null) {
            removeView(textureView);
        }
        UBiXSurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            removeView(surfaceView);
        }

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);

        try {
            VideoUtils.getActivity(this.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Polls every 300 ms, starting at once. Nothing is scheduled while currentState is
     * STATE_AUTO_COMPLETE.
     */
    public void startProgressTimer() {
        LogUtils.debug("---startProgressTimer"+currentState);
        if(currentState == STATE_AUTO_COMPLETE){
            return;
        }
        // Cancelling first keeps a single timer per view; a cancelled java.util.Timer cannot be
        // scheduled again, so a new one is built each time.
        cancelProgressTimer();
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    /**
     * Can be called when nothing is scheduled, and cancelling an already cancelled Timer or task
     * has no effect. The fields keep pointing at the cancelled objects.
     */
    public void cancelProgressTimer() {
        LogUtils.debug("---cancelProgressTimer");
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer's background thread and only posts work to the view's Handler, so player
     * and listener calls happen on the UI thread. getHandler returns null while the view is
     * detached, and that tick is dropped.
     */
    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            Handler handler = getHandler();
            if (handler == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Ticks in any other state do nothing.
                    if (state == STATE_PLAYING) {
                        long position = getCurrentPositionWhenPlaying();
                        long duration = getDuration();
                        // Percent of the duration, with a duration of 0 replaced by 1 to avoid
                        // division by zero. Example: position 4500 and duration 9000 give 4500 *
                        // 100 / 9000 = 50.
                        int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
                        onProgress(progress, position, duration);
                        if (videoInnerListener != null) {
                            videoInnerListener.onVideoProgressUpdate(progress, position, duration);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns 0 unless state is PLAYING or PAUSE, and also when the player throws
     * IllegalStateException, so callers must read it before moving state elsewhere.
     */
    public long getCurrentPositionWhenPlaying() {
        long position = 0;
        if (state == UBiXVideoAbstract.STATE_PLAYING ||
                state == UBiXVideoAbstract.STATE_PAUSE) {
            try {
                position = mediaInterface.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return position;
    }


    /**
     * Static and holding the video through a SoftReference, so the listener kept by AudioManager
     * does not hold the view strongly. Regaining focus restarts a visible, non-playing video, and
     * a transient loss pauses a playing one unless autoPlay is set; both write state directly, so
     * no hook, listener callback or timer change follows. Permanent loss and duck requests are
     * only logged.
     */
    public static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        public SoftReference<UBiXVideoAbstract> videoRef;

        public AudioFocusListener(UBiXVideoAbstract ubxva) {
            videoRef = new SoftReference<>(ubxva);
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    LogUtils.debug("AUDIOFOCUS_GAIN " + "[" + this.hashCode() + "]");
                    try {
                        UBiXVideoAbstract v = videoRef.get() != null ? videoRef.get() : null;
                        if (v.state != UBiXVideoAbstract.STATE_PLAYING&&v.isVisible) {
                            v.state = UBiXVideoAbstract.STATE_PLAYING;
                            v.mediaInterface.start();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    LogUtils.debug("AUDIOFOCUS_LOSS" + " [" + this.hashCode() + "]");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    try {
                        UBiXVideoAbstract v = videoRef.get() != null ? videoRef.get() : null;
                        if (v.state == UBiXVideoAbstract.STATE_PLAYING && v.autoPlay == false) {
                            v.state = UBiXVideoAbstract.STATE_PAUSE;
                            v.mediaInterface.pause();
                            LogUtils.debug("AUDIOFOCUS_LOSS_TRANSIENT pause play true");
                        } else {
                            LogUtils.debug("AUDIOFOCUS_LOSS_TRANSIENT pause play -false");
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.debug("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK" + " [" + this.hashCode() + "]");
                    break;
            }
        }
    }

    /**
     * Order matters: the player must exist before the render view is added, because the new view's
     * surface callback is the mediaInterface field. If reflective construction fails, the
     * exception is printed and the field keeps its earlier value. Ends with both state and
     * currentState at STATE_PREPARING.
     */
    public void startVideo() {
        LogUtils.debug("startVideo [" + this.hashCode() + "]--"+this.adHashCode+"--"+jzDataSource.urls.toString());
        setCurrentVideo(this);
        try {
            //实例化
            Constructor<MediaInterface> constructor = mediaInterfaceClass.getConstructor(UBiXVideoAbstract.class);
            mediaInterface = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //创建视频添加窗口
        if(displayViewType == UBiXVideoAbstract.DISPLAY_WITH_SURFACE_VIEW){
            addSurfaceView();
        }else{
            addTextureView();
        }
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Transient focus on the music stream; onCompletion, onVideoSkip, reset and
        // onAutoCompletion give it up.
        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        try {
            VideoUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        state = UBiXVideoAbstract.STATE_PREPARING;
        currentState = UBiXVideoAbstract.STATE_PREPARING;
        LogUtils.debug("onStatePreparing  [" + this.hashCode() + "] ");

    }


    /**
     * Reuses a player that has already reached STATE_PREPARED; any other state builds a new one.
     */
    public void startVideoAfterPreloading() {
        if (state == UBiXVideoAbstract.STATE_PREPARED) {
            mediaInterface.start();
        } else {
            startVideo();
        }
    }

    /**
     * Used by onPrepared. From STATE_PREPARED it seeks to a non-zero resumePosition, with playback
     * starting in onSeekCompleted, or starts at once and reports a start at 0; any other state is
     * simply overwritten with STATE_PLAYING. Example: after changeUrl(i, 5000), prepare leads here
     * with resumePosition 5000, so it seeks instead of starting.
     */
    public void onStatePlaying() {
        LogUtils.debug("onStatePlaying  [" + this.hashCode() + "] ");
        if (state == STATE_PREPARED) {
            long position = resumePosition;
            if (position != 0) {
                LogUtils.debug("onStatePlaying0  position:" + position);
                if (videoInnerListener != null) {
                    videoInnerListener.onVideoResume((int) resumePosition);
                }
                mediaInterface.seekTo(position);
            } else {
                LogUtils.debug("onStatePlaying01  position:" + position);
                mediaInterface.start();
                if (videoInnerListener != null) {
                    videoInnerListener.onVideoPlayStarted(0);
                }
            }
        }
        state = STATE_PLAYING;
    }

    /**
     * Same shape as onStatePlaying(), but the seek position is the progress stored by VideoUtils
     * for the current URL, and no resume callback is sent. isStart true, passed by onInfo at the
     * first rendered frame, also marks real playback and starts polling.
     */
    public void onStatePlaying(boolean isStart) {
        LogUtils.debug("onStatePlaying  [" + this.hashCode() + "]   isRealPlaying"+isStart);
        if (state == STATE_PREPARED) {
            long position = VideoUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
            if (position != 0) {
                LogUtils.debug("onStatePlaying1  position:" + position);
                mediaInterface.seekTo(position);
            } else {
                LogUtils.debug("onStatePlaying2  position:" + position);
                mediaInterface.start();
                if (videoInnerListener != null) {
                    videoInnerListener.onVideoPlayStarted(0);
                }
            }
        }
        state = STATE_PLAYING;
        if(isStart){
            LogUtils.debug("onStatePlaying333  [" + this.hashCode() + "]   isRealPlaying"+isStart);
            isRealPlaying = true;
            startProgressTimer();
        }
    }


    //播放终止(正常结束)
    public void onStateAutoComplete() {
        // Cancels polling and informs the listener; isFinished stops onSeekCompleted from
        // restarting playback, and clearing autoPlay lets a transient focus loss pause the player
        // afterwards.
        LogUtils.debug("onStateAutoComplete  [" + this.hashCode() + "] ");
        state = STATE_AUTO_COMPLETE;
        cancelProgressTimer();
        if (videoInnerListener != null) {
            videoInnerListener.onVideoPlayCompleted(0);
        }
        isFinished = true;
        this.autoPlay = false;
    }

    //播放异常
    public void onStateError() {
        // The listener receives STATE_ERROR as its second argument; the player is not released
        // here, whereas onError releases it right after this call.
        LogUtils.debug("onStateError  [" + this.hashCode() + "] ");
        state = STATE_ERROR;
        this.cancelProgressTimer();
        if (videoInnerListener != null) {
            videoInnerListener.onVideoPlayError(0, state);
        }

    }

    //视频跳过
    public void onVideoSkip() {
        // Stops polling and tells the listener before the player is released, then drops audio
        // focus and the keep-screen-on flag; failures of the release and of the flag clearing are
        // logged.
        LogUtils.debug("videoSkip  [" + this.hashCode() + "] ");
        state = STATE_SKIP;
        this.cancelProgressTimer();
        if (videoInnerListener != null) {
            videoInnerListener.onVideoSkipped(0,getCurrentPositionWhenPlaying());
        }

        try {
            mediaInterface.release();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        AudioManager mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        try {
            VideoUtils.getActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    //播放暂停
    public void onStatePause() {
        // Records the position for a later resume; the player is read only while state is PLAYING
        // or PAUSE, which setState(STATE_PAUSE) ensures by writing state first. The player itself
        // is not paused here.
        LogUtils.debug("onStatePause  [" + this.hashCode() + "] ");
        resumePosition = getCurrentPositionWhenPlaying();
        state = STATE_PAUSE;
        if (videoInnerListener != null) {
            videoInnerListener.onVideoPause(0);
        }

    }


    //视频正常状态
    public void onStateWait() {
        // Resets both state fields and releases any existing player; setUp, onCompletion and reset
        // all pass through here, so setUp on a playing view stops it.
        LogUtils.debug("onStateNormal  [" + this.hashCode() + "] ");
        this.state = STATE_WAIT;
        this.currentState = STATE_WAIT;
        this.cancelProgressTimer();
        if (mediaInterface != null) {
            mediaInterface.release();
        }
    }


    /**
     * Both overloads report not covered here; onPrepared uses the list form to decide whether to
     * start.
     */
    public boolean isCoverView() {
        return false;
    }

    public boolean isCoverView(List<Integer> coveredWhiteList) {
        return false;
    }




    /**
     * Forwards the decoded size to whichever render views exist, rotating them first when
     * videoRotation is non-zero.
     */
    public void onVideoSizeChanged(int width, int height) {
        LogUtils.debug("onVideoSizeChanged  [" + this.hashCode() + "] ");
        UBiXTextureView textureView = this.textureView;
        if (textureView != null) {
            if (videoRotation != 0) {
                textureView.setRotation(videoRotation);
            }
            textureView.setVideoSize(width, height);
        }

        UBiXSurfaceView surfaceView = this.surfaceView;
        if (surfaceView != null) {
            if (videoRotation != 0) {
                surfaceView.setRotation(videoRotation);
            }
            surfaceView.setVideoSize(width, height);
        }

    }

    /**
     * reset leaves state at STATE_WAIT, so startVideoAfterPreloading takes the startVideo path and
     * builds a fresh player.
     */
    public void onStartPlayError() {
        LogUtils.debug("onStartPlayError");
        reset();
        startVideoAfterPreloading();
    }

    /**
     * Ends the current run: saves progress for the URL when a position can be read, returns to
     * STATE_WAIT, and gives up focus and the keep-screen-on flag. setCurrentVideo also calls this
     * on the previous video.
     */
    public void reset() {
        LogUtils.debug("--reset  [" + this.hashCode() + "] ");
        // Saved before onStateWait for the same reason as in onCompletion: afterwards the position
        // reads as 0.
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            long position = getCurrentPositionWhenPlaying();
            VideoUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), position);
        }
        cancelProgressTimer();
        onStateWait();

        AudioManager mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
        try {
            // The keep-screen-on flag is cleared here only when an Activity can be found for the context.
            if (VideoUtils.getActivity(getContext()) != null) {
                VideoUtils.getActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        if (mediaInterface != null) {
            mediaInterface.release();
        }
    }

    public void setBufferProgress(int bufferProgress) {
    }

    /**
     * Same steps as startVideo, except that currentState is left unchanged.
     */
    public void restartVideo() {
        LogUtils.debug("startVideo [" + this.hashCode() + "]--"+this.adHashCode+"---"+jzDataSource.urls.toString());
        setCurrentVideo(this);
        try {
            Constructor<MediaInterface> constructor = mediaInterfaceClass.getConstructor(UBiXVideoAbstract.class);
            mediaInterface = constructor.newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //创建视频添加窗口
        if(displayViewType == UBiXVideoAbstract.DISPLAY_WITH_SURFACE_VIEW){
            addSurfaceView();
        }else{
            addTextureView();
        }
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        try {
            VideoUtils.getActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        state = UBiXVideoAbstract.STATE_PREPARING;
        LogUtils.debug("onStatePreparing  [" + this.hashCode() + "] ");
    }

    /**
     * Switches to another URL of the current source by index and reuses the same player: the
     * surface is detached, the player released and prepared again. Example: changeUrl(2, 5000)
     * prepares URL 2, onPrepared seeks to 5000 via resumePosition, and onSeekCompleted starts
     * playback.
     */
    public void changeUrl(int index, long seekToInAdvance) {
        this.state = STATE_PREPARING_CHANGING_URL;
        this.jzDataSource.index = index;
        resumePosition = seekToInAdvance;
        mediaInterface.setSurface(null);
        mediaInterface.release();
        mediaInterface.prepare();

    }

    public void changeUrl(String url, String title, long seekToInAdvance) {
        changeUrl(new VideoSource(url, title), seekToInAdvance);
    }

    /**
     * Same flow as the index form, but the whole data source is replaced.
     */
    public void changeUrl(VideoSource jzDataSource, long seekToInAdvance) {
        state = STATE_PREPARING_CHANGING_URL;
        this.jzDataSource = jzDataSource;
        resumePosition = seekToInAdvance;
        mediaInterface.setSurface(null);
        mediaInterface.release();
        mediaInterface.prepare();

    }

    /**
     * Returns 0 when the player throws IllegalStateException.
     */
    public long getDuration() {
        long duration = 0;
        try {
            duration = mediaInterface.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return duration;
    }


    public void clearSavedProgress(Context context, String url) {
        VideoUtils.clearSavedProgress(context, url);
    }

    public int getState() {
        return state;
    }

    /**
     * Detaches this view, leaves a freshly set-up clone in its place so the layout keeps its slot,
     * pushes the parent onto CONTAINER_LIST and reattaches this same view, player and all, to the
     * decor view at full size. It then hides the action bar and system UI and requests
     * FULLSCREEN_ORIENTATION.
     */
    public void gotoScreenFullscreen() {
        ViewGroup vg = (ViewGroup) getParent();
        vg.removeView(this);
        cloneAJzvd(vg);
        CONTAINER_LIST.add(vg);
        ViewGroup viewGroup = (ViewGroup) VideoUtils.getActivity(getContext()).getWindow().getDecorView();
        viewGroup.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setScreenFullscreen();
        VideoUtils.hideSupportActionBar(getContext());
        VideoUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
        VideoUtils.hideSystemUi(getContext());
    }

    /**
     * Reverse of gotoScreenFullscreen: removeAllViews on the saved parent drops the placeholder
     * clone before this view goes back, and the parent is popped. getLast throws
     * NoSuchElementException when no fullscreen call came first. The timestamp arms the 200 ms
     * guard in setUp.
     */
    public void gotoScreenNormal() {
        gobakFullscreenTime = System.currentTimeMillis();
        ViewGroup viewGroup = (ViewGroup) VideoUtils.getActivity(getContext()).getWindow().getDecorView();
        viewGroup.removeView(this);
        CONTAINER_LIST.getLast().removeAllViews();
        CONTAINER_LIST.getLast().addView(
                this,
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        CONTAINER_LIST.removeLast();
        setScreenNormal();
        VideoUtils.showSupportActionBar(getContext());
        VideoUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        VideoUtils.showSystemUi(getContext());

    }

    /**
     * Builds a placeholder of the same concrete class through its public Context constructor,
     * copies the view id and sets it up in SCREEN_NORMAL with a copy of the source; having no
     * player yet, its setUp releases nothing. If construction fails, the exception is printed and
     * no clone is added.
     */
    public void cloneAJzvd(ViewGroup vg) {
        try {
            Constructor<UBiXVideoAbstract> constructor = (Constructor<UBiXVideoAbstract>) UBiXVideoAbstract.this.getClass().getConstructor(Context.class);
            UBiXVideoAbstract ubxvd = constructor.newInstance(getContext());
            ubxvd.setId(getId());
            vg.addView(ubxvd);
            ubxvd.setUp(jzDataSource.copy(), SCREEN_NORMAL, mediaInterfaceClass);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public static void startFullscreenDirectly(Context context, Class _targetJzvd, String url, String title) {
        startFullscreenDirectly(context, _targetJzvd, new VideoSource(url, title));
    }

    /**
     * Creates a view of the given class in the decor view, sets it up in SCREEN_FULLSCREEN and
     * starts it. The window switches to fullscreen before construction, and exceptions from
     * construction, setUp or startVideo are caught here.
     */
    public static void startFullscreenDirectly(Context context, Class _targetJzvd, VideoSource jzDataSource) {
        LogUtils.info("startFullscreenDirectly");
        VideoUtils.hideSupportActionBar(context);
        VideoUtils.setRequestedOrientation(context, FULLSCREEN_ORIENTATION);
        VideoUtils.hideSystemUi(context);
        ViewGroup vp = (ViewGroup) (VideoUtils.getActivity(context)).getWindow().getDecorView();

        try {
            Constructor<UBiXVideoAbstract> constructor = _targetJzvd.getConstructor(Context.class);
            UBiXVideoAbstract jzvd = constructor.newInstance(context);

            vp.addView(jzvd, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            jzvd.setUp(jzDataSource, SCREEN_FULLSCREEN);
            jzvd.startVideo();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces any earlier surface view with a new full-size centred one on the application
     * context; its callback is the current mediaInterface, so the player has to exist first. A
     * texture view from an earlier run is not removed here.
     */
    private void addSurfaceView() {
        LogUtils.debug("addSurfaceView ["+this.adHashCode+"] ");
        if (surfaceView != null) {
            removeView(surfaceView);
        }
        surfaceView = new UBiXSurfaceView(getContext().getApplicationContext());
        surfaceView.setSurfaceViewCallback(mediaInterface);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        addView(surfaceView, layoutParams);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Texture counterpart of addSurfaceView, with the mediaInterface as surface texture listener,
     * so the player must likewise exist first.
     */
    private void addTextureView() {
        LogUtils.debug("addTextureView ["+this.adHashCode+"] ");
        if (textureView != null) {
            removeView(textureView);
        }
        textureView = new UBiXTextureView(getContext().getApplicationContext());
        textureView.setSurfaceTextureListener(mediaInterface);
        LayoutParams layoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        addView(textureView, layoutParams);
        setBackgroundColor(Color.BLACK);
    }

    public void setDisplayViewType(int displayViewType) {
        this.displayViewType = displayViewType;
    }

    /**
     * Fullscreen and list screens measure normally. Otherwise, with both ratio values set, height
     * follows width: 1080 wide at 16:9 gives 1080 * 9 / 16 = 607.5, truncated to 607, and the
     * child at index 0 is measured exactly to that size, so that child must exist.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screen == SCREEN_FULLSCREEN || screen == SCREEN_WINDOW_LIST) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (widthRatio != 0 && heightRatio != 0) {
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            int specHeight = (int) ((specWidth * (float) heightRatio) / widthRatio);
            setMeasuredDimension(specWidth, specHeight);

            int childWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Writes the static field, so the type applies to every instance; requestLayout asks for a new
     * layout pass.
     */
    public void setVideoImageDisplayType(int type) {
        this.VIDEO_IMAGE_DISPLAY_TYPE = type;
        requestLayout();
    }

    /**
     * isMuted is recorded before the player call, so it stays set even when that call fails and
     * only the log shows it.
     */
    public void setMute(boolean mute) {
        try {
            this.isMuted = mute;
            if (this.isMuted) {
                mediaInterface.setStereoVolume(0f, 0f);
            }else{
                mediaInterface.setStereoVolume(1f, 1f);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Only 0 and 1 are handled; other values, including SCREEN_WINDOW_FULLSCREEN and
     * SCREEN_WINDOW_LIST, leave screen unchanged.
     */
    public void setScreen(int screen){
        if(screen == 0){
            setScreenNormal();
        }else if(screen == 1){
            setScreenFullscreen();
        }
    }

    public void setScreenNormal() {
        this.screen = SCREEN_NORMAL;
    }

    public void setScreenFullscreen() {
        this.screen = SCREEN_FULLSCREEN;
    }

    public void setVideoViewListener(VideoInnerInterface innerInterface) {
        this.videoInnerListener = innerInterface;
    }

    public void setIsShowPlayButton(boolean isShowPlayButton) {
        this.isShowPlayButton = isShowPlayButton;
    }
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCanRePlay(boolean canRePlay) {
        isCanRePlay = canRePlay;
    }

    /**
     * Only records the flag; unlike setMute, the player volume is not changed here.
     */
    public void setIsMuteStart(boolean isMuteStart) {
        this.isMuted = isMuteStart;
    }

    public void setOnNativeListener(AutoPlayListener feedNativeListener) {
        this.feedNativeListener = feedNativeListener;
    }

}
