package com.ralvedor.sdk.listener;

import android.view.View;

/**
 * 信息流广告回调，duration 为视图展示时长（视频广告为 0）
 */
public interface HlNativeAdListener {
    void onADLoadView(View view, int duration);

    void onADShow(View view);

    void onADClick(View view);

    void onADClose(View view);

    void onADError(String msg, int code);
}
