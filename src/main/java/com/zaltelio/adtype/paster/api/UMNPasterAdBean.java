/*
 * Wraps one loaded paster ad for the app. It holds the session, the ad group item and the custom
 * ad object, and passes rendering, registration, video control and lifecycle calls on to that
 * custom ad. renderView picks the view to show by render type and hands it to the UMNPasterAdView.
 * It also installs a listener that forwards each ad and video event to exportEventCallBack, with
 * the session and group attached. register reports registration once, then binds click views and a
 * default close handler. After destory, several video and lifecycle calls return early or give -1.
 */
package com.zaltelio.adtype.paster.api;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.adtype.paster.common.PasterEventCallback;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdSession;
import com.zaltelio.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UMNPasterAdBean {
    private int ecpm;
    /**
     * Set when renderView finds no view to show. register then skips click registration and close
     * binding.
     */
    private boolean mWrong;
    /**
     * Makes the registration and visibility reports fire only on the first register call.
     */
    private boolean isRegister;
    private AdSession mAd;
    private PasterAdGroup mInnerNativeInfo;
    public int renderType;// 1 自渲染，2 模板渲染
    public UMNCustomPasterAd mBaseNativeAd;
    /**
     * Set by destory. clear, destory itself and the video and lifecycle pass-through methods check
     * it.
     */
    private boolean mIsDestroyed;
    /**
     * The container passed to the most recent renderView. clear and destory reset it to null.
     */
    public UMNPasterAdView mNativeView;
    public HashMap<String, String> extraMap = new HashMap<>();

    /**
     * renderType is copied from the group item here, so oneItem must be non-null.
     */
    public UMNPasterAdBean(AdSession oneAd, PasterAdGroup oneItem, UMNCustomPasterAd mBaseNativeAd, int ecpm) {
        this.mBaseNativeAd = mBaseNativeAd;
        this.renderType = oneItem.renderType;
        this.mAd = oneAd;
        this.mInnerNativeInfo = oneItem;
        this.ecpm = ecpm;
    }

    /**
     * Receives every forwarded ad and video event. setNativeEventListener stores the app's
     * listener in it.
     */
    public PasterEventCallback exportEventCallBack = new PasterEventCallback();

    /**
     * Fallback close handler that reports a dislike click on the custom ad. It is bound only when
     * the custom ad has no close listener of its own.
     */
    public View.OnClickListener mDefaultCloseViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBaseNativeAd != null) {
                mBaseNativeAd.notifyAdDislikeClick();
            }
        }
    };

    /**
     * 子类展现并且上报
     */
    private void renderViewToWindow(View nativeView) {
        // When the custom ad supplies its own container, the view is added to it, and the
        // container rather than the raw view is what gets shown.
        ViewGroup customAdContainer = mBaseNativeAd.getCustomAdContainer();
        // 三方提供了承载容器时，先把视图放进去
        if (customAdContainer != null) {
            customAdContainer.addView(nativeView);
        }
        // Installed on each render. Every event is forwarded with the session and group item so
        // that the callback can attribute it to this ad.
        mBaseNativeAd.setNativeEventListener(new UMNPasterEventListener() {
            @Override
            public void onAdClicked() {
                exportEventCallBack.dispatchAdClicked(mAd, mInnerNativeInfo);
            }

            @Override
            public void onAdClose() {
                exportEventCallBack.dispatchAdClose(mAd, mInnerNativeInfo);
            }

            @Override
            public void onAdExposure() {
                exportEventCallBack.dispatchAdExposure(mAd, mInnerNativeInfo, mBaseNativeAd);
            }

            @Override
            public void onVideoCompleted() {
                exportEventCallBack.dispatchVideoCompleted(mAd, mInnerNativeInfo);
            }

            @Override
            public void onVideoError() {
                exportEventCallBack.dispatchVideoError(mAd, mInnerNativeInfo);
            }

            @Override
            public void onVideoPause() {
                exportEventCallBack.dispatchVideoPause(mAd, mInnerNativeInfo);
            }

            @Override
            public void onVideoProgressUpdate(int currentTime, int totalTime) {
                exportEventCallBack.dispatchVideoProgress(mAd, mInnerNativeInfo, currentTime, totalTime);
            }

            @Override
            public void onVideoResume() {
                exportEventCallBack.dispatchVideoResume(mAd, mInnerNativeInfo);
            }

            @Override
            public void onVideoStart() {
                exportEventCallBack.dispatchVideoStart(mAd, mInnerNativeInfo);
            }
        });
        // 有承载容器时对外展现容器本身
        if (customAdContainer != null) {
            nativeView = customAdContainer;
        }
        if (mNativeView != null) {
            mNativeView.renderView(nativeView, mInnerNativeInfo);
        }
    }

    /**
     * Synchronized with clear and destory, so a render cannot interleave with teardown on the same
     * bean.
     */
    public synchronized void renderView(UMNPasterAdView nativeView, View mAdView) {
        this.mNativeView = nativeView;
        nativeView.removeAllViews();
        View showView = mAdView;
        // Template ads (type 2) show the custom ad's own media view and ignore mAdView. Every
        // other type sets mAdView as the root view, so mAdView must be a ViewGroup or the cast
        // throws.
        if (renderType == 2) {
            showView = mBaseNativeAd.getAdMediaView();
        } else {
            mBaseNativeAd.setRootView((ViewGroup) mAdView);
        }
        // With no view to show, mWrong is set and the container stays empty, because its children
        // were already removed above.
        if (showView == null) {
            mWrong = true;
            Log.e(LogUtils.LOG_TAG, "\u8bf7\u786e\u5b9a\u6e32\u67d3\u65b9\u5f0f\u540e\uff0c\u68c0\u9a8c\u662f\u5426\u8bbe\u7f6e\u4e86View");
            return;
        }
        Log.e(LogUtils.LOG_TAG, "----renderView\uff0c" + String.valueOf(this.mNativeView.getClass()) + String.valueOf(mAdView == null ? null : mAdView.getClass()));
        renderViewToWindow(showView);
    }

    public UMNCustomPasterAd getCustomizeVideo() {
        return mBaseNativeAd;
    }

    public UMNPasterMaterial getMaterial() {
        return mBaseNativeAd.getMaterial();
    }

    /**
     * 设置监听
     */
    public void setNativeEventListener(UMNPasterEventListener nativeEventListener) {
        this.exportEventCallBack.eventListener = nativeEventListener;
    }

    /**
     * Registration and visibility are reported once even if rendering failed. The visibility flag
     * is true only for a non-null view that is VISIBLE.
     */
    public void register(UMNPasterAdView view, UMNNativeExtraInfo nativeExtraInfo) {
        // 首次注册时上报
        if (exportEventCallBack != null) {
            if (!isRegister) {
                isRegister = true;
                exportEventCallBack.notifyRegistered(mAd.trackInfo, mInnerNativeInfo);
                exportEventCallBack.notifyVisibilityChecked(mAd.trackInfo, mInnerNativeInfo, view != null && view.getVisibility() == View.VISIBLE);
            }
        }


        if (mWrong) {
            return;
        }
        // The ad view itself is the default click target. With a null view nothing is registered
        // and no close listener is bound.
        ArrayList<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        if (view != null) {
            // Missing extra info is created with the default click list, and existing info with no
            // click list gets the default list. A click list set by the app is left untouched.
            if (nativeExtraInfo == null) {
                nativeExtraInfo = new UMNNativeExtraInfo();
                nativeExtraInfo.setClickViewList(clickViews);
            } else {
                // 没有设置点击视图时使用默认的
                if (nativeExtraInfo.getClickViewList() == null) {
                    nativeExtraInfo.setClickViewList(clickViews);
                }
            }
            mBaseNativeAd.regist(view, nativeExtraInfo);
            bindListener(nativeExtraInfo);
        }
    }

    /**
     * Returns -1 after destory or when there is no custom ad. Otherwise it returns the custom ad's
     * own position.
     */
    public int getVideoCurrentPosition() {
        if (mIsDestroyed) {
            return -1;
        }
        if (mBaseNativeAd != null) {
            return mBaseNativeAd.getVideoCurrentPosition();
        }
        return -1;
    }

    /**
     * Unlike the other video calls, this one is not blocked after destory.
     */
    public void setVideoMute(boolean mute) {
        if (mBaseNativeAd != null) {
            mBaseNativeAd.setVideoMute(mute);
        }
    }

    public void pauseVideo() {
        if (mIsDestroyed) {
            return;
        }
        if (mBaseNativeAd != null) {
            mBaseNativeAd.pauseVideo();
        }
    }

    public void resumeVideo() {
        if (mIsDestroyed) {
            return;
        }
        if (mBaseNativeAd != null) {
            mBaseNativeAd.resumeVideo();
        }
    }

    public void onResume() {
        if (mIsDestroyed) {
            return;
        }
        if (mBaseNativeAd != null) {
            mBaseNativeAd.onResume();
        }
    }

    public void onPause() {
        if (mIsDestroyed) {
            return;
        }
        if (mBaseNativeAd != null) {
            mBaseNativeAd.onPause();
        }
    }

    public boolean isNativeExpress() {
        return renderType == 2;
    }


    /**
     * 释放view
     */
    public synchronized void clear(UMNPasterAdView nativeView) {
        // Does nothing once destroyed. Otherwise it drops the stored container and lets the custom
        // ad release the given view, which requires mBaseNativeAd to be non-null.
        if (mIsDestroyed) {
            return;
        }
        if (mNativeView != null) {
            mNativeView = null;
        }
        mBaseNativeAd.clear(nativeView);
    }

    /**
     * 释放
     */
    public synchronized void destory() {
        if (mIsDestroyed) {
            return;
        }
        // clear has to run before the destroyed flag is set, because clear returns early once the
        // flag is true.
        clear(mNativeView);
        mIsDestroyed = true;
        mDefaultCloseViewListener = null;
        mNativeView = null;

        if (mBaseNativeAd != null) {
            mBaseNativeAd.destroy();
        }
    }

    /**
     * False when there is no custom ad. Otherwise validity is decided by the custom ad.
     */
    public boolean isValid() {
        return mBaseNativeAd != null && mBaseNativeAd.isValid();
    }

    /**
     * 三方没有设置关闭监听时，给关闭按钮绑定默认监听
     */
    private void bindListener(UMNNativeExtraInfo mNativeExtraInfo) {
        // Leaves a close listener that is already set alone. Otherwise the default handler is
        // bound to the close view, but only if the extra info provides one.
        if (mBaseNativeAd.checkHasCloseViewListener()) {
            return;
        }
        if (mNativeExtraInfo != null) {
            View closeView = mNativeExtraInfo.getCloseView();
            if (closeView != null) {
                closeView.setOnClickListener(mDefaultCloseViewListener);
            }
        }
    }
}
