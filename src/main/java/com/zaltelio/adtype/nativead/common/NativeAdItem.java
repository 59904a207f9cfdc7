package com.zaltelio.adtype.nativead.common;

import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.core.bean.BaseAdBean;
import com.zaltelio.core.bean.SdkPlusConfig;

/**
 * Base of one native ad; routes the network's events to the event listener, and every notify
 * does nothing while it is unset. Video and download states are only logged: the native API has
 * no listener for them.
 */
public abstract class NativeAdItem extends BaseAdBean {
    public final String TAG = "----" + NativeAdItem.class.getSimpleName();

    /**
     * 0 未知，1 视频，2 图片
     */
    public String mAdSourceType = "0";

    private UMNNativeEventListener mNativeEventListener;

    public void setAdType(String adType) {
        this.mAdSourceType = adType;
    }

    public String getAdType() {
        return mAdSourceType;
    }

    public void setNativeEventListener(UMNNativeEventListener eventListener) {
        mNativeEventListener = eventListener;
    }

    public final void notifyAdExposure() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdExposure();
        }
    }

    public final void notifyAdClicked() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked();
        }
    }

    /**
     * A dislike click is reported to the developer as onAdClose.
     */
    public final void notifyAdDislikeClick() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClose();
        }
    }

    public void notifyAdVideoStart() {
        showLog(TAG, "video start");
    }

    public void notifyAdVideoError() {
        showLog(TAG, "video error");
    }

    public void notifyAdVideoEnd() {
        showLog(TAG, "video end");
    }

    public void apkDownloadIdle() {
        showLog(TAG, "apk download idle");
    }

    public void apkDownloadProgressUpdate(int progress) {
        showLog(TAG, "apk download " + progress);
    }

    public void apkDownloadPaused(int progress) {
        showLog(TAG, "apk download paused " + progress);
    }

    public void apkDownloadFailed() {
        showLog(TAG, "apk download failed");
    }

    public void apkDownloadFinished() {
        showLog(TAG, "apk download finished");
    }

    public void apkInstall() {
        showLog(TAG, "apk installed");
    }

    /**
     * Falls back to unmuted (false) when the source config has no mute setting.
     */
    public boolean getVideoPlayMute(String config) {
        return SdkPlusConfig.getVideoPlayMute(config, false);
    }
}
