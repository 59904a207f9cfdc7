package com.zenretra.api.core.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 自渲染信息流广告：素材信息，绑定到 QaNativeAdBaseView 后回调广告与视频事件
 */
public interface NativeAdData {

    int getAdPatternType();

    int getAdPrice();

    int getVideoDuration();

    int getAdType();

    String getAdInfo();

    String getAdSource();

    String getIconUrl();

    String getTitle();

    String getDescription();

    String getActionText();

    List<String> getImageUrls();

    int getImpressionCount();

    int getClickCount();

    int getDownloadCount();

    int getPlayCount();

    void setVideoSoundEnable(boolean enable);

    int getEcpm();

    void destroy();

    void resume();

    void bindAdToView(QaNativeAdBaseView adView, FrameLayout adContainer, List<View> clickViews, List<View> creativeViews);

    void bindAdToView(ViewGroup wrapperContainer, QaNativeAdBaseView adView, FrameLayout adContainer, List<View> clickViews, List<View> creativeViews);

    void setAdListener(AdListener listener);

    void setVideoListener(VideoListener listener);

    interface AdListener extends NativeAd.AdListener {
    }

    interface VideoListener extends NativeAd.VideoListener {
    }
}
