/*
 * Adapts the GroMore mediation banner ad to the custom banner adapter contract. loadBannerAd
 * checks the slot settings, stores the context and starts SDK init. On success, loadGroMoreConfig
 * loads at once if the mediation config is ready; otherwise it registers a callback that loads
 * later. loadAd reads the size, builds the GMBannerAd and its slot, then forwards SDK events to
 * eventListener and load results to loadListener. show attaches the banner view, and destory
 * releases the ad and the config callback.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class GMBannerAdapter extends UMNCustomBannerAdapter {
    private final String TAG;
    public GMBannerAd mBannerViewAd;
    public Context mContext;
    public WeakReference<Context> mActivityWeakRef;
    private int width;
    private int height;
    private GMSettingConfigCallback mSettingConfigCallback;

    public GMBannerAdapter() {
        // customTag comes from the superclass and is already set here, because superclass
        // initialisation runs before this constructor body.
        TAG = this.customTag + GMInitManager.getInstance().getName();
        // One callback instance is kept in a field so destory can unregister the same object that
        // loadGroMoreConfig registered.
        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                showLog(TAG, "load ad 在config 回调中加载广告");
                // Uses the mContext stored by loadBannerAd, since this callback can fire after
                // that call has returned.
                loadAd(mContext);
            }
        };
    }

    private void loadGroMoreConfig() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            showLog(TAG, "load ad 当前config配置存在，直接加载广告");
            loadAd(mContext);
        } else {
            showLog(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            //注册配置加载回调
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * GMBannerAd needs an Activity. A non-Activity context gets "-1019", reported to loadListener
     * when one is set.
     */
    private void loadAd(Context context) {
        if (context instanceof Activity) {
            absUbixInfo.bannerAdapterHashCode = hashCode();
            // Must run before the slot is built, because setImageAdSize reads width and height.
            parseConfig();
            // The slot label is the ad unit id here; loadBannerAd has already rejected an empty
            // label.
            mBannerViewAd = new GMBannerAd((Activity) context, mBaseAdConfig.mSdkConfig.label);

            // The banner size value is passed as is, and the image size comes from parseConfig.
            final GMAdSlotBanner gmAdSlotBanner = new GMAdSlotBanner.Builder()
                    .setBannerSize(6)
                    .setAllowShowCloseBtn(true)
                    .setImageAdSize(width,height)
                    .setBidNotify(true)
                    .setMuted(true)
                    .build();
            // The listener is attached before loadAd, so show, click and close events reach
            // eventListener once the ad is displayed.
            mBannerViewAd.setAdBannerListener(new GMBannerAdListener() {
                @Override
                public void onAdClicked() {
                    showLog(TAG, "onAdClick");
                    if (null != eventListener) {
                        eventListener.onAdClick(absUbixInfo);
                    }
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {
                    showLog(TAG, "onADClosed");
                    if (null != eventListener) {
                        eventListener.onAdDismiss(absUbixInfo);
                    }
                }

                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    if (null != eventListener) {
                        try {
                            // getPreEcpm is parsed as a double and truncated by the cast, so
                            // "123.9" becomes 123. A parse failure is only logged, and onAdShow is
                            // still reported.
                            if (mBannerViewAd.getShowEcpm() != null) {
                                double price = Double.parseDouble(mBannerViewAd.getShowEcpm().getPreEcpm());
                                showLog(TAG, "price:" + price);
                                absUbixInfo.setShowEcpm((int) price);
                            }
                        } catch (Exception e) {
                            showLog(TAG, "获取展示价格失败");
                        }
                        eventListener.onAdShow(absUbixInfo);
                    }
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    showLog(TAG, "onAdShowFail");
                    if (null != eventListener) {
                        eventListener.onShowError(new ErrorInfo("-1001", "展示失败", adError.code + "", adError.message).setInfo(absUbixInfo));
                    }
                }
            });
            mBannerViewAd.loadAd(gmAdSlotBanner, new GMBannerAdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    if (null != loadListener) {
                        try {
                            // The bidding price is recorded only when mSdkConfig.height equals 1.
                            // Cache success is reported whether or not the price could be read.
                            if (mBannerViewAd.getBestEcpm() != null && mBaseAdConfig.mSdkConfig.height == 1) {
                                double price = Double.parseDouble(mBannerViewAd.getBestEcpm().getPreEcpm());
                                showLog(TAG, "price:" + price);
                                absUbixInfo.setBiddingEcpm((int) price);
                            }
                        } catch (Exception e) {
                            showLog(TAG, "获取价格失败");
                        }
                        loadListener.onAdCacheSuccess(absUbixInfo);
                    }
                }

                @Override
                public void onAdFailedToLoad(AdError adError) {
                    // The log line adds the SDK's per-network load info list to the error message.
                    showLog(TAG, "onAdFailedToLoad: " + adError.message + "  " + mBannerViewAd.getAdLoadInfoList().toString());
                    if (null != loadListener)
                        loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", adError.code + "", adError.message).setInfo(absUbixInfo));
                }
            });
        } else {
            // This is the non-Activity case: no SDK ad object is created, and mBannerViewAd keeps
            // its previous value.
            if (null != loadListener)
                loadListener.onNoAdError(new ErrorInfo("-1019", GMInitManager.getInstance().getName() + " context 不能转换为activity").setInfo(absUbixInfo));
        }
    }

    private void parseConfig() {
        // If devConfig is not UMNBannerParams, width and height keep their previous values, which
        // are 0 on the first load.
        if (mBaseAdConfig.devConfig instanceof UMNBannerParams) {
            UMNBannerParams bannerParams = (UMNBannerParams) mBaseAdConfig.devConfig;
            width = bannerParams.width;
            height = bannerParams.height;
            Map<String, Object> extMap = bannerParams.map;
            if (extMap != null) {
                try {
                    // Only pangle_width is checked for presence. If pangle_height is missing or
                    // either value is not an integer, the exception is caught after width may
                    // already have changed, while height keeps the value from bannerParams.
                    if (extMap.containsKey("pangle_width")) {
                        width = Integer.parseInt(bannerParams.map.get("pangle_width").toString());
                        height = Integer.parseInt(bannerParams.map.get("pangle_height").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void destory() {
        // The ad is destroyed before the callback is unregistered. Any exception is printed, not
        // thrown.
        try {
            if (mBannerViewAd != null) {
                mBannerViewAd.destroy();
            }
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid() {
        // Returns false before any ad object exists; after that it defers to the SDK's ready
        // state.
        if (mBannerViewAd != null) {
            return mBannerViewAd.isReady();
        }
        return false;
    }

    @Override
    public void loadBannerAd(Context context, BaseAdConfig adConfig) {
        createADInfo(adConfig);
        mContext = context;
        // The refresh time is parsed from the note field. Any value of -1 or below is clamped to
        // 0, so -5 becomes 0.
        bannerRefreshTime = parseBannerRefreshTime(adConfig.mSdkConfig.note);
        if (bannerRefreshTime <= -1) {
            bannerRefreshTime = 0;
        }
        // Held weakly so the adapter does not keep the caller's context alive.
        mActivityWeakRef = new WeakReference<>(context);
        // Both key and label must be non-empty. Otherwise "500302" is reported and SDK init is
        // skipped.
        if (TextUtils.isEmpty(adConfig.mSdkConfig.key) || TextUtils.isEmpty(adConfig.mSdkConfig.label)) {
            if (null != loadListener)
                loadListener.onNoAdError(new ErrorInfo("500302", GMInitManager.getName() + "appid或 slotid 为空").setInfo(absUbixInfo));
            return;
        }
        // Init uses the context from BaseUtils, not the caller's context. The caller's context is
        // only used later, through mContext, in loadAd.
        GMInitManager.getInstance().initSDK(BaseUtils.getContext(), adConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadGroMoreConfig();
            }

            @Override
            public void onError(Throwable e) {
                if (null != loadListener)
                    loadListener.onNoAdError(new ErrorInfo("500041", GMInitManager.getName() + "初始化失败 " + e.getMessage()).setInfo(absUbixInfo));
            }
        });
    }

    @Override
    public void show(ViewGroup viewGroup) {
        try {
            showLog(TAG, "prepare show");
            if (viewGroup != null && mBannerViewAd != null) {
                showLog(TAG, "show");
                // Does nothing when viewGroup is null or no ad object exists. The banner view is
                // added with MATCH_PARENT in both directions.
                viewGroup.addView(mBannerViewAd.getBannerView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        // Always returns null; display goes through show instead.
        return null;
    }
}
