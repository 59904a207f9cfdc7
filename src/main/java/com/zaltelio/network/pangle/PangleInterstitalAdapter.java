/*
 * Loads and shows a Pangle full-screen video ad as an interstitial for the
 * UMNCustomInterstitalAdapter base class. loadInterstitalAd checks the app key and slot id,
 * initializes the SDK, and on success loadAd requests one preloaded ad whose load and cache
 * callbacks report back through the base class. cacheSuc reports cache success at most once per
 * adapter instance, adding a bidding price when the config asks for it. show needs a loaded ad: it
 * attaches the interaction listener, which turns show, click and close events into eventListener
 * calls, and then displays the ad.
 */
package com.zaltelio.network.pangle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.ScreenUtils;

public class PangleInterstitalAdapter extends UMNCustomInterstitalAdapter {
    private final String TAG = customTag + PangleInitManager.getInstance().getName();

    private TTFullScreenVideoAd videoAd;
    /**
     * Latches on the first cache callback, so onAdCacheSuccess is sent once even if both cached
     * callbacks fire.
     */
    private boolean isSucCallback = false;

    @Override
    public void destory() {

    }

    @Override
    public void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig) {
        mContext = context;
        createADInfo(baseAdConfig);

        // An empty app key or slot id fails at once with code 500302 and never starts SDK
        // initialization. If no load listener is set, the error is dropped.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(adsSlotid)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", PangleInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(absUbixInfo));
            }
            return;
        }
        // Initialization uses the application context from BaseUtils, while the ad request later
        // uses the caller's context stored in mContext.
        PangleInitManager.getInstance().initSDK(BaseUtils.getContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("500041", PangleInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).setInfo(absUbixInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });
    }

    private void loadAd() {
        // devConfig must be a UMNInterstitalParams, or this cast throws.
        mParams = (UMNInterstitalParams) mBaseAdConfig.devConfig;
        int sizeWidth = mParams.width;
        // A width or height of 0 means unset and falls back to the screen size in dp.
        if (sizeWidth == 0) {
            sizeWidth = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(mContext));
        }

        int sizeHeight = mParams.height;
        if (sizeHeight == 0) {
            sizeHeight = ScreenUtils.getScreenHeightDp(mContext);
        }

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        AdSlot adSlot = null;
        adSlot = new AdSlot.Builder()
                .setCodeId(adsSlotid)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setExpressViewAcceptedSize(sizeWidth, sizeHeight)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdDataLoadFailed(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The load is reported as soon as the ad object arrives; cache success is reported
                // separately through cacheSuc.
                videoAd = ad;
                onAdDataLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
                cacheSuc();
            }

            /**
             * 该广告素材加载完毕，在合适的时机展示广告 {@link TTFullScreenVideoAd#showFullScreenVideoAd(Activity)}
             */
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
                // This overload also replaces videoAd with the cached instance before reporting.
                videoAd = fullScreenVideoAd;
                cacheSuc();
            }
        });
    }

    private void cacheSuc() {
        try {
            if (!isSucCallback) {
                showLog(TAG, "loadcacheSuc");
                // The flag is set before the listener check, so a cache event that arrives with no
                // load listener is used up and never reported later.
                isSucCallback = true;
                if (loadListener != null) {
                    // When the config's height field equals 1, the price is read from the ad's
                    // media extra info under the key "price". A missing key or a value that cannot
                    // be parsed is swallowed, and cache success is still reported without a
                    // bidding eCPM.
                    if (mBaseAdConfig.mSdkConfig.height == 1) {
                        try {
                            int price = getIntegerValue(videoAd.getMediaExtraInfo().get("price").toString());
                            showLog(TAG, "price:" + price);
                            absUbixInfo.setBiddingEcpm(price);
                        } catch (Exception e) {

                        }
                    }
                    loadListener.onAdCacheSuccess(absUbixInfo);
                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show ");
        // Showing is skipped without notice for a null or finishing activity, or before any ad has
        // loaded.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (videoAd == null) {
            return;
        }
        // The interaction listener is attached again on every show call, just before display.
        setInteractionListener();
        videoAd.showFullScreenVideoAd(activity);
    }

    private void setInteractionListener() {
        videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                showLog(TAG, "Callback --> FullVideoAd show");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                showLog(TAG, "Callback --> FullVideoAd onAdVideoBarClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onAdClose() {
                showLog(TAG, "Callback --> FullVideoAd onAdClose");
                if (eventListener != null) {
                    // Closing the ad maps to onAdDismiss on the event listener.
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                // Completion and skip are only logged; they produce no eventListener call.
                showLog(TAG, "Callback --> onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                showLog(TAG, "Callback --> onSkippedVideo");
            }
        });
    }


}
