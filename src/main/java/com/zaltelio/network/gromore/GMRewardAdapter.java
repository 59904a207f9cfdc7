/*
 * Connects a GroMore mediation rewarded-video ad to the UMNCustomRewardAdapter contract.
 * loadRewardAd stores the context, builds the ad info and checks the key and slot id. It then asks
 * GMInitManager to initialize the SDK. On success, loadGroMoreConfig either calls loadAd at once
 * or registers mSettingConfigCallback so loadAd runs when the mediation config arrives. loadAd
 * creates mGMRewardAd, wires playback events to eventListener and load results to loadListener,
 * all tagged with absUbixInfo; isValid, show and destory then act on that object.
 */
package com.zaltelio.network.gromore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.zaltelio.adtype.reward.api.UMNRewardParams;
import com.zaltelio.adtype.reward.custom.UMNCustomRewardAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.LogTags;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;

public class GMRewardAdapter extends UMNCustomRewardAdapter {

    /**
     * Log tag built once in the constructor from customTag plus the network name.
     */
    private final String tags;

    /**
     * Stays null until loadAd gets past its context check, so isValid returns false and show does
     * nothing before a load.
     */
    public GMRewardAd mGMRewardAd;

    /**
     * Registered only when the mediation config is not yet loaded; when the SDK reports it, this
     * runs loadAd, and destory unregisters it.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(LogTags.TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    public GMRewardAdapter() {
        GMInitManager.getInstance();
        tags = customTag + GMInitManager.getName();
    }

    @SuppressLint("WrongConstant")
    private void loadAd() {
        // GMRewardAd needs an Activity, so a null or non-Activity context ends the load with -1019
        // and no ad object is created.
        if (null == mContext || !(mContext instanceof Activity)) {
            if (loadListener != null)
                loadListener.onNoAdError(new ErrorInfo("-1019", GMInitManager.getName() + " context 不能转换为activity").setInfo(absUbixInfo));

            return;
        }

        // A new ad object is made on each load; isValid, show and destory all use the latest one.
        mGMRewardAd = new GMRewardAd((Activity) mContext, mBaseAdConfig.mSdkConfig.label);

        // devConfig must be a UMNRewardParams here or the cast throws; only its orientation is
        // used for the slot.
        UMNRewardParams devConfig = (UMNRewardParams) mBaseAdConfig.devConfig;
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder()
                .setUseSurfaceView(false) //使用SurfaceView来播放视频广告
                .setMuted(isMute)
                .setOrientation(devConfig.orientation)
                .setBidNotify(false)
                .build();

        // The listener is set before loadAd so no playback event is missed; each callback logs and
        // forwards to eventListener only when one is set.
        mGMRewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardClick() {
                showLog(tags, "onRewardClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                showLog(tags, "onReward");
                if (eventListener != null) {
                    eventListener.onRewardVerify(absUbixInfo);
                }
            }

            @Override
            public void onSkippedVideo() {
                showLog(tags, "onSkippedVideo");
                if (eventListener != null) {
                    eventListener.onVideoSkip(absUbixInfo);
                }
            }

            @Override
            public void onRewardedAdShow() {
                showLog(tags, "onRewardedAdShow");
                if (eventListener != null) {
                    try {
                        // The show price arrives as a string, is parsed to double and truncated to
                        // int, e.g. "12.9" becomes 12; any failure is logged and onVideoPlayStart
                        // still fires.
                        if(mGMRewardAd.getShowEcpm() != null) {
                            String ecpm = mGMRewardAd.getShowEcpm().getPreEcpm();

                            double price = Double.parseDouble(ecpm);
                            showLog(LogTags.TAG,"---price: onRewardVideoCached " + price);
                            absUbixInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(LogTags.TAG,"获取展示价格失败");
                    }

                    eventListener.onVideoPlayStart(absUbixInfo);
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                showLog(tags, "onRewardedAdShowFail " + adError.message);

                if (eventListener != null) {
                    // The SDK error code is passed as a string, and the network name is put in
                    // front of its message.
                    eventListener.onShowError(new ErrorInfo("-1001", "展示失败", adError.code + "", GMInitManager.getName() + adError.message).setInfo(absUbixInfo));
                }
            }

            @Override
            public void onRewardedAdClosed() {
                showLog(tags, "onRewardedAdClosed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                showLog(tags, "onVideoComplete");
                if (eventListener != null) {
                    eventListener.onVideoPlayComplete(absUbixInfo);
                }
            }

            @Override
            public void onVideoError() {
                showLog(tags, "onVideoError");
                if (eventListener != null) {
                    // The SDK gives no error details here, so the fixed code -1001 fills both code
                    // fields.
                    eventListener.onShowError(new ErrorInfo("-1001", "展示失败", "-1001", "展示失败").setInfo(absUbixInfo));
                }
            }

        });

        mGMRewardAd.loadAd(slot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // Loaded but not yet cached is only logged; success is reported from
                // onRewardVideoCached.
                showLog(tags, "onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                // Any exception thrown on the cache-success path, including from loadListener
                // itself, is caught here and ignored.
                try {
                    showLog(tags, "onRewardVideoCached");
                    if (loadListener != null) {
                        try {
                            // The bidding price is recorded only when mSdkConfig.height is 1;
                            // "35.6" becomes 35, and a price failure does not stop
                            // onAdCacheSuccess.
                            if (mGMRewardAd.getBestEcpm() != null && mBaseAdConfig.mSdkConfig.height == 1) {
                                String ecpm = mGMRewardAd.getBestEcpm().getPreEcpm();
                                double price = Double.parseDouble(ecpm);
                                showLog(LogTags.TAG,"----price onRewardVideoCached:" + price);
                                absUbixInfo.setBiddingEcpm((int) price);
                            }
                        } catch (Exception e) {
                            showLog(LogTags.TAG,"获取价格失败");
                        }

                        loadListener.onAdCacheSuccess(absUbixInfo);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Logs the SDK code, message and its per-source load-info list.
                showLog(tags, "   onError code:" + adError.code + "  msg:" + adError.message + "   " + mGMRewardAd.getAdLoadInfoList().toString());
                if (loadListener != null) {
                    // Load failure is reported as no fill, -1000, keeping the SDK code and
                    // message.
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", adError.code + "", GMInitManager.getName() + adError.message).setInfo(absUbixInfo));
                }
            }
        });
    }

    private void loadGroMoreConfig() {
        // If the config is already loaded, loading starts now; if not, loadAd waits for the
        // registered callback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(LogTags.TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            showLog(LogTags.TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //设置全局config拉取成功的监听
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    // 释放资源
    @Override
    public void destory() {
        // The ad is destroyed before the callback is unregistered; any exception from either step
        // is only printed.
        try {
            if (mGMRewardAd != null) {
                mGMRewardAd.destroy();
            }
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        if (mGMRewardAd != null) {
            // True only once a load has created the ad and the SDK reports it ready.
            return mGMRewardAd.isReady();
        }
        return false;
    }

    @Override
    public void loadRewardAd(Context context, BaseAdConfig baseAdConfig) {
        mContext = context;
        createADInfo(baseAdConfig);


        // An empty key or adsSlotid ends the load with 500302 before the SDK is touched.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null)
                loadListener.onNoAdError(new ErrorInfo("500302", GMInitManager.getName() + "appid或 slotid 为空").setInfo(absUbixInfo));

            return;
        }

        // On init success, loading goes through the config gate; on failure the throwable's
        // message is reported with code 500041.
        GMInitManager.getInstance().initSDK(mContext, baseAdConfig, new InitCallback() {

            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }

            @Override
            public void onError(Throwable msg) {
                if (loadListener != null)
                    loadListener.onNoAdError(new ErrorInfo("500041", GMInitManager.getName() + "初始化失败 " + msg.getMessage()).setInfo(absUbixInfo));
            }
        });


    }

    @Override
    public void show(Activity activity) {
        // A missing ad or activity is ignored without any callback.
        if (mGMRewardAd != null && activity != null) {
            mGMRewardAd.showRewardAd(activity);
        }
    }

}
