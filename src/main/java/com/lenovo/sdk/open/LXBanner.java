/*
 * A banner facade that forwards every call to a BannerController built in the constructor, with
 * listener events routed through a BannerEventDispatcher. A typical order is: construct,
 * optionally set the download confirm status and listeners, call load, and finally call onDestroy
 * to release. App download info arrives as a string and is parsed by LXAppInfo.getAppInfoFromJson
 * before reaching the caller's callback.
 */
package com.lenovo.sdk.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.AdCallback;
import com.lenovo.sdk.ads.AppDownloadCallbackAdapter;
import com.lenovo.sdk.ads.BannerController;
import com.lenovo.sdk.ads.BannerEventDispatcher;

public class LXBanner {

    BannerController mBanner;
    LXBannerActionListener mListener;
    LXAppInfoCallback mCallback;

    public LXBanner(Activity context, String slotId, int width, ViewGroup adContainer, LXBannerActionListener lxBannerActionListener) {
        mListener = lxBannerActionListener;
        BannerEventDispatcher dispatcher = new BannerEventDispatcher(lxBannerActionListener);
        mBanner = new BannerController(context, slotId, width, adContainer, dispatcher);
    }

    /**
     * 信息拉取
     */
    public void load() {
        if (mBanner != null) {
            mBanner.start();
        }
    }

    /**
     * 设置下载二次确认状态
     *
     * @param status 下载确认状态
     */
    public void setDownloadConfirmStatus(int status) {
        if (mBanner != null) {
            // The status (see DOWNLOAD_CONFIRM_DEFAULT and DOWNLOAD_NO_CONFIRM in LXConstant) is
            // passed unchanged as the controller's load mode.
            mBanner.setLoadMode(status);
        }
    }

    /**
     * 设置app下载状态监听（自定义弹窗回调）
     */
    public void setDownloadInfoListener(LXAppDownloadListener dlCallback) {
        if (mBanner != null) {
            // Wraps the public listener so the controller receives its own callback type.
            mBanner.setDownloadListener(new AppDownloadCallbackAdapter(dlCallback));
        }
    }

    /**
     * 获取app下载信息回调
     */
    public void fetchAppDownloadInfo(LXAppInfoCallback callback) {
        // The anonymous callback reads this field at delivery time, so a later call redirects
        // results to the newer callback.
        mCallback = callback;
        if (mBanner != null) {
            mBanner.setInfoCallback(new AdCallback() {
                @Override
                public void dlcb(String dl) {
                    LXAppInfo info = LXAppInfo.getAppInfoFromJson(dl);
                    if (mCallback != null) {
                        mCallback.infoLoaded(info);
                    }
                }
            });
        }
    }

    public void onDestroy() {
        if (mBanner != null) {
            mBanner.release();
        }
    }
}
