package com.tencent.liteav.demo.play.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * Turns a drag over the video into a volume (right half), brightness (left half) or progress
 * (sideways) change, each in percent.
 */
public class VideoGestureUtil {
    public static final int NONE = 0;
    public static final int VOLUME = 1;
    public static final int BRIGHTNESS = 2;
    public static final int PROGRESS = 3;

    /**
     * Where the video stands in percent after the last sideways drag; the cast screen starts
     * again from 0 with each address it is given.
     */
    public static int zPlayRatio = 0;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final int mMaxVolume;
    private int mScrollMode = NONE;
    private int mDownPercent;

    public VideoGestureUtil(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Picks what a drag changes from where it began and its first move; progressPercent is
     * where the video stands, or -1 when its length is not known.
     */
    public void start(float downX, int viewWidth, float distanceX, float distanceY, int progressPercent) {
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            mScrollMode = PROGRESS;
            mDownPercent = progressPercent >= 0 ? progressPercent : zPlayRatio;
        } else if (downX > viewWidth / 2f) {
            mScrollMode = VOLUME;
            mDownPercent = mMaxVolume > 0 ? (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 + mMaxVolume - 1) / mMaxVolume : 0;
        } else {
            mScrollMode = BRIGHTNESS;
            float brightness = getWindowAttributes() == null ? -1 : getWindowAttributes().screenBrightness;
            mDownPercent = brightness < 0 ? 50 : (int) (brightness * 100);
        }
    }

    public int getScrollMode() {
        return mScrollMode;
    }

    /**
     * Applies a drag of (dx, dy) from its start over a view of the given size: a whole width or
     * height is 100 percent. Returns the new percent.
     */
    public int move(float dx, float dy, int viewWidth, int viewHeight) {
        int percent;
        if (mScrollMode == PROGRESS) {
            percent = clamp(mDownPercent + (int) (dx * 100 / Math.max(viewWidth, 1)));
            zPlayRatio = percent;
        } else {
            percent = clamp(mDownPercent + (int) (-dy * 100 / Math.max(viewHeight, 1)));
            if (mScrollMode == VOLUME) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percent * mMaxVolume / 100, 0);
            } else if (mScrollMode == BRIGHTNESS && getWindowAttributes() != null) {
                WindowManager.LayoutParams attributes = getWindowAttributes();
                attributes.screenBrightness = Math.max(percent, 1) / 100f;
                ((Activity) mContext).getWindow().setAttributes(attributes);
            }
        }
        return percent;
    }

    public void end() {
        mScrollMode = NONE;
    }

    private WindowManager.LayoutParams getWindowAttributes() {
        return mContext instanceof Activity ? ((Activity) mContext).getWindow().getAttributes() : null;
    }

    private static int clamp(int percent) {
        return Math.max(0, Math.min(100, percent));
    }
}
