/*
 * An interstitial facade over an AdRequestController. The caller's listener is wrapped in an
 * InterstitialListenerAdapter, which also holds the optional media listener. A typical order is:
 * construct, load, show, then close or onDestroy. A null context leaves both fields null, and
 * every method then does nothing.
 */
package com.lenovo.sdk.open;

import android.app.Activity;

import com.lenovo.sdk.ads.AdCallback;
import com.lenovo.sdk.ads.AdRequestController;
import com.lenovo.sdk.ads.AppDownloadCallbackAdapter;
import com.lenovo.sdk.ads.InterstitialListenerAdapter;

public class LXInterstitial {

    AdRequestController mTask;
    LXAppInfoCallback mCallback;
    InterstitialListenerAdapter mListener;

    public LXInterstitial(Activity context, String slotId, LXInterActionListener interActionListener) {
        // Returning early leaves mTask and mListener null; later calls see that and skip their
        // work.
        if(context == null){
            return;
        }
        mListener = new InterstitialListenerAdapter(interActionListener);
        mTask = new AdRequestController(context, slotId, mListener);
    }

    /**
     * 信息拉取
     */
    public void load() {
        if (mTask != null) {
            mTask.request();
        }
    }

    /**
     * 视频改变回调
     */
    public void setInterMediaListener(LXInterMediaActionListener mediaActionListener) {
        if(mListener != null) {
            // Video events go to the same adapter that receives the action events.
            mListener.setMediaListener(mediaActionListener);
        }
    }

    public void show() {
        if (mTask != null) {
            mTask.show();
        }
    }

    public void close() {
        if (mTask != null) {
            mTask.close();
        }
    }

    /**
     * app信息
     */
    public void fetchAppDownloadInfo(LXAppInfoCallback callback) {
        // Stored in a field read when data arrives, so calling again replaces the target. The
        // string is parsed by LXAppInfo.getAppInfoFromJson.
        mCallback = callback;
        if (mTask != null) {
            mTask.setDataCallback(new AdCallback() {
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

    /**
     * 下载二次确认弹窗
     */
    public void setDownloadInfoListener(LXAppDownloadListener dlCallback) {
        if (mTask != null) {
            // Wraps the public listener into the controller's callback type.
            mTask.setDownloadConfirmListener(new AppDownloadCallbackAdapter(dlCallback));
        }
    }

    public void onDestroy() {
        if (mTask != null) {
            mTask.destroyAd();
        }
    }
}
