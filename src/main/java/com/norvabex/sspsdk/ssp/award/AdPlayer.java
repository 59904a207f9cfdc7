/*
 * Holds the playback state of one video ad item: a state code, the furthest progress reached,
 * played time, a cover bitmap, a visibility flag and the app's ad listener. The video view writes
 * these as player events arrive, and setting the played time also writes it into the ad item's
 * duration.
 */
package com.norvabex.sspsdk.ssp.award;

import android.graphics.Bitmap;

import com.norvabex.sspsdk.AdResult;
import com.norvabex.sspsdk.tracking.model.AdItem;

/**
 * 播放器状态控制器
 *
 */
public final class AdPlayer {

    private final AdItem ad;

    private int state;
    private int maxProgress;
    private long playedMillis;
    private Bitmap coverBitmap;
    private boolean visible = true;

    private AdResult.AdListener callback;

    public AdPlayer(AdItem ad) {
        this.ad = ad;
    }

    public AdItem getAd() {
        return ad;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getState() {
        return state;
    }

    public boolean isCompleted() {
        return state == 10;
    }

    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    public boolean isVisible() {
        return visible;
    }

    public AdResult.AdListener getCallback() {
        return callback;
    }

    /**
     * Clears state, progress and played time only; the cover bitmap, visibility and callback are
     * kept.
     */
    public void reset() {
        state = 0;
        maxProgress = 0;
        playedMillis = 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Only ever raises the maximum: with 40 stored, a call with 30 leaves 40 and a call with 55
     * stores 55.
     */
    public void updateMaxProgress(int progress) {
        if (progress > maxProgress) {
            maxProgress = progress;
        }
    }

    public void setPlayedMillis(long playedMillis) {
        this.playedMillis = playedMillis;
        // The played time is also stored on the ad item as its duration, narrowed to an int.
        ad.setDuration((int) playedMillis);
    }

    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
    }

    public void setCallback(AdResult.AdListener callback) {
        this.callback = callback;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
