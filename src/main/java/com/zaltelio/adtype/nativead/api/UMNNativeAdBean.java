package com.zaltelio.adtype.nativead.api;

import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.InnerEcpmInfo;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdSession;
import com.zaltelio.core.common.BaseCallback;
import com.zaltelio.core.utils.CoreConstants;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.CacheUtils;

import java.util.ArrayList;

/**
 * 一条加载成功的信息流广告：renderView 把它放进 UMNNativeAdView，register 注册点击区域并开始
 * 曝光统计，事件回调到 setNativeEventListener 设置的监听。
 */
public class UMNNativeAdBean {
    private final AdSession mAd;
    private final NativeAdInfo mInnerNativeInfo;
    private final BaseCallback tracker;
    private final int ecpm;
    public UMNCustomNativeAd mBaseNativeAd;
    public UMNNativeAdView mNativeView;
    private UMNNativeEventListener eventListener;
    private boolean isRegister;
    private boolean mWrong;
    private boolean mIsDestroyed;
    private boolean exposed;
    private boolean clicked;

    public UMNNativeAdBean(AdSession oneAd, NativeAdInfo oneItem, UMNCustomNativeAd nativeAd, BaseCallback tracker) {
        this.mAd = oneAd;
        this.mInnerNativeInfo = oneItem;
        this.mBaseNativeAd = nativeAd;
        this.tracker = tracker;
        this.ecpm = tracker.calcBidPrice(oneAd, oneItem, 0);
    }

    public UMNNativeMaterial getMaterial() {
        return mBaseNativeAd.getMaterial();
    }

    public boolean isNativeExpress() {
        return mBaseNativeAd.isNativeExpress();
    }

    public void setNativeEventListener(UMNNativeEventListener nativeEventListener) {
        this.eventListener = nativeEventListener;
    }

    /**
     * Template ads show their own media view; self-rendered ads show the developer's view, inside
     * the network's container when it has one.
     */
    public synchronized void renderView(UMNNativeAdView nativeView, View adView) {
        this.mNativeView = nativeView;
        nativeView.removeAllViews();
        View showView = isNativeExpress() ? mBaseNativeAd.getAdMediaView() : adView;
        if (showView == null) {
            mWrong = true;
            return;
        }
        ViewGroup customAdContainer = mBaseNativeAd.getCustomAdContainer();
        if (customAdContainer != null) {
            customAdContainer.addView(showView);
            showView = customAdContainer;
        }
        mBaseNativeAd.setNativeEventListener(new UMNNativeEventListener() {
            @Override
            public void onAdExposure() {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (exposed) {
                            tracker.trackExposure(mAd.trackInfo, mInnerNativeInfo, true);
                            return;
                        }
                        exposed = true;
                        InnerEcpmInfo ecpmInfo = new InnerEcpmInfo();
                        ecpmInfo.adBidPrice = ecpm;
                        tracker.reportEcpm(mAd.trackInfo, ecpmInfo, mInnerNativeInfo, false);
                        CacheUtils.putLong(CoreConstants.cacheKeys.exposureKey + mInnerNativeInfo.getBaseAdConfig().ubixSlotid, System.currentTimeMillis());
                        if (eventListener != null) {
                            eventListener.onAdExposure();
                        }
                    }
                });
            }

            @Override
            public void onAdClicked() {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        tracker.trackClick(mAd.trackInfo, mInnerNativeInfo, clicked ? 1 : 0);
                        clicked = true;
                        if (eventListener != null) {
                            eventListener.onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void onAdClose() {
                BaseUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (eventListener != null) {
                            eventListener.onAdClose();
                        }
                    }
                });
            }
        });
        nativeView.renderView(showView, mInnerNativeInfo);
    }

    /**
     * Binds the click views (the whole ad view when the developer gave none) and a close view
     * that reports onAdClose; the registration is reported once.
     */
    public void register(UMNNativeAdView view, UMNNativeExtraInfo nativeExtraInfo) {
        if (!isRegister) {
            isRegister = true;
            tracker.notifyRegistered(mAd.trackInfo, mInnerNativeInfo);
            tracker.notifyVisibilityChecked(mAd.trackInfo, mInnerNativeInfo, view.getVisibility() == View.VISIBLE);
        }
        if (mWrong || mIsDestroyed) {
            return;
        }
        if (nativeExtraInfo == null) {
            nativeExtraInfo = new UMNNativeExtraInfo();
        }
        if (nativeExtraInfo.getClickViewList() == null) {
            ArrayList<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            nativeExtraInfo.setClickViewList(clickViews);
        }
        mBaseNativeAd.regist(view, nativeExtraInfo);
        View closeView = nativeExtraInfo.getCloseView();
        if (closeView != null && !closeView.hasOnClickListeners()) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBaseNativeAd.notifyAdDislikeClick();
                }
            });
        }
    }

    /**
     * 释放
     */
    public synchronized void destory() {
        if (mIsDestroyed) {
            return;
        }
        mIsDestroyed = true;
        mBaseNativeAd.clear(mNativeView);
        mNativeView = null;
        mBaseNativeAd.destroy();
    }
}
