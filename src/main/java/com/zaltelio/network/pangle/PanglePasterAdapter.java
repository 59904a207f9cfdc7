/*
 * Loads Pangle feed ads for a paster slot and reports the outcome through the inherited
 * loadListener. loadCustomAd first checks that the app key, slot label and varargs array are
 * present, then initializes the SDK through PangleInitManager and calls loadAd only on success.
 * loadAd requests up to ten feed ads. It wraps each ad as a self-render or standard paster ad and
 * attaches the list to pasterInfo. When mSdkConfig.height equals 1, each ad's reported price is
 * checked against biddingFloorEcpm, and the prices of the wrapped ads become the bidding eCPM.
 */
package com.zaltelio.network.pangle;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PanglePasterAdapter extends UMNCustomPasterAdapter {
    private final String TAG = customTag + PangleInitManager.getInstance().getName();
    /**
     * Saved by loadCustomAd before initialization starts, because loadAd and the ad wrappers use
     * it later.
     */
    private Context context;

    @Override
    public void loadCustomAd(Context context, final BaseAdConfig baseAdConfig, Object... objects) {
        // Runs before the checks below, so it happens even for requests that are rejected.
        createNativeInfo(baseAdConfig);
        this.context = context;
        // 检测参数是否传入正确
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) ||
                TextUtils.isEmpty(baseAdConfig.mSdkConfig.label) || objects == null) {
            // Every failure path checks for a listener first; with no listener the failure is
            // dropped without a report.
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302",PangleInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(pasterInfo));
            }
            return;
        }
        // loadAd runs only from onSuccess; an initialization failure is reported as code 500041
        // with the throwable's message appended.
        PangleInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadListener!=null){
                    loadListener.onNoAdError(new ErrorInfo("500041",PangleInitManager.getInstance().getName() + "初始化失败 "+ throwable.getMessage()).setInfo(pasterInfo));
                }
            }
        });
    }

    /**
     * Request settings come from the inherited mBaseAdConfig.devConfig, while the slot id comes
     * from the argument.
     */
    public void loadAd(BaseAdConfig baseAdConfig) {
        UMNPasterParams pasterParams = null;
        if (mBaseAdConfig.devConfig instanceof UMNPasterParams) {
            pasterParams = (UMNPasterParams) mBaseAdConfig.devConfig;
        }
        // Returns without calling the listener when devConfig is not a UMNPasterParams.
        if (pasterParams == null) {
            return;
        }

        // pasterParams is reassigned above, so this effectively final copy lets the anonymous
        // listener read it.
        UMNPasterParams finalPasterParams = pasterParams;

        int width = 0;
        int height = 0;
        if (pasterParams.width > 0) {
            width = pasterParams.width;
        }
        if (pasterParams.height > 0) {
            height = pasterParams.height;
        }
        // Width falls back to 640, but a non-positive height is passed as 0; for example, width 0
        // and height 360 request 640x360.
        if (width <= 0) {
            width = 640;
        }
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        int count = pasterParams.adCount;
        // Clamps the count to 1..10: 15 becomes 10, while 0 or -3 becomes 1.
        count = Math.min(count, 10);
        if (count <= 0) {
            count = 1;
        }

        mTTAdNative.loadStream(new AdSlot.Builder()
                .setCodeId(baseAdConfig.mSdkConfig.label) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(count) //请求广告数量为1到10条
                .setImageAcceptedSize((int) width, (int) height)
                .build(), new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String errorMsg) {
                showLog(TAG, " onError " + errorMsg);
                if (loadListener != null) {
                    // The SDK's numeric code is carried as a string next to the fixed code -1000.
                    loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "" + code, errorMsg).setInfo(pasterInfo));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                showLog(TAG, "onADLoaded:" + ads.size());
                long tpm = 0L;
                int pricedCount = 0;
                ArrayList<UMNCustomPasterAd> customAds = new ArrayList<>();

                for (TTFeedAd ad : ads) {
                    Integer adPrice = null;
                    try {
                        // A missing price entry or a failed conversion is swallowed, leaving
                        // adPrice null. The ad is still wrapped but not counted in the average. An
                        // ad priced below the floor is skipped entirely.
                        if (baseAdConfig.mSdkConfig.height == 1) {
                            int price = getIntegerValue(ad.getMediaExtraInfo().get("price").toString());
                            showLog(TAG, "price:" + price);
                            if (biddingFloorEcpm > price) {
                                continue;
                            } else {
                                adPrice = price;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // A wrapper constructor can throw; that ad is logged and dropped.
                    try {
                        if (finalPasterParams.selfRenderVideo) {
                            customAds.add(new PanglePasterSelfRenderAd(PanglePasterAdapter.this.context, ad, pasterInfo));
                        }else {
                            customAds.add(new PanglePasterAd(PanglePasterAdapter.this.context, ad, pasterInfo));

                        }
                        // A price is added only after its ad is wrapped, so tpm and pricedCount
                        // cover the same ads.
                        if (adPrice != null) {
                            tpm += adPrice;
                            pricedCount++;
                        }
                    } catch (Exception e) {
                        LogUtils.printException(e);
                    }
                }

                // When filtering or wrapping leaves nothing, nativeException 2 marks the result
                // and customAds is never assigned.
                if (loadListener != null && customAds.size() == 0) {
                    pasterInfo.nativeException = 2;
                    // 过滤过后，数据为0个返回成功
                    loadListener.onAdCacheSuccess(pasterInfo);
                    return;
                }
                try {
                    if (baseAdConfig.mSdkConfig.height == 1) {
                        // With no listener this check falls through. A zero pricedCount then makes
                        // the division throw ArithmeticException, which the catch below absorbs.
                        if (tpm == 0){
                            if (loadListener != null) {
                                pasterInfo.nativeException = 1;
                                // 总价格为0时返回成功
                                loadListener.onAdCacheSuccess(pasterInfo);
                                return;
                            }
                        }
                        // The average price across the priced, wrapped ads becomes the bidding eCPM.
                        // For example, prices of 300 and 500 give 400.
                        int uEcpm = (int) (tpm / pricedCount);
                        pasterInfo.setBiddingEcpm(uEcpm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only when at least one ad was wrapped and, in bidding mode, the summed
                // price is non-zero.
                pasterInfo.customAds = customAds;
                if (loadListener != null) {
                    loadListener.onAdCacheSuccess(pasterInfo);
                }
            }
        });
    }


}
