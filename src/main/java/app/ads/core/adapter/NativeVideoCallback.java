package app.ads.core.adapter;

import app.ad.init.AdSlot;

/**
 * 信息流视频广告回调
 */
public interface NativeVideoCallback {
    void onVideoReady(long duration);

    void onVideoStart(AdSlot adSlot);

    void onVideoPause();

    void onVideoComplete(AdSlot adSlot);

    void onVideoError(int errorCode, String errorMsg);

    void onVideoPageOpen();

    void onVideoPageClose();
}
