/*
 * Contract for one ad controller. It covers creating views and attaching them to a parent, loading
 * and showing with listeners, and pausing and resuming. It also covers reading creative data,
 * countdown and pricing, reporting exposure and clicks, and release.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface SdkAdController {

    View createView(Context context);
    View createView(Context context, boolean bottomVisible);

    View attachViews(ViewGroup parent, List<View> floatingViews);
    /**
     * The fullest attachViews variant also takes a bottom view, its FrameLayout params and an
     * AdMarker.
     */
    View attachViews(
            ViewGroup parent,
            List<View> views,
            View nativeBottomView,
            FrameLayout.LayoutParams bottomParams,
            AdMarker markView);

    View attachViews(ViewGroup parent, List<View> floatingViews, FrameLayout.LayoutParams mParams);

    void release();  // 外部调用销毁广告

    void setAdState(int state);  // 通知广告状态

    /**
     * 为广告设置回调参数
     */
    void setListener(AdListener2 listener);

    /**
     * 加载广告
     */
    void loadAd(AdCallback callback);

    /**
     * 显示广告
     */
    void show();



    void setErrorListener(AdListener2 listener);

    /**
     * 获取广告的 eCPM（千次展现费用）
     */
    int getEcpm();

    /**
     * 获取是否达到曝光条件
     */
    boolean checkExposed();



    void pause();  // 暂停

    int getHeight();

    void resume();  // 继续
    int getPosition();

    String getTitle();
    int getStatus();
    List<String> getImageUrls();
    String getDescription();
    String getAppName();

    /**
     * These report exposure and clicks. checkExposed only tells whether the exposure condition is
     * met.
     */
    void reportExposure();
    void reportClick();
    int getProgress();
    void startCountdown();
    int getCountdown();
    AdMaterial getMaterial();

    String getMaterialUrl();
    void preload();
    int getFloorPrice();

    String getAdId();
}
