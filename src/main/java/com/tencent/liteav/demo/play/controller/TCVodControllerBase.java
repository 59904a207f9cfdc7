package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import com.tencent.liteav.demo.play.utils.VideoGestureUtil;
import com.tencent.liteav.demo.play.view.TCPointSeekBar;
import com.tencent.liteav.demo.play.view.TCVideoQulity;
import com.tencent.liteav.demo.play.view.TCVolumeBrightnessProgressLayout;
import com.video.lizhi.R;

/**
 * Base of the player's control layers (small window, full screen, floating window): inflates the
 * layer's layout, shows the progress and state of the player it is handed (VodController), hides
 * its bars a while after they were shown, and turns taps and drags over the video into play,
 * pause, seek, volume and brightness.
 */
public abstract class TCVodControllerBase extends RelativeLayout implements View.OnClickListener {
    /** Seconds played of the video now playing; the detail screen keeps it as where to resume. */
    public static long mCurrent;
    private static final int HIDE_DELAY = 5000;

    protected VodController mVodController;
    protected ScreenControlCallBack mScreenControlCallBack;
    protected View mLayoutTop;
    protected View mLayoutBottom;
    protected ImageView mIvPause;
    protected TextView mTvCurrent;
    protected TextView mTvDuration;
    protected TextView mTvTitle;
    protected TCPointSeekBar mSeekBarProgress;
    protected TCVolumeBrightnessProgressLayout mGestureVolumeBrightnessProgressLayout;
    protected boolean isShowing;
    /** The video has begun to play. */
    protected boolean isStart;
    /** The screen lock is on: the video takes no taps or drags. */
    protected boolean isLatching;
    protected long mDuration;
    private boolean mIsSeeking;
    private boolean mIsLongPress;
    private GestureDetector mGestureDetector;
    private VideoGestureUtil mVideoGestureUtil;
    private int mGesturePercent;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public TCVodControllerBase(Context context) {
        super(context);
        init(context);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this);
        initViews(context);
    }

    protected abstract int getLayout();

    protected void initViews(Context context) {
        mLayoutTop = findViewById(R.id.layout_top);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mIvPause = (ImageView) findViewById(R.id.iv_pause);
        mTvCurrent = (TextView) findViewById(R.id.tv_current);
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSeekBarProgress = (TCPointSeekBar) findViewById(R.id.seekbar_progress);
        mGestureVolumeBrightnessProgressLayout = (TCVolumeBrightnessProgressLayout) findViewById(R.id.gesture_progress);
        if (mIvPause != null) {
            mIvPause.setOnClickListener(this);
        }
        if (mSeekBarProgress != null) {
            mSeekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && mTvCurrent != null) {
                        mTvCurrent.setText(TCTimeUtils.formattedTime(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mIsSeeking = true;
                    removeCallbacks(mHideRunnable);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mIsSeeking = false;
                    if (mVodController != null) {
                        mVodController.seekTo(seekBar.getProgress());
                    }
                    postDelayed(mHideRunnable, HIDE_DELAY);
                }
            });
        }
        if (mGestureVolumeBrightnessProgressLayout != null) {
            mVideoGestureUtil = new VideoGestureUtil(context);
        }
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLatching) {
                    changePlayState();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
                if (isLatching || mVideoGestureUtil == null || down == null) {
                    return false;
                }
                float dx = e.getX() - down.getX();
                float dy = e.getY() - down.getY();
                if (mVideoGestureUtil.getScrollMode() == VideoGestureUtil.NONE) {
                    int progressPercent = mDuration > 0 ? (int) (mCurrent * 100 / mDuration) : -1;
                    mVideoGestureUtil.start(down.getX(), getWidth(), dx, dy, progressPercent);
                }
                mGesturePercent = mVideoGestureUtil.move(dx, dy, getWidth(), getHeight());
                int mode = mVideoGestureUtil.getScrollMode();
                mGestureVolumeBrightnessProgressLayout.show(mode == VideoGestureUtil.VOLUME ? "音量"
                        : mode == VideoGestureUtil.BRIGHTNESS ? "亮度" : "进度", mGesturePercent);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mGestureVolumeBrightnessProgressLayout != null && mGestureVolumeBrightnessProgressLayout.getLongClick() != null) {
                    mIsLongPress = true;
                    mGestureVolumeBrightnessProgressLayout.getLongClick().startLongClick();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mIsLongPress) {
                mIsLongPress = false;
                mGestureVolumeBrightnessProgressLayout.getLongClick().endLongClick();
            }
            if (mVideoGestureUtil != null) {
                int mode = mVideoGestureUtil.getScrollMode();
                if (mode == VideoGestureUtil.PROGRESS) {
                    if (mVodController != null && mDuration > 0) {
                        mVodController.seekTo((int) (mDuration * mGesturePercent / 100));
                    }
                    if (mScreenControlCallBack != null) {
                        mScreenControlCallBack.schedule(mGesturePercent);
                    }
                } else if (mode == VideoGestureUtil.VOLUME && mScreenControlCallBack != null) {
                    mScreenControlCallBack.volume(mGesturePercent);
                }
                mVideoGestureUtil.end();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /** A tap on the video shows the bars, or hides them when they show. */
    protected void onSingleTap() {
        if (isShowing) {
            hide();
        } else {
            show();
        }
    }

    public void setVodController(VodController vodController) {
        mVodController = vodController;
    }

    public void setControlCallBack(ScreenControlCallBack screenControlCallBack) {
        mScreenControlCallBack = screenControlCallBack;
    }

    public void updateTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void show() {
        isShowing = true;
        if (!isLatching) {
            setBarsVisibility(VISIBLE);
            onShowTop();
        }
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, HIDE_DELAY);
    }

    public void hide() {
        isShowing = false;
        removeCallbacks(mHideRunnable);
        setBarsVisibility(GONE);
    }

    private void setBarsVisibility(int visibility) {
        if (mLayoutTop != null) {
            mLayoutTop.setVisibility(visibility);
        }
        if (mLayoutBottom != null) {
            mLayoutBottom.setVisibility(visibility);
        }
    }

    /** Called each time the top bar is shown. */
    protected void onShowTop() {
    }

    public void changePlayState() {
        if (mVodController == null) {
            return;
        }
        if (mVodController.isPlaying()) {
            mVodController.pause();
        } else {
            mVodController.resume();
        }
    }

    public void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            isStart = true;
        }
        if (mIvPause != null) {
            mIvPause.setImageResource(isPlaying ? R.drawable.ic_vod_pause_normal : R.drawable.ic_vod_play_normal);
        }
    }

    /** At the end of the video (isReplay) the play button shows again; false when it plays on. */
    public void updateReplay(boolean isReplay) {
        if (isReplay) {
            updatePlayState(false);
            show();
        }
    }

    public void updateVideoProgress(long current, long duration) {
        onCurrent(current, duration);
    }

    /** Seconds played and the length of the video. */
    protected void onCurrent(long current, long duration) {
        mCurrent = current;
        mDuration = duration;
        if (mIsSeeking) {
            return;
        }
        if (mTvCurrent != null) {
            mTvCurrent.setText(TCTimeUtils.formattedTime(current));
        }
        if (mTvDuration != null) {
            mTvDuration.setText(TCTimeUtils.formattedTime(duration));
        }
        if (mSeekBarProgress != null) {
            mSeekBarProgress.setMax((int) duration);
            mSeekBarProgress.setProgress((int) current);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_pause) {
            changePlayState();
        }
    }

    /** What a control layer asks of the player that holds it. */
    public interface VodController {
        /** 1: the small window, 2: full screen, 3: the floating window (asked again: back). */
        void onRequestPlayMode(int requestPlayMode);

        void onBackPress(int playMode);

        void resume();

        void pause();

        boolean isPlaying();

        /** Seconds from the start. */
        void seekTo(int position);

        void onQualitySelect(TCVideoQulity quality);
    }

    /** Drags over the video while it is cast: where to, and how loud, in percent. */
    public interface ScreenControlCallBack {
        void schedule(int pass);

        void volume(int pass);
    }
}
