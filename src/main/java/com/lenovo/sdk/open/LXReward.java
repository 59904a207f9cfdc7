/*
 * Wraps a RewardSlotController for rewarded video ads. The constructor binds the placement and
 * routes ad events to the given listener through a RewardAdDispatcher, and loadAd and showAd then
 * start loading and playback. App detail info and download confirmation are attached as callbacks
 * on the same controller. Every method other than the constructor checks the controller for null
 * before using it.
 */
package com.lenovo.sdk.open;

import android.app.Activity;

import com.lenovo.sdk.ads.AdCallback;
import com.lenovo.sdk.ads.RewardSlotController;
import com.lenovo.sdk.ads.AppDownloadCallbackAdapter;
import com.lenovo.sdk.ads.RewardAdDispatcher;

/**
 * 激励视频广告 API
 */
public class LXReward {

    RewardSlotController rewardTask;
    LXAppInfoCallback mCallback;

    /**
     * 创建实例
     *
     * @param positionID  仅广告网关下发的 ID
     */
    public LXReward(Activity activity, String positionID, LXRewardActionListener mAdListener) {
        rewardTask = new RewardSlotController(activity, positionID, new RewardAdDispatcher(mAdListener));
    }

    /**
     * 加载广告
     */
    public void loadAd() {

        if (rewardTask != null) {
            rewardTask.startLoad();
        }
    }

    /**
     * 展示激励视频广告
     */
    public void showAd() {
        if (rewardTask != null) {
            rewardTask.showRewardVideo();
        }
    }

    /**
     * 拉取 App 应用详情信息，结果通过 infoListener 回调
     */
    public void fetchAppDownloadInfo(LXAppInfoCallback infoListener) {
        // The callback reads mCallback when info arrives, so a later call changes which listener
        // it reports to. The JSON string is parsed into LXAppInfo before delivery.
        mCallback = infoListener;
        if (rewardTask != null) {
            rewardTask.setJsCallback(new AdCallback() {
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

        if (rewardTask != null) {
            rewardTask.onClosed();
        }

    }

    /**
     * 添加 AppDownload Info 的回调方式
     */
    public void setDownloadInfoListener(LXAppDownloadListener listener) {
        if (rewardTask != null) {
            rewardTask.setDownloadConfirmListener(new AppDownloadCallbackAdapter(listener));
        }
    }
}
