package app.ads.core.adapter;

import app.ad.init.AdSlot2;

/**
 * 信息流视频广告回调
 */
public interface NativeVideoCallback {
    void onVideoReady(long duration);

    void onVideoStart(AdSlot2 adSlot);

    void onVideoPause();

    void onVideoComplete(AdSlot2 adSlot);

    void onVideoError(int errorCode, String errorMsg);

    void onVideoPageOpen();

    void onVideoPageClose();
}
