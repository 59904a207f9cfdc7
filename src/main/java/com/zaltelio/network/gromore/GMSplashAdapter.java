/*
 * Connects a GroMore mediation splash ad to the UMNCustomSplashAdapter contract. loadSplashAd
 * builds splashInfo, keeps the context in a weak reference and checks the key and label. It then
 * initializes the SDK through GMInitManager. loadGroMoreConfig loads at once or waits on
 * mSettingConfigCallback for the mediation config. loadAd sizes and builds the splash slot,
 * forwards click, show, skip and dismiss events to eventListener, and reports cache success,
 * failure or timeout to loadListener. show renders the loaded ad into a caller's ViewGroup.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

import java.lang.ref.WeakReference;

public class GMSplashAdapter extends UMNCustomSplashAdapter {
    /**
     * Null until loadAd runs, so isValid returns false and show returns early before a load.
     */
    private GMSplashAd mTTSplashAd;
    /**
     * Holds the load context weakly; loadAd later casts its referent to Activity to build the ad.
     */
    private WeakReference<Context> mActivityWeakRef;
    /**
     * Log tag built in the constructor from customTag plus the network name.
     */
    private final String TAG;

    /**
     * Registered only when the mediation config is not loaded yet; it runs loadAd when the config
     * arrives, and destory unregisters it.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd();
        }
    };

    public GMSplashAdapter() {
        GMInitManager.getInstance();
        TAG = customTag + GMInitManager.getName();
    }

    private void loadAd() {
        showLog(TAG, "------loadAd "+mBaseAdConfig.mSdkConfig.target);
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        // Default image size is 1080x1920; a UMNSplashParams devConfig replaces it with its width
        // and height passed through AppInfoUtils.dpToPx.
        int width = 1080;
        int height = 1920;

        if (devConfig instanceof UMNSplashParams) {
            width = AppInfoUtils.dpToPx(((UMNSplashParams) devConfig).width);
            height = AppInfoUtils.dpToPx(((UMNSplashParams) devConfig).height);
        }

        // Preloading and bid notification are on, and sound is always muted.
        GMAdSlotSplash slot = new GMAdSlotSplash.Builder()
                .setImageAdSize(width, height)
                .setSplashPreLoad(true)        //开启开屏预加载模式
                .setMuted(true)
                .setBidNotify(true)
                .build();

        // The weakly held context must still be an Activity, or the cast throws.
        mTTSplashAd = new GMSplashAd((Activity) mActivityWeakRef.get(), mBaseAdConfig.mSdkConfig.label);

        mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                showLog(TAG, "onAdClick");
                if (null != eventListener)
                    eventListener.onAdClick(splashInfo);

            }

            @Override
            public void onAdDismiss() {
                showLog(TAG, "onAdDismissed");
                if (null != eventListener)
                    eventListener.onAdDismiss(splashInfo);
            }

            @Override
            public void onAdShow() {
                showLog(TAG, "onAdShow");
                if (null != eventListener) {
                    try {
                        // The show price string is parsed and truncated, e.g. "8.7" becomes 8;
                        // parse failures are logged and onAdShow still fires.
                        if(mTTSplashAd.getShowEcpm() != null) {
                            String ecpm = mTTSplashAd.getShowEcpm().getPreEcpm();

                            double price = Double.parseDouble(ecpm);
                            showLog(TAG,"price:" + price);
                            splashInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(TAG,"获取展示价格失败");
                    }

                    eventListener.onAdShow(splashInfo);
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                showLog(TAG, "onAdShowFail");
                if (null != eventListener)
                    eventListener.onShowError(new ErrorInfo("-1001", "展示失败", ""+adError.code, adError.message).setInfo(splashInfo));
            }

            @Override
            public void onAdSkip() {
                showLog(TAG, "onAdSkip");
                if (null != eventListener) {
                    // A skip is reported through onAdDismiss with isSkip set, so listeners can
                    // tell it apart from a normal close.
                    splashInfo.isSkip = true;
                    eventListener.onAdDismiss(splashInfo);
                }
            }
        });

        mTTSplashAd.loadAd(slot, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadSuccess() {
                showLog(TAG, "onSplashAdLoadSuccess");
                if (loadListener != null) {
                    try {
                        // The bidding price is set only when mSdkConfig.height is 1; a price
                        // failure still lets onAdCacheSuccess run.
                        if(mTTSplashAd.getBestEcpm() != null && mBaseAdConfig.mSdkConfig.height == 1) {
                            String ecpm = mTTSplashAd.getBestEcpm().getPreEcpm();

                            double price = Double.parseDouble(ecpm);
                            showLog(TAG,  "price:" + price);
                            splashInfo.setBiddingEcpm((int) price);
                        }

                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }

                    loadListener.onAdCacheSuccess(splashInfo);
                }

            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                showLog(TAG, "onSplashAdLoadFail: " + adError.message + "  " + mTTSplashAd.getAdLoadInfoList().toString());

                if (loadListener != null) {
                    // Load failure is reported as no fill, -1000, with the SDK code and message.
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", adError.code+"", adError.message).setInfo(splashInfo));
                }
            }

            @Override
            public void onAdLoadTimeout() {
                showLog(TAG, "onAdLoadTimeout: ");

                if (loadListener != null) {
                    // A timeout is also reported as no fill, with -1009 as the sub-code.
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "-1009", "请求超时").setInfo(splashInfo));
                }
            }
        });
    }

    private void loadGroMoreConfig() {
        // If the config is already loaded, loading starts now; if not, loadAd waits for the
        // callback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd();
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //设置全局config拉取成功的监听
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    // 释放资源
    @Override
    public void destory() {
        // The ad is destroyed outside the try, so only the unregister step has its exception
        // printed and ignored.
        if (mTTSplashAd != null){
            mTTSplashAd.destroy();
        }
        try {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        if (mTTSplashAd != null) {
            return mTTSplashAd.isReady();
        }
        return false;
    }

    // 加载广告 过程 - load
    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseAdConfig) {
        // splashInfo is built first so the early error paths can attach it.
        createSplashInfo(baseAdConfig);
        mActivityWeakRef = new WeakReference<>(context);

        // An empty key or label ends the load with 500302; the label is what GMSplashAd is later
        // created with.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.label)){
            if (loadListener != null) {
                GMInitManager.getInstance();
                loadListener.onNoAdError(new ErrorInfo("500302", GMInitManager.getName() + "appid或 slotid 为空").setInfo(splashInfo));
            }

            return;
        }

        // Init uses the application-wide context from BaseUtils; the caller's context is used only
        // to build the ad.
        GMInitManager.getInstance().initSDK(BaseUtils.getContext(), baseAdConfig, new InitCallback() {

            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }

            @Override
            public void onError(Throwable msg) {
                if (loadListener != null) {
                    GMInitManager.getInstance();
                    loadListener.onNoAdError(new ErrorInfo("500041", GMInitManager.getName() + "初始化失败 " + msg.getMessage()).setInfo(splashInfo));
                }
            }
        });

    }

    // 展示广告 过程 - show
    @Override
    public void show(ViewGroup view) {
        showLog(TAG, "prepare show");
        // Without a loaded ad or a container, show returns after the first log line only.
        if (mTTSplashAd == null || view == null) {
            return;
        }
        showLog(TAG, "show");
        mTTSplashAd.showAd(view);
    }
}
