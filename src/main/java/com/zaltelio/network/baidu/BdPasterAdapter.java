/*
 * Loads Baidu feed ads for a paster slot and wraps each response as a framework ad object.
 * loadCustomAd stores the context and checks the SDK config for an app key and a slot label. It
 * then initializes the SDK through BdInitManager, and on success calls loadAd, which issues the
 * feed request. Results return through loadListener. On success it gets the ad list and, in
 * bidding mode, an average ECPM. Otherwise it gets an ErrorInfo for a missing config, an init
 * failure, a load failure or no fill.
 */
package com.zaltelio.network.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class BdPasterAdapter extends UMNCustomPasterAdapter {

    private final String TAG = customTag + BdInitManager.getInstance().getName();
    /**
     * Set in loadCustomAd before loadAd runs; loadAd passes it to the native manager and to every
     * ad it builds.
     */
    private Context context;

    public void loadAd(BaseAdConfig baseAdConfig) {

        // When the developer config is not a UMNPasterParams, no request is made and no listener
        // is called.
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNPasterParams) {
            UMNPasterParams intersParams = (UMNPasterParams) devConfig;

            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, baseAdConfig.mSdkConfig.label);

            // Setting the app id and, in bidding mode, the bid floor may throw; any Throwable is
            // printed and the load still proceeds.
            try {
                baiduNativeManager.setAppSid(baseAdConfig.mSdkConfig.key);
                if (mBaseAdConfig.mSdkConfig.height == 1){
                    baiduNativeManager.setBidFloor((int)mBaseAdConfig.biddingFloorEcpm);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            baiduNativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    showLog(TAG, "onADLoaded:" + list.size());
                    ArrayList ubixNativeTempAdList = new ArrayList<>();
                    long totalPrice = 0;
                    int pricedCount = 0;
                    // In bidding mode, ads priced below biddingFloorEcpm are dropped. With a floor
                    // of 300, an ad at 250 is skipped and one at 400 is kept and added to the
                    // total. An ad whose ECPM level fails to parse is still kept but counts toward
                    // neither the total nor the count.
                    for (NativeResponse bdNativeResponse : list) {
                        try {
                            if (baseAdConfig.mSdkConfig.height == 1) {
                                int price = Integer.parseInt(bdNativeResponse.getECPMLevel());
                                showLog(TAG, "price:" + price);
                                if (biddingFloorEcpm > price) {
                                    continue;
                                }
                                totalPrice += price;
                                pricedCount++;
                            }
                        } catch (Exception ignored) {

                        }
                        // selfRenderVideo picks the same ad class for every response in the batch.
                        if (intersParams.selfRenderVideo) {
                            ubixNativeTempAdList.add(new BdPasterSelfRenderAd(context, bdNativeResponse, pasterInfo));
                        } else {
                            ubixNativeTempAdList.add(new BdPasterAd(context, bdNativeResponse, pasterInfo));
                        }
                    }
                    try {
                        if (baseAdConfig.mSdkConfig.height == 1) {//bidding
                            // A zero total means no ad kept a positive parsed price. In that case
                            // the ad list is not attached, nativeException is set to 1, and cache
                            // success is still reported. The check also guards the division below,
                            // since a nonzero total implies pricedCount is at least 1.
                            if (totalPrice == 0) {
                                pasterInfo.nativeException = 1;
                                loadListener.onAdCacheSuccess(pasterInfo);
                                return;
                            }
                            // The average is taken over the priced ads. For example, prices 300
                            // and 500 plus one unparsed ad give 800 / 2 = 400.
                            int averageEcpm = (int) (totalPrice / pricedCount);
                            pasterInfo.setBiddingEcpm(averageEcpm);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Outside bidding mode every response is kept and no bidding ECPM is set.
                    pasterInfo.customAds = ubixNativeTempAdList;
                    loadListener.onAdCacheSuccess(pasterInfo);
                }


                @Override
                public void onNativeFail(int i, String s) {
                    showLog(TAG, " onError " + s);
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "" + i, s).setInfo(pasterInfo));
                    }
                }

                @Override
                public void onNoAd(int i, String s) {
                    showLog(TAG, " onError " + s);
                    if (loadListener != null) {
                        loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", "" + i, s).setInfo(pasterInfo));
                    }
                }

                // Video download and landing-page close events are ignored.
                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onLpClosed() {

                }
            });
        }
    }


    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params) {
        createNativeInfo(baseAdConfig);
        this.context = context;
        // A null params array counts as a bad config, so error 500302 is reported before any SDK
        // initialization.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.key) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.label) || params == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new ErrorInfo("500302", BdInitManager.getInstance().getName() + "appid或 slotid 为空").setInfo(pasterInfo));
            }
            return;
        }
        // loadAd runs only from the init success callback, so ads are never requested before
        // initialization finishes; an init failure reports 500041 with the exception message.
        BdInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new ErrorInfo("500041", BdInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).setInfo(pasterInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }
        });

    }
}
