package com.zaltelio.utils.video;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltelio.utils.video.AutoPlay.AutoPlayManager;
import com.zaltelio.utils.video.AutoPlay.AutoPlayable;

/**
 * 视频广告播放器。开启自动播放后，挂到窗口上时登记到 AutoPlayManager，由它在可见时播放、
 * 不可见时暂停；点击切换播放和暂停。
 */
public class UBiXVideoView extends UBiXVideoAbstract implements AutoPlayable {

    public UBiXVideoView(Context context) {
        super(context);
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    public UBiXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isVisible = true;
        if (autoPlay) {
            AutoPlayManager.getInstance().addObserver(this, hashCode());
            AutoPlayManager.getInstance().scheduleAutoPlay(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isVisible = false;
        AutoPlayManager.getInstance().removeObserver(this, hashCode());
        notifyVideoPause();
    }

    @Override
    public void onClick(View v) {
        if (state == STATE_PLAYING) {
            notifyVideoPause();
        } else {
            play(Boolean.FALSE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dx = event.getX();
            dy = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ux = event.getX();
            uy = event.getY();
        }
        return false;
    }

    @Override
    public int getPlayState() {
        return state;
    }

    @Override
    public int getShowHeight() {
        Rect rect = new Rect();
        return getLocalVisibleRect(rect) ? rect.height() : 0;
    }

    @Override
    public UBiXVideoAbstract getUBiXVideoPlayer() {
        return this;
    }

    /**
     * 至少一半高度在屏幕上时算可见
     */
    @Override
    public boolean isShow() {
        return isShown() && getHeight() > 0 && getShowHeight() * 2 >= getHeight();
    }

    @Override
    public void onVideoPause() {
        notifyVideoPause();
    }

    /**
     * Starts a video that has not started yet, or resumes a paused one.
     */
    @Override
    public void play(Boolean autoPlay) {
        if (state == STATE_PAUSE) {
            notifyVideoResume();
        } else if (state == STATE_WAIT || state == STATE_IDLE) {
            startVideo();
        }
    }
}
