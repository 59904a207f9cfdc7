/*
 * Drives a splash ad through an AdTask. Either constructor creates the task, with or without a
 * container, and routes the listener through a TaskCallback. Callers then load or fetchOnly, check
 * isValid, and call showAd with a container. App detail info and download confirmation are
 * attached as callbacks on the same task, and onDestroy releases it. Each query returns a fallback
 * of false or 0 when the task is null.
 */
package com.lenovo.sdk.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.AdCallback;
import com.lenovo.sdk.ads.AdTask;
import com.lenovo.sdk.ads.AppDownloadCallbackAdapter;
import com.lenovo.sdk.ads.TaskCallback;

/**
 * 开屏广告 API
 */
public class LXSplash {

    AdTask mSplash;
    LXSplashActionListener mListener;
    /**
     * Kept as a field so the AdCallback created in fetchAppDownloadInfo reports to the listener
     * passed most recently.
     */
    LXAppInfoCallback mCallback;

    /**
     * 实例化开屏广告，不传入 ViewGroup 容器
     *
     * @param positionID 仅广告网关下发的 ID
     */
    public LXSplash(Activity activity, String positionID, LXSplashActionListener listener) {
        mListener = listener;
        mSplash = new AdTask(activity, positionID,new TaskCallback(listener));
    }

    /**
     * 实例化开屏广告，传入 ViewGroup 容器
     *
     * @param positionID 仅广告网关下发的 ID
     */
    public LXSplash(Activity activity, String positionID, ViewGroup container, LXSplashActionListener listener) {
        mListener = listener;
        mSplash = new AdTask(activity, positionID, container, new TaskCallback(listener));
    }

    /**
     * 展示开屏广告
     */
    public void showAd(ViewGroup adContainer) {
        if (mSplash != null) {
            mSplash.show(adContainer);
        }
    }

    /**
     * 加载广告
     */
    public void load() {

        if (mSplash != null) {
            mSplash.load();
        }
    }


    /**
     * 检测开屏广告是否已经就绪
     */
    public boolean isValid() {
        // Starts as false so a null task reads as not ready.
        boolean valid = false;
        if (mSplash != null) {
            valid = mSplash.isReady();
        }
        return valid;
    }

    /**
     * 获取已就绪广告的 eCPM，未就绪时为 0
     */
    public int getECPM() {
        // The 0 fallback equals the value documented for an ad that is not ready, so eCPM alone
        // cannot tell a null task from an unready ad.
        return mSplash != null ? mSplash.getEcpm() : 0;
    }

    /**
     * 仅提前拉取广告
     */
    public void fetchOnly() {
        if (mSplash != null) {
            mSplash.fetch();
        }
    }

    /**
     * 拉取 App 应用详情信息，结果通过 infoListener 回调
     */
    public void fetchAppDownloadInfo(LXAppInfoCallback infoListener) {
        mCallback = infoListener;
        if (mSplash != null) {
            mSplash.setAppInfoCallback(new AdCallback() {
                @Override
                public void dlcb(String infoString) {
                    LXAppInfo appInfo = LXAppInfo.getAppInfoFromJson(infoString);
                    if (mCallback != null) {
                        mCallback.infoLoaded(appInfo);
                    }
                }
            });

        }
    }

    /**
     * 销毁广告实例
     */
    public void onDestroy() {
        if (mSplash != null) {
            mSplash.destroy();
        }
    }

    /**
     * 添加 AppDownload Info 的回调方式
     */
    public void setDownloadInfoListener(LXAppDownloadListener listener) {
        if (mSplash != null) {
            mSplash.setDownloadListener(new AppDownloadCallbackAdapter(listener));
        }
    }
}
