package com.briririx.ssp.base.utils;

import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.danikula.videocache.CacheListener;

import java.io.File;

import ad.bid.request.TrackingRecord;

/**
 * The reward video being shown: its ad and listener, whether it is loaded and showing, and the
 * video cache's progress for it.
 */
public final class HjRewardVideoManager {

    private static HjRewardVideoManager instance;

    public TrackingRecord mAd;

    public boolean isReady;

    public boolean isShow;

    private RewardVideoListener listener;

    /**
     * Tells the listener once the whole video is in the cache.
     */
    public final CacheListener mCacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            if (percentsAvailable == 100 && listener != null) {
                if (mAd != null) {
                    mAd.closable = true;
                }
                listener.onCacheSuccess();
            }
        }
    };

    private HjRewardVideoManager() {
    }

    public static synchronized HjRewardVideoManager getInstance() {
        if (instance == null) {
            instance = new HjRewardVideoManager();
        }
        return instance;
    }

    public RewardVideoListener getListener() {
        return listener;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }
}
