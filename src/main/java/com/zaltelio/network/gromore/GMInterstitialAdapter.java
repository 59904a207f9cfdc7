/*
 * Loads and shows a full-screen interstitial through the mediation SDK and maps its callbacks onto
 * the framework's load and event listeners. loadInterstitalAd checks the app id and slot id,
 * initializes the SDK through GMInitManager, and on success loadGroMoreConfig either loads at once
 * or waits for the SDK's config callback. loadAd builds the ad object, attaches show, click and
 * close listeners, and requests an ad sized from UMNInterstitalParams; the cached callback signals
 * readiness. show and isValid act on that ad object, and destory releases it and unregisters the
 * config callback.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;

public class GMInterstitialAdapter extends UMNCustomInterstitalAdapter {
    /**
     * Replaced by every loadAd call; stays null until the first load, and isValid and show check
     * for that.
     */
    private GMInterstitialFullAd interstitialAd;
    /**
     * Joins the base adapter's customTag with the network label.
     */
    private final String TAG = customTag + GMInitManager.getInstance().getName();

    /**
     * config 加载完成回调，收到后再加载广告。
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    //封装方法，加载广告
    private void loadAd() {
        // mContext must be an Activity at this point; any other Context makes this cast throw
        // ClassCastException.
        interstitialAd = new GMInterstitialFullAd((Activity) mContext, mBaseAdConfig.mSdkConfig.label);
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {

            @Override
            public void onInterstitialFullShow() {
                showLog(TAG, "onInterstitialShow");
                if (eventListener != null) {
                    try {
                        // getPreEcpm returns a string. For example, "1234.56" parses to 1234.56
                        // and the int cast stores 1234. A missing or non-numeric price is caught
                        // and logged, and onAdShow still fires.
                        if (interstitialAd.getShowEcpm() != null) {
                            double price = Double.parseDouble(interstitialAd.getShowEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);
                            absUbixInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception ex) {
                        showLog(TAG, "获取展示价格失败");
                    }
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onInterstitialFullClick() {
                showLog(TAG, "onInterstitialAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                showLog(TAG, "onInterstitialClosed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                showLog(TAG, "onInterstitialShowFail");
                if (eventListener != null) {
                    // Reported with code -1001, plus the SDK's numeric code converted to a string
                    // and its message as details.
                    eventListener.onShowError(new ErrorInfo("-1001", "展示失败", adError.code + "", adError.message).setInfo(absUbixInfo));
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
            }

        });

        // devConfig must hold a UMNInterstitalParams; its width and height set the requested image
        // size, and muting follows the adapter's isMute.
        mParams = (UMNInterstitalParams) mBaseAdConfig.devConfig;
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(mParams.width, mParams.height)
                .setBidNotify(true)
                .setMuted(isMute)
                .setOrientation(1)
                .build();

        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {

            @Override
            public void onInterstitialFullAdLoad() {
                // A plain load is only logged; the load listener hears nothing until the ad is
                // cached.
                showLog(TAG, "onInterstitialFullAdLoad");
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // The failure log also dumps the load details that getAdLoadInfoList returns.
                showLog(TAG, "onInterstitialLoadFail: " + adError.message + "  " + interstitialAd.getAdLoadInfoList().toString());
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", adError.code + "", adError.message).setInfo(absUbixInfo));
                }
            }

            @Override
            public void onInterstitialFullCached() {
                showLog(TAG, "onInterstitialFullCached");
                if (loadListener != null) {
                    try {
                        // The bidding eCPM is recorded only when mSdkConfig.height equals 1 and
                        // the SDK reports a best eCPM. The price is truncated the same way as the
                        // show price, and a parse failure is logged without stopping
                        // onAdCacheSuccess.
                        if (interstitialAd.getBestEcpm()!=null && mBaseAdConfig.mSdkConfig.height == 1) {
                            double price = Double.parseDouble(interstitialAd.getBestEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);

                            absUbixInfo.setBiddingEcpm((int) price);
                        }
                    } catch (Exception ex) {
                        showLog(TAG, "获取价格失败");
                    }
                    loadListener.onAdCacheSuccess(absUbixInfo);
                }
            }
        });

    }

    private void loadGroMoreConfig() {
        // With the config already loaded, the ad loads now; otherwise loading waits for configLoad
        // on mSettingConfigCallback, which destory unregisters.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册配置回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public boolean isValid() {
        if (interstitialAd != null) {
            // True only once an ad object exists and the SDK reports it ready; false before the
            // first load.
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }


    @Override
    public void destory() {
        try {
            // Exceptions from destroy or from unregistering are printed and swallowed, so teardown
            // does not throw to the caller.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            //注销config 回调
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void loadInterstitalAd(Context mContext, BaseAdConfig adConfig) {
        //获取上下文环境
        this.mContext = mContext;
        showLog(TAG, "loadInterstitalAd mubixSlotId: " + adsSlotid);
        //创建广告统一信息类
        createADInfo(adConfig);
        //判断appid or slot
        if (TextUtils.isEmpty(adConfig.mSdkConfig.key)
                || TextUtils.isEmpty(adsSlotid)) {
            // A missing app id or slot id ends the load with error 500302 before the SDK is
            // touched.
            if (loadListener != null)
                loadListener.onNoAdError(new ErrorInfo("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(absUbixInfo));
            return;
        }

        // Init is requested on every load; GMInitManager decides whether real initialization is
        // needed, and on success loading moves on to the config check.
        GMInitManager.getInstance().initSDK(mContext, adConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }

            @Override
            public void onError(Throwable error) {
                // Init failures surface as no-ad error 500041 carrying the exception message.
                if (loadListener != null)
                    loadListener.onNoAdError(new ErrorInfo("500041", GMInitManager.getInstance().getName() + "初始化失败 " + error.getMessage()).setInfo(absUbixInfo));
            }
        });
    }

    @Override
    public void show(Activity activity) {

        // A null or finishing activity skips showing without any callback; so does a missing ad
        // object.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }

    }
}
