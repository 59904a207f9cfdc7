/*
 * Reports tracking URLs on the main thread, each at its own delay after start. start sorts a copy
 * of the tracks by delay, records the uptime clock and posts the timer. run then alternates
 * between two steps: it schedules the earliest remaining track at start time plus its delay, and
 * when that fires it reports the track's URLs if the verifier agrees, then reposts itself for the
 * next track.
 */
package com.torvalia.ptgapi.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * 延迟请求计时器
 *
 */
public class AdTrackTimer implements Runnable {

    private static final AdActionVerifier DEFAULT_VERIFIER = new AdActionVerifier() {
        @Override
        public boolean onVerify(AdTrackTimer timer) {
            return true;
        }
    };

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final List<TrackInfo> mTrackList = new ArrayList<TrackInfo>();

    private TrackInfo mNextTrack = null;

    private long mStartTime = 0;

    private final AdActionVerifier mVerifier;

    private static final Comparator<TrackInfo> COMPARATOR = new Comparator<TrackInfo>() {
        @Override
        public int compare(TrackInfo t1, TrackInfo t2) {
            // Sorts by ascending delay, so delays 3000 and 1000 end up as 1000, 3000.
            return (int) (t1.delayTime - t2.delayTime);
        }
    };

    public AdTrackTimer() {
        this(DEFAULT_VERIFIER);
    }

    public void cancel() {
        sMainHandler.removeCallbacks(this);
        mTrackList.clear();
    }

    @Override
    public void run() {
        // Removes any other pending post of this timer so only one run is queued at a time.
        sMainHandler.removeCallbacks(this);
        TrackInfo track = mNextTrack;
        mNextTrack = null;

        if (track == null) {
            if (!mTrackList.isEmpty()) {
                mNextTrack = mTrackList.remove(0);
                // The target is an absolute uptime: started at 50000 with delay 1000, it fires at
                // 51000, and a target already past runs at once.
                sMainHandler.postAtTime(this, mStartTime + mNextTrack.delayTime);
            }

            return;
        }

        if (mVerifier == null || mVerifier.onVerify(this)) {
            executeReport(track.urls);
        }

        // Reposts at once with mNextTrack cleared, so the next pass takes the following track off
        // the list.
        sMainHandler.post(this);
    }

    private void executeReport(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        NetUtils.asyncSimpleReport(urls);
    }

    public AdTrackTimer(AdActionVerifier verifier) {
        this.mVerifier = verifier;
    }

    public static class TrackInfo {
        public long delayTime;
        public List<String> urls;
    }

    public void start(List<TrackInfo> trackList) {
        if (mVerifier == null || trackList == null || trackList.isEmpty()) {
            Logger.e("");
            return;
        }

        sMainHandler.removeCallbacks(this);
        mTrackList.clear();
        mTrackList.addAll(trackList);
        Collections.sort(mTrackList, COMPARATOR);
        mStartTime = SystemClock.uptimeMillis();
        sMainHandler.post(this);
    }
}
