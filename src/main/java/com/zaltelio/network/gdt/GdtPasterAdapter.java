/*
 * Loads native ads from the ad SDK for a paster slot and hands them to the mediation layer.
 * loadCustomAd checks that the config's key and label are set, initialises the SDK through the
 * shared init manager, and on success calls loadAd. loadAd passes the label to the SDK and
 * requests between 1 and 10 ads. Each returned ad is wrapped in a GdtPasterAd; when the config's
 * height field equals 1, ads under the floor are dropped and their average ECPM becomes the
 * bidding price. Init failures, missing ids and empty fills go to loadListener.onNoAdError with
 * distinct codes.
 */
package com.zaltelio.network.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class GdtPasterAdapter extends UMNCustomPasterAdapter {
    private final String TAG = customTag + GdtInitManager.getInstance().getName();
    public NativeUnifiedAD mUnifiedAdData;
    private Context context;


    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... objects) {
        createNativeInfo(baseAdConfig);
        this.context = context;
        // objects is only null when a caller passes null explicitly; a call with no varargs gives
        // an empty, non-null array and passes this check.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.label) && objects != null) {
            GdtInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadAd(baseAdConfig);
                }

                @Override
                public void onError(Throwable e) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("500041", GdtInitManager.getInstance().getName() + "初始化失败 " + e.getMessage()).setInfo(pasterInfo));
                    }
                }
            });
        } else {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", GdtInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(pasterInfo));
            }
        }
    }

    public void loadAd(BaseAdConfig baseAdConfig) {
        // devConfig is read from the mBaseAdConfig field while the slot id comes from the
        // parameter; if devConfig is not UMNPasterParams, the method returns without requesting or
        // calling back.
        if (mBaseAdConfig.devConfig instanceof UMNPasterParams) {

            UMNPasterParams pasterParams = (UMNPasterParams) mBaseAdConfig.devConfig;

            mUnifiedAdData = new NativeUnifiedAD(context, baseAdConfig.mSdkConfig.label, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    showLog(TAG, "onADLoaded:" + list.size());
                    long allPrice = 0;

                    List pasterList = new ArrayList<>();
                    for (NativeUnifiedADData nativeUnifiedADData : list) {
                        try {
                            if (baseAdConfig.mSdkConfig.height == 1) {
                                int price = nativeUnifiedADData.getECPM();
                                showLog(TAG, "price:" + price);
                                // In bidding mode, ads below the floor are skipped and the rest
                                // are summed. If getECPM throws, the exception is swallowed and
                                // the ad is still added without adding to the sum.
                                if (biddingFloorEcpm > price) {
                                    continue;
                                }
                                allPrice = allPrice + price;
                            }
                        } catch (Exception e) {
                        }
                        pasterList.add(new GdtPasterAd(context, nativeUnifiedADData, pasterInfo));
                    }
                    try {
                        if (baseAdConfig.mSdkConfig.height == 1) {
                            // A zero sum (every ad skipped, or all priced at zero) reports success
                            // with nativeException set to 1 and no customAds, and also keeps the
                            // division below from dividing by zero.
                            if (allPrice == 0) {
                                pasterInfo.nativeException = 1;
                                loadListener.onAdCacheSuccess(pasterInfo);
                                return;
                            }

                            // The average is taken over the kept ads: with a floor of 350 and
                            // ECPMs 300, 500 and 600, the 300 is dropped, the sum is 1100 over two
                            // ads, and the bidding ECPM is 550.
                            int avgPrice = (int) (allPrice / pasterList.size());
                            pasterInfo.setBiddingEcpm(avgPrice);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pasterInfo.customAds = pasterList;
                    loadListener.onAdCacheSuccess(pasterInfo);
                }

                @Override
                public void onNoAD(AdError adError) {
                    showLog(TAG, " onError " + adError.getErrorMsg());
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", adError.getErrorCode() + "", adError.getErrorMsg()).setInfo(pasterInfo));
                    }
                }
            });
            // Clamps the requested count to 1..10: 15 becomes 10, and 0 or any negative value
            // becomes 1.
            int count = Math.min(pasterParams.adCount, 10);
            if (count <= 0) {
                count = 1;
            }

            mUnifiedAdData.loadData(count);
        }
    }


}
