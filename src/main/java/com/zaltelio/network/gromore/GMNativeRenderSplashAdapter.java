/*
 * Serves a splash slot with a GroMore native ad that the app renders. loadSplashAd checks the key
 * and label and initialises the SDK through GMInitManager. It then waits for the GroMore config if
 * that is not loaded yet and calls loadAd, which builds a NativeAdInfo with type "7" and loads a
 * GMNativeAd. On cache success the splash layout is inflated, the bidding price may be copied, and
 * either the ad's media view is used or its image is loaded. Exposure, click and close are then
 * forwarded to eventListener. getCustomView, regist and isValid all act on the gmNativeAd that a
 * cache success stores.
 */
package com.zaltelio.network.gromore;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.zaltelio.adtype.nativead.api.UMNNativeEventListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.common.SplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

import java.util.List;

public class GMNativeRenderSplashAdapter extends SplashAdapter {

    private final String TAG = customTag + GMNativeRenderSplashAdapter.class.getSimpleName();

    public Context mContext;
    private UMNSplashParams params;
    private GMNativeAd gmNativeAd;

    @Override
    public void loadSplashAd(Context context, BaseAdConfig baseConfig) {
        // splashInfo is created first so that every error below can carry it.
        createSplashInfo(baseConfig);
        mContext = context;
        params = (UMNSplashParams) baseConfig.devConfig;
        // If either the key or the label is empty, the call reports 500302 and the SDK is never
        // initialised.
        if (TextUtils.isEmpty(baseConfig.mSdkConfig.key) || TextUtils.isEmpty(baseConfig.mSdkConfig.label)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", GMInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(splashInfo));
            }
            return;
        }

        // Initialisation uses the context from BaseUtils, while the context passed in is kept in
        // mContext for the ad request.
        GMInitManager.getInstance().initSDK(BaseUtils.getContext(), baseConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("500041", GMInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).setInfo(splashInfo));
                }

            }
        });

    }

    private void loadGroMoreConfig() {
        // With the config already present the ad loads at once; otherwise loading waits for
        // mSettingConfigCallback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd(mContext);
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Kept in a field so that destory can unregister the same instance.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            showLog(TAG, "load ad 在config 回调中加载广告");
            loadAd(mContext);
        }
    };

    /**
     * The parameter shadows the field of the same name, and both hold the same context when called
     * from this class.
     */
    private void loadAd(Context mContext) {

        NativeAdInfo nativeAdInfo = new NativeAdInfo();
        nativeAdInfo.setAbsBaseAdapter(this);
        nativeAdInfo.setBaseAdConfig(mBaseAdConfig);
        // Type "7" is also passed to loadNativeAd below.
        nativeAdInfo.adType = "7";

        // Only the slot id is set, so no size is requested.
        UMNNativeParams nativeParams = new UMNNativeParams.Builder()
                .setSlotId(mBaseAdConfig.mSdkConfig.label)
                .build();

        // Only cache success and no-ad are handled; timeout, data loaded and render fail do
        // nothing.
        AdLoadListener nativeAdListenerConcrete = new AdLoadListener() {
            @Override
            public void onTimeout() {

            }

            @Override
            public void onAdDataLoaded(AdRequestContext data) {

            }

            @Override
            public void onAdCacheSuccess(AdRequestContext data) {

                // The splash layout is inflated before the ad type is known.
                inflate("GroMore广告", params);

                // The bidding price is copied only when the config's height field equals 1.
                if (mBaseAdConfig.mSdkConfig.height == 1) {
                    showLog(TAG, "price:" + data.getBiddingEcpm());
                    splashInfo.setBiddingEcpm(data.getBiddingEcpm());
                }

                if (data instanceof NativeAdInfo) {
                    // Takes the first entry of ads and casts it to GMNativeAd.
                    gmNativeAd = (GMNativeAd) ((NativeAdInfo) data).ads.get(0);
                    showLog(TAG, "----onAdLoaded:type " + gmNativeAd.getAdType());

                    // The first branch uses the ad's own media view as materialView and reports
                    // success at once; the other branch reports through image loading.
                    if (gmNativeAd.getAdType() == "1") {
                        materialView = gmNativeAd.getAdMediaView();
                        loadListener.onAdCacheSuccess(splashInfo);
                    } else {

                        // The main image URL is preferred, and the first entry of the image list
                        // is used when it is empty; an empty URL is still passed to loadImg.
                        String url = gmNativeAd.getMainImageUrl();
                        if (TextUtils.isEmpty(url)) {
                            List<String> urlList = gmNativeAd.getImageUrlList();
                            if (urlList != null && urlList.size() > 0) {
                                url = urlList.get(0);
                            }
                        }

                        // The material check setting is copied before loadImg, which receives
                        // splashInfo.
                        splashInfo.checkMaterialStatus = data.checkMaterialStatus;
                        loadImg(url, splashInfo);
                    }
                    // Set in both branches, it maps exposure, click and close to onAdShow,
                    // onAdClick and onAdDismiss with splashInfo.
                    gmNativeAd.setNativeEventListener(new UMNNativeEventListener() {
                        @Override
                        public void onAdExposure() {
                            if (eventListener != null) {
                                eventListener.onAdShow(splashInfo);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            if (eventListener != null) {
                                eventListener.onAdClick(splashInfo);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (eventListener != null) {
                                eventListener.onAdDismiss(splashInfo);
                            }
                        }
                    });
                }
            }

            @Override
            public void onAdRenderFail(ErrorInfo errorInfo) {

            }

            @Override
            public void onNoAdError(ErrorInfo error) {
                showLog(TAG, "onAdFailed: " + error.toString());

                if (loadListener != null) {
                    // The native error is rewrapped as a splash no-fill -1000, keeping the
                    // platform code and message.
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", error.platFormCode, error.platFormMsg).setInfo(splashInfo));
                }
            }
        };
        // The new ad is kept in gmNativeAd only when cache success fires.
        new GMNativeAd(mContext, nativeParams, mBaseAdConfig.mSdkConfig.label, nativeAdInfo).loadNativeAd("7", nativeAdListenerConcrete);

    }

    @Override
    public ViewGroup getCustomView() {
        // Relies on gmNativeAd having been set by a cache success.
        return gmNativeAd.getCustomAdContainer();
    }

    @Override
    public boolean isValid() {
        // False until a cache success stores gmNativeAd.
        if (gmNativeAd != null) {
            return gmNativeAd.isValid();
        }
        return false;
    }

    @Override
    public void destory() {
        // Runs the base cleanup, destroys the ad and removes the config callback so a late config
        // load cannot start a request; errors are printed.
        try {
            super.destory();
            if (gmNativeAd != null) {
                gmNativeAd.destroy();
            }
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void regist(ViewGroup container) {
        super.regist(container);

        // Hands the container and extraInfo to the loaded ad, which requires gmNativeAd to be set.
        gmNativeAd.regist(container, extraInfo);

    }
}
