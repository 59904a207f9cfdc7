// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.shu.priory.conn.VideoDataRef;
import com.shu.priory.listener.IFLYVideoListener;

/** A video ad: its player view is the placeholder, which "plays" for VIDEO_MS once shown; a tap is a click. */
public class IFLYVideoAd {
    private final Context context;
    private final String posId;
    private final IFLYVideoListener listener;
    private ViewGroup videoView;

    public IFLYVideoAd(Context context, String posId, int type, IFLYVideoListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setParameter(String key, Object value) {
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(Placeholder.NO_FILL);
            } else {
                listener.onAdLoaded(new VideoDataRef());
            }
        });
    }

    public void cacheVideo() {
        Placeholder.post(listener::onVideoCached);
    }

    public ViewGroup getVideoView() {
        if (videoView == null) {
            videoView = Placeholder.view(context, listener::onAdClick, null);
        }
        return videoView;
    }

    public void showAd(int orientation) {
        listener.onVideoStart();
        Placeholder.postDelayed(() -> {
            if (videoView.getParent() != null) {
                listener.onVideoComplete();
            }
        }, Placeholder.VIDEO_MS);
    }
}
