/*
 * Wraps an ad SDK's banner in the host's custom banner adapter so the host can load, show and
 * release it. loadBannerAd creates the ad info and checks for a non-empty app key and slot label.
 * It then initializes the SDK through the shared init manager and calls loadAd only after that
 * succeeds. loadAd sizes the slot from the developer parameters, optionally rescales the height
 * from a server material size, and requests the banner. Its callbacks keep the rendered view for
 * show and getView, and route results to loadListener or eventListener. The loadSucc flag decides
 * whether a later failure counts as a show error or as no fill.
 */
package com.zaltelio.network.jingmei2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.banner.JADBanner;
import com.jd.ad.sdk.banner.JADBannerListener;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

public class Jd2BannerAdapter extends UMNCustomBannerAdapter {
    private final String TAG = customTag + Jd2InitManager.getInstance().getName();
    private JADBanner bannerAd;
    private View adView;
    /**
     * Set to true only in onRenderSuccess and never reset here, so any failure callback after a
     * render is reported as a show error.
     */
    private boolean loadSucc;
    /**
     * width and height are filled by parseConfig and may then have height rescaled in loadAd
     * before they reach the slot.
     */
    private int height;
    private int width;

    /**
     * 加载广告
     */
    private void loadAd() {
        // This must run before the server-size step, because that step scales the width set here.
        parseConfig();
        try {
            if (mBaseAdConfig != null && mBaseAdConfig.mSdkConfig != null && !TextUtils.isEmpty(mBaseAdConfig.mSdkConfig.note)) {
                // Example: width 600 with a material size of 640_100 gives height 600 * 100 / 640
                // = 93 under integer division. Any parse exception leaves the parseConfig size in
                // place.
                String widthHeightStr = SdkPlusConfig.getMaterialSize(mBaseAdConfig.mSdkConfig.note);
                int wServer = Integer.parseInt(widthHeightStr.split("_")[0]);
                int hServer = Integer.parseInt(widthHeightStr.split("_")[1]);
                height = width * hServer / wServer;
                showLog(TAG, "----wServer "+wServer+" hServer: "+hServer+" height "+height+" width:"+width);
            }
        } catch (Exception e) {}
        showLog(TAG, " height " + height + " width:" + width);

        // The slot id comes from the config label, which loadBannerAd has already checked is
        // non-empty, and the SDK's close button stays visible.
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(mBaseAdConfig.mSdkConfig.label)
                .setSize(width, height)
                .setCloseButtonHidden(false)
                .build();

        bannerAd = new JADBanner(BaseUtils.getContext(), slot);
        bannerAd.loadAd(new JADBannerListener() {
            @Override
            public void onLoadSuccess() {
                //加载成功
            }

            @Override
            public void onLoadFailure(int code, String message) {
                showLog(TAG, "onAdLoadFailed: " + message);
                if (loadListener != null) {
                    // A failure before any render becomes a no-fill error "-1000". After a render
                    // it becomes a show error "-1001" instead.
                    if (loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new ErrorInfo("-1001", "展示失败",
                                    code + "", message).setInfo(absUbixInfo));
                        }
                    } else {
                        loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充",
                                code + "", message).setInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                showLog(TAG, "onAdRenderSuccess");
                loadSucc = true;
                adView = view;
                if(loadListener!=null){
                    try{
                        // A config height of exactly 1 makes the adapter read the banner's price
                        // and record it as the bidding eCPM before reporting cache success.
                        if (mBaseAdConfig.mSdkConfig.height == 1) {
                            showLog(TAG, "price:"+bannerAd.getExtra().getPrice());
                            absUbixInfo.setBiddingEcpm(bannerAd.getExtra().getPrice());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Cache success is still reported if reading the price throws, because that
                    // exception is caught just above.
                    loadListener.onAdCacheSuccess(absUbixInfo);
                }
            }

            @Override
            public void onRenderFailure(int code, String message) {
                showLog(TAG, "onAdRenderFailed: " + message);
                if (loadListener != null) {
                    if (loadSucc) {
                        if (eventListener != null) {
                            eventListener.onShowError(new ErrorInfo("-1001", "展示失败",
                                    code + "", message).setInfo(absUbixInfo));
                        }
                    } else {
                        loadListener.onNoAdError(new ErrorInfo("-1000",
                                "没有广告填充", code + "", message).setInfo(absUbixInfo));
                    }
                }
            }

            @Override
            public void onExposure() {
                //曝光回调
                showLog(TAG, "onADExposure");
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onClick() {
                //点击回调
                showLog(TAG, "onAdClick");
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }

            @Override
            public void onClose() {
                //关闭回调
                showLog(TAG, "onAdDismissed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }
        });
    }

    @Override
    public void loadBannerAd(Context mContext, BaseAdConfig baseAdConfig) {
        // The ad info is created before validation so that even the empty key or slot error
        // carries absUbixInfo.
        createADInfo(baseAdConfig);
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.label)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", Jd2InitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(absUbixInfo));
            }
            return;
        }

        // init 之后加载广告
        Jd2InitManager.getInstance().initSDK(BaseUtils.getContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                // loadAd runs only after init succeeds. An init failure reports "500041" with the
                // throwable's message instead.
                loadAd();
            }

            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("500041", Jd2InitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).setInfo(absUbixInfo));
                }
            }
        });
    }

    /**
     * 广告尺寸
     */
    private void parseConfig() {
        BaseDevConfig baseDevConfig = mBaseAdConfig.devConfig;
        // Only UMNBannerParams supplies a size. Any other devConfig leaves width and height at
        // their current values, which start at 0.
        if (baseDevConfig instanceof UMNBannerParams) {
            UMNBannerParams bannerParams = (UMNBannerParams) baseDevConfig;
            width = bannerParams.width;
            height = bannerParams.height;
            if (bannerParams.map != null) {
                try {
                    // The pangle_width entry overrides both dimensions. If parsing fails after
                    // width is assigned, the new width is kept alongside the params height.
                    if (bannerParams.map.containsKey("pangle_width")) {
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
    public void show(ViewGroup container) {
        showLog(TAG, "prepare show");
        // show does nothing until onRenderSuccess has stored adView.
        if (container == null) return;
        if (bannerAd == null) return;
        if (adView == null) return;
        showLog(TAG, "show");
        // The banner fills the container's width, and its height wraps the SDK view.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            // This releases the SDK banner, but adView stays referenced, so getView can still
            // return it.
            bannerAd.destroy();
        }
    }

    @Override
    public View getView() {
        return adView;
    }
}
