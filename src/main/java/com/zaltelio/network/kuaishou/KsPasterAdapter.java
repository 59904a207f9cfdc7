/*
 * Loads native ads from the kwad SDK for a paster slot. loadCustomAd checks the config's key and
 * label, initialises the SDK through KsInitManager, and on success calls loadAd. loadAd requests
 * between 1 and 10 ads and, in bidding mode, drops those below biddingFloorEcpm. It wraps each
 * remaining ad in KsPasterSelfRenderAd or KsPasterAd and hands the list to loadListener, with an
 * averaged bidding price when bidding.
 */
package com.zaltelio.network.kuaishou;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class KsPasterAdapter extends UMNCustomPasterAdapter {

    private final String TAG = customTag + KsInitManager.getInstance().getName();

    private Context context;

    @Override
    public void loadCustomAd(Context activity, BaseAdConfig baseAdConfig, Object... rect) {
        // createNativeInfo runs before the key check, so it runs even when the request is then
        // rejected.
        createNativeInfo(baseAdConfig);

        this.context = activity;
        // A request needs a non-empty key and label and a non-null rect array; otherwise it fails
        // at once with code 500302 without touching the SDK. An initialisation failure reports
        // 500041 with the throwable's message.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.label) && rect != null) {
            KsInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadAd(baseAdConfig);

                }

                @Override
                public void onError(Throwable throwable) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("500041", KsInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).setInfo(pasterInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", KsInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(pasterInfo));
            }
        }
    }




    public void loadAd(BaseAdConfig baseAdConfig) {

        // Nothing is requested and no listener is called unless devConfig is a UMNPasterParams.
        if (mBaseAdConfig.devConfig instanceof UMNPasterParams) {
            UMNPasterParams gnsParams = (UMNPasterParams) mBaseAdConfig.devConfig;
            // The requested count is clamped to the range 1 to 10: 0 becomes 1, 15 becomes 10, and
            // 3 stays 3.
            int adCount = Math.min(gnsParams.adCount, 10);
            if (adCount <= 0) {
                adCount = 1;
            }

            KsScene scene = new KsScene.Builder(KsInitManager.getKSLongValue(baseAdConfig.mSdkConfig.label))
                    .adNum(adCount)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    showLog(TAG, " onError " + msg);
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", code + "", msg).setInfo(pasterInfo));
                    }
                }

                @Override
                public void onNativeAdLoad(List<com.kwad.sdk.api.KsNativeAd> list) {
                    showLog(TAG, "onADLoaded:" + list.size());

                    ArrayList ksDrawAdList = new ArrayList<>();
                    long allPrice = 0;
                    for (com.kwad.sdk.api.KsNativeAd ksNativeAd : list) {
                        try {
                            // In bidding mode (height 1), an ad priced below biddingFloorEcpm is
                            // skipped and the prices of kept ads are summed. If getECPM throws,
                            // the ad is still kept but adds nothing to the sum.
                            if (baseAdConfig.mSdkConfig.height == 1) {
                                int price = ksNativeAd.getECPM();
                                showLog(TAG, "price:" +price);

                                if (biddingFloorEcpm > price){
                                    continue;
                                }
                                allPrice += price;
                            }
                        } catch (Exception e) {

                        }

                        // selfRenderVideo picks the KsPasterSelfRenderAd wrapper; otherwise each
                        // ad becomes a KsPasterAd.
                        if (gnsParams.selfRenderVideo){
                            //单独视频渲染
                            ksDrawAdList.add(new KsPasterSelfRenderAd(context, ksNativeAd, pasterInfo));

                        } else {
                            ksDrawAdList.add(new KsPasterAd(context, ksNativeAd, pasterInfo));
                        }


                    }


                    try {
                        // The bidding price is the average of kept prices: with ECPMs 300 and 500
                        // and a floor of 400, only 500 is kept, giving 500. A sum of zero sets
                        // nativeException to 1 and reports success without attaching ads. A
                        // nonzero sum implies at least one kept ad, so the divisor is never zero.
                        if (baseAdConfig.mSdkConfig.height == 1) {
                            if (allPrice == 0) {
                                pasterInfo.nativeException = 1;
                                loadListener.onAdCacheSuccess(pasterInfo);
                                return;
                            }
                            int avgPrice = (int) (allPrice / ksDrawAdList.size());
                            pasterInfo.setBiddingEcpm(avgPrice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // Outside bidding mode every ad is kept, and no bidding price is set here.
                    pasterInfo.customAds = ksDrawAdList;

                    loadListener.onAdCacheSuccess(pasterInfo);
                }
            });

        }

    }

}
