package com.video.lizhi.player;

import android.content.Context;

import java.util.Map;

/**
 * What every player shares: its settings, its listeners, and the video cache proxy that feeds
 * it (mLocalProxyVideoControl), whose progress reaches the ProxyCacheInfoListener.
 */
public abstract class BasePlayer implements VideoPlayer {
    protected final Context mContext;
    protected final ProxyCacheManager mLocalProxyVideoControl;
    protected PlaybackSettings mPlaybackSettings;
    protected PreparedListener mOnPreparedListener;
    protected VideoSizeChangedListener mOnVideoSizeChangedListener;
    protected ErrorListener mOnErrorListener;
    protected CompletionListener mOnCompletionListener;
    protected ProxyCacheInfoListener mOnProxyCacheInfoListener;

    public BasePlayer(Context context) {
        mContext = context;
        mLocalProxyVideoControl = new ProxyCacheManager(this);
    }

    @Override
    public void initPlayerSettings(PlaybackSettings settings) {
        mPlaybackSettings = settings;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnProxyCacheInfoListener(ProxyCacheInfoListener listener) {
        mOnProxyCacheInfoListener = listener;
    }

    /** Cache progress (status 4) and completion (status 5) from the proxy. */
    public void notifyOnProxyCacheInfo(int status, Map<String, Object> params) {
        if (mOnProxyCacheInfoListener != null) {
            mOnProxyCacheInfoListener.onProxyCacheInfo(status, params);
        }
    }
}
