package app.ads.core.adapter;

import android.view.View;

import app.ad.init.AdSlot;

/**
 * 信息流广告源回调，duration 为视图展示时长（视频广告为 0）
 */
public interface NativeCallback {
    void onAdLoaded(View view, String adFrom, AdSlot adSlot, int duration);

    void onAdFailed(String errorMsg, int errorCode, String adFrom, AdSlot adSlot);

    void onAdShow(View view, AdSlot adSlot);

    void onAdClicked(View view, AdSlot adSlot);

    void onADClose(View view);
}
