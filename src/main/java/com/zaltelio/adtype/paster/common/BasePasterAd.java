/*
 * Defines the base for one paster ad: subclasses supply its icon and media views, container, view
 * registration, lifecycle handling and dislike binding, while this class keeps its material type
 * and two optional listeners. Event and download hooks forward to whichever listener is set and
 * drop the event when it is null, so a subclass can call them at any time. Video play policy and
 * mute are looked up in SdkPlusConfig by an ad type the caller passes in.
 */
package com.zaltelio.adtype.paster.common;

import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.paster.api.UMNPasterApkDownloadListener;
import com.zaltelio.adtype.paster.api.UMNPasterEventListener;
import com.zaltelio.core.bean.BaseAdBean;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.bean.UMNNativeExtraInfo;

public abstract class BasePasterAd extends BaseAdBean {

    public final String TAG = "----" + BasePasterAd.class.getSimpleName();

    public final String IMAGE_TYPE = "2";
    public static final String VIDEO_TYPE = "1";//String: //1,视频；2：图片
    public final String UNKNOW_TYPE = "0";//String: //0,未知

    /**
     * Starts as UNKNOW_TYPE ("0") until setAdType stores a value; setAdType does no checking, so
     * any string, including null, comes back unchanged from getAdType.
     */
    public String mAdSourceType = UNKNOW_TYPE;

    /**
     * Receives exposure, click, close and video events from the notify methods; it is set through
     * the UMNPasterEventListener overload of setNativeEventListener.
     */
    private UMNPasterEventListener mNativeEventListener;

    public UMNPasterApkDownloadListener apkDownloadListener;

    public void setAdType(String adType) {
        this.mAdSourceType = adType;
    }

    public abstract View getAdIconView();

    public abstract boolean isNativeExpress();

    public abstract void regist(ViewGroup viewGroup, UMNNativeExtraInfo extraInfo);

    public abstract View getAdMediaView(Object... objects);

    public abstract ViewGroup getCustomAdContainer();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void clear(View view);

    public abstract void bindDislikeListener(View.OnClickListener listener);

    /**
     * The default always returns true; the method is not final, so a subclass may override it.
     */
    public boolean isValid() {
        return true;
    }

    public void apkDownloadProgressUpdate(int progress) {
        if (apkDownloadListener != null) {
            apkDownloadListener.onProgressUpdate(progress);
        }
    }

    public void apkDownloadFinished() {
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFinished();
        }
    }

    public void apkDownloadPaused(int progress) {
        if (apkDownloadListener != null) {
            apkDownloadListener.onPaused(progress);
        }
    }

    public void apkDownloadFailed() {
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFailed();
        }
    }

    public void setNativeEventListener(UMNPasterEventListener eventListener) {
        mNativeEventListener = eventListener;
    }

    /**
     * Same name as the overload above, but the parameter type decides which field is written: this
     * one sets apkDownloadListener and leaves mNativeEventListener unchanged.
     */
    public void setNativeEventListener(UMNPasterApkDownloadListener eventListener) {
        apkDownloadListener = eventListener;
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
     * A dislike click reaches the listener as onAdClose.
     */
    public final void notifyAdDislikeClick() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClose();
        }
    }

    public final void notifyVideoStart() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onVideoStart();
        }
    }

    public final void notifyVideoStop() {
    }

    public final void notifyVideoPause() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onVideoPause();
        }
    }

    public final void notifyVideoResume() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onVideoResume();
        }
    }

    public final void notifyVideoError() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onVideoError();
        }
    }

    public final void notifyVideoCompleted() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onVideoCompleted();
        }
    }

    /**
     * Passes progress and duration on unchanged, with no range check.
     */
    public final void notifyVideoProgress(int progress, int duration) {
        if (mNativeEventListener != null) {
            mNativeEventListener.onVideoProgressUpdate(progress, duration);
        }
    }


    /**
     * 当前素材实例实际的AdType，
     * adType
     * 0 未知，1，视频 2 图片
     */
    public String getAdType() {
        return mAdSourceType;
    }

    public String getVideoPlayPolicy(String adType) {
        return SdkPlusConfig.getVideoPlayPolicy(adType);
    }

    /**
     * Passes the given type with false as the second argument of SdkPlusConfig.getVideoPlayMute.
     */
    public boolean getVideoPlayMute(String adType) {
        return SdkPlusConfig.getVideoPlayMute(adType, false);
    }

}
