/*
 * Wraps an ad SDK's interstitial in the host's custom interstitial adapter. loadInterstitalAd
 * stores the context, creates the ad info and checks that the app key and adsSlotid are non-empty.
 * It then initializes the SDK and calls loadAd after that succeeds. loadAd works out a width and
 * height from the developer parameters, the screen and an optional server material size, then
 * requests the ad; render success reports cache success. show later displays it on a live
 * Activity. The stored context must be an Activity, because loadAd casts it when creating the SDK
 * object.
 */
package com.zaltelio.network.jingmei2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.interstitial.JADInterstitial;
import com.jd.ad.sdk.interstitial.JADInterstitialListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;
import com.zaltelio.utils.ScreenUtils;

public class Jd2InterstitalAdapter extends UMNCustomInterstitalAdapter {
    private final String TAG = customTag + Jd2InitManager.getInstance().getName();
    private JADInterstitial jadInterstitial;

    @Override
    public void destory() {
        try {
            if (jadInterstitial != null) {
                jadInterstitial.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void loadAd(BaseAdConfig baseAdConfig) {
        // devConfig must be UMNInterstitalParams for this cast to succeed. The params are also
        // stored in mParams.
        this.mParams = (UMNInterstitalParams) baseAdConfig.devConfig;
        int width = mParams.width;
        if (width == 0) {
            // A width of 0 falls back to the screen width converted by ScreenUtils.pxToDp, after
            // ScreenUtils.init runs.
            ScreenUtils.init();
            width = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth(mContext));
        }

        int height = mParams.height;
        if (height == 0) {
            // With no height given, the default is two thirds of the width. For example, 360 gives
            // 240.
            height = width * 2 / 3;
        } else {
            // The ratio uses the resolved width, including the screen fallback; it is only reached when
            // height is nonzero, so the division cannot be by zero.
            double ratio =  (float)width / height;
            // Only width-to-height ratios from 1.2 to 1.8 are kept. For example, 360 by 100 has
            // ratio 3.6, so height becomes (int)(360 / 1.5) = 240.
            if (ratio < 1.2 || ratio > 1.8) {
                // 如果传入的宽高不在区间内 使用defalt
                height = (int) (width / 1.5);
            }
        }
        try {
            // A server material size overrides any height chosen above, including the clamped one.
            // For example, 360 with 600_400 gives 360 * 400 / 600 = 240.
            if (baseAdConfig.mSdkConfig != null && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.note)) {
                String widthHeightStr = SdkPlusConfig.getMaterialSize(baseAdConfig.mSdkConfig.note);
                int wServer = Integer.parseInt(widthHeightStr.split("_")[0]);
                int hServer = Integer.parseInt(widthHeightStr.split("_")[1]);
                height = width * hServer / wServer;
                showLog(TAG, "----wServer "+wServer+" hServer: "+hServer+" height "+height+" width:"+width);
            }
        } catch (Exception e) {}
        showLog(TAG, " width:" + width + " height:" + height + " Slotid:" + adsSlotid + " AppId:" + mBaseAdConfig.mSdkConfig.key);
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(adsSlotid)
                .setSize(width, height)
                .build();
        // The stored context is cast to Activity, so a non-Activity context fails here.
        jadInterstitial = new JADInterstitial((Activity) mContext, slot);
        jadInterstitial.loadAd(new JADInterstitialListener() {
            @Override
            public void onLoadSuccess() {
                showLog(TAG, "onAdLoadSuccess ");
            }

            @Override
            public void onLoadFailure(int i, String s) {

                showLog(TAG, "onAdLoadFailed " + i + " error: " + s);
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("-1000",
                            "没有广告填充", i + "", Jd2InitManager.getInstance().getName() + s).setInfo(absUbixInfo));
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                try {

                    showLog(TAG, "onAdRenderSuccess");
                    if (loadListener != null) {
                        // The price is read only when the config height is 1 and the SDK object
                        // and its extra are both present.
                        if (mBaseAdConfig.mSdkConfig.height == 1 && jadInterstitial != null && jadInterstitial.getExtra() != null) {
                            int price = jadInterstitial.getExtra().getPrice();
                            absUbixInfo.setBiddingEcpm(price);
                        }
                        loadListener.onAdCacheSuccess(absUbixInfo);
                    }
                }catch (Exception e){}
            }

            @Override
            public void onRenderFailure(int i, String s) {
                if (loadListener != null) {
                    // Unlike a load failure, a render failure passes the SDK's own code through as
                    // the error code.
                    loadListener.onNoAdError(new ErrorInfo(i + "", Jd2InitManager.getInstance().getName() + s).setInfo(absUbixInfo));
                }
            }

            @Override
            public void onExposure() {
                showLog(TAG, "onAdExposure" + (eventListener != null));
                if (eventListener != null) {
                    eventListener.onAdShow(absUbixInfo);
                }
            }

            @Override
            public void onClose() {
                showLog(TAG, "onAdDismissed");
                if (eventListener != null) {
                    eventListener.onAdDismiss(absUbixInfo);
                }
            }

            @Override
            public void onClick() {
                showLog(TAG, "onAdClicked" + (eventListener != null));
                if (eventListener != null) {
                    eventListener.onAdClick(absUbixInfo);
                }
            }
        });
    }

    @Override
    public void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig) {
        this.mContext = context;
        createADInfo(baseAdConfig);
        // The slot check uses adsSlotid, which is also the slot id loadAd builds from.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(adsSlotid)){
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", Jd2InitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(absUbixInfo));
            }
            return;
        }

        // init 之后加载广告
        Jd2InitManager.getInstance().initSDK(BaseUtils.getContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }

            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("500041", Jd2InitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).setInfo(absUbixInfo));
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "---show  " + (activity != null) + " " + (jadInterstitial != null));
        // A null or finishing Activity skips the show silently.
        if (activity == null || activity.isFinishing())
            return;
        if (jadInterstitial != null) {
            // If no ad has been requested yet, this does nothing.
            jadInterstitial.showAd(activity);
        }
    }
}
