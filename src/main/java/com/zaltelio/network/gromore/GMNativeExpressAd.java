/*
 * Wraps one GroMore unified native ad in template (express) form so it can act as a
 * UMNCustomNativeAd. The constructor turns the requested pixel size into dp and builds a slot that
 * asks for a single ad. loadAd then keeps the first returned ad in unifiedADData, may record its
 * bidding price, and makes this wrapper the only entry of nativeInfo.ads. It then attaches the SDK
 * listeners through registSelf and renders the ad. The caller's AdLoadListener hears about a
 * successful load only when rendering succeeds, and until then isValid and getAdMediaView report
 * nothing.
 */
package com.zaltelio.network.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GMNativeExpressAd extends UMNCustomNativeAd {

    private static final String TAG = "----" + GMNativeExpressAd.class.getSimpleName();

    public GMUnifiedNativeAd mTTAdNative;
    public com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd unifiedADData;
    public GMAdSlotNative adSlotNative;
    /**
     * Held weakly; registSelf attaches the dislike callback only if the context is still reachable
     * and is an Activity.
     */
    public WeakReference<Context> mContext;
    /**
     * Stored so the render callbacks in registSelf can report to the listener given to loadAd.
     */
    public AdLoadListener innerListener;
    public NativeAdInfo nativeInfo;

    public GMNativeExpressAd(Context context, UMNNativeParams nativeParams, String slotId, NativeAdInfo config) {
        this.nativeInfo = config;

        // Width stays -1 and height 0 unless positive pixel sizes are given, and these defaults go
        // to setImageAdSize unchanged.
        int w = -1;
        int h = 0;
        if (nativeParams.width > 0) {
            w = AppInfoUtils.pxToDp(nativeParams.width);
        }

        if (nativeParams.height > 0) {
            h = AppInfoUtils.pxToDp(nativeParams.height);
        }

        mContext = new WeakReference<>(context);

        mTTAdNative = new GMUnifiedNativeAd(context, slotId);

        // The mute flag is read from the note string of the SDK config by the inherited
        // getVideoPlayMute.
        boolean isVideoPlayMute = getVideoPlayMute(config.getBaseAdConfig().mSdkConfig.note);
        // setAdStyleType is reached by reflection and called with 1; if the lookup or the call
        // throws, the catch builds the same slot without that style setting.
        try {
            Method setAdStyleType = GMAdSlotNative.Builder.class.getDeclaredMethod("setAdStyleType", int.class);
            GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder();
            // Needed so the reflective call also works when the method is not public.
            setAdStyleType.setAccessible(true);
            setAdStyleType.invoke(builder, 1);
            builder.setImageAdSize(w, h) //期望模板广告view的size,单位dp
                    .setAdCount(1)
                    .setMuted(isVideoPlayMute);
            adSlotNative = builder.build();
        } catch (Exception e) {
            adSlotNative = new GMAdSlotNative.Builder()
                    .setImageAdSize(w, h) //期望模板广告view的size,单位dp
                    .setAdCount(1)
                    .setMuted(isVideoPlayMute)
                    .build();
        }
    }

    @Override
    public boolean isValid() {
        // True only after a load has kept an ad and the SDK reports it ready, and false again
        // after destroy clears the field.
        return unifiedADData != null && unifiedADData.isReady();
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // The varargs are ignored, and the SDK's express view is returned, or null before a load
        // and after destroy.
        if (unifiedADData != null) {
            View view = unifiedADData.getExpressView();
            return view;
        }
        return null;
    }

    @Override
    public void destroy() {
        // Unregisters before destroying, then clears the field so isValid turns false; any
        // exception is printed and swallowed.
        try {
            if (unifiedADData != null) {
                unifiedADData.unregisterView();
                unifiedADData.destroy();
            }
            unifiedADData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAd(AdLoadListener listener) {
        innerListener = listener;
        mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd> ads) {
                // A null or empty list is ignored, so in that case the listener gets no callback
                // at all.
                if (ads != null && ads.size() > 0) {
                    unifiedADData = ads.get(0);

                    //价格
                    try {
                        // A price is taken only when a best eCPM exists and the config's height
                        // field equals 1.
                        if (ads.get(0).getBestEcpm() != null
                                && nativeInfo.getBaseAdConfig().mSdkConfig.height == 1) {
                            // The pre-eCPM string is parsed as a double and truncated, so "123.9"
                            // is stored as 123; a parse failure is only logged and the load goes
                            // on.
                            double price = Double.parseDouble(ads.get(0).getBestEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);
                            nativeInfo.setBiddingEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取价格失败");
                    }

                    showLog(TAG, "onADLoaded");

                    // The list holds only this wrapper, so consumers of nativeInfo.ads get this
                    // object rather than the raw SDK ad.
                    ArrayList nativeAds = new ArrayList<>();
                    nativeAds.add(GMNativeExpressAd.this);

                    nativeInfo.ads = nativeAds;

                    // Listeners must be in place before render, or the render result would never
                    // reach innerListener.
                    registSelf();

                    // The outcome comes back asynchronously through onRenderSuccess or
                    // onRenderFail.
                    unifiedADData.render();

                }
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                showLog(TAG, " onAdLoadedFail " + error.message);
                // A load failure is reported as code -1000, with the SDK error code turned into a
                // string.
                if (listener != null) {
                    listener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", error.code + "", error.message)
                            .setInfo(nativeInfo));
                }
            }
        });
    }

    /**
     * Turns the SDK's ad, video and dislike events into the base class notify calls, and does
     * nothing when no ad is held.
     */
    private void registSelf() {
        if (unifiedADData != null) {
            unifiedADData.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    showLog(TAG, "onADClicked");
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    try {
                        // The show price is read at exposure and truncated to an int like the
                        // bidding price; a parse failure is only logged, and exposure is still
                        // notified.
                        if (unifiedADData.getShowEcpm() != null) {
                            double price = Double.parseDouble(unifiedADData.getShowEcpm().getPreEcpm());
                            showLog(TAG, "price:" + price);
                            nativeInfo.setShowEcpm((int) price);
                        }
                    } catch (Exception e) {
                        showLog(TAG, "获取展示价格失败");
                    }

                    notifyAdExposure();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    showLog(TAG, "onRenderFail");

                    // A render failure is reported to the loadAd caller in the same no-fill form
                    // as a load failure.
                    if (innerListener != null) {
                        innerListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", code + "", msg)
                                .setInfo(nativeInfo));
                    }
                }

                @Override
                public void onRenderSuccess(float v, float v1) {
                    showLog(TAG, "onRenderSuccess");

                    // A successful render is the point at which the caller learns the ad is cached
                    // and ready to show.
                    if (innerListener != null) {
                        innerListener.onAdCacheSuccess(nativeInfo);
                    }
                }
            });

            unifiedADData.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoCompleted() {
                    showLog(TAG, "onVideoCompleted");
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoError(AdError error) {
                    showLog(TAG, "onVideoError");
                    notifyAdVideoError();
                }

                @Override
                public void onVideoStart() {
                    showLog(TAG, "onVideoStart");
                    notifyAdVideoStart();
                }

                // Progress, pause and resume events are ignored.
                @Override
                public void onProgressUpdate(long l, long l1) {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }
            });

            if (mContext.get() != null && mContext.get() instanceof Activity) {
                unifiedADData.setDislikeCallback((Activity) mContext.get(), new GMDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int i, String s) {
                        showLog(TAG, "onClose");
                        notifyAdDislikeClick();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
        }
    }

    @Override
    public String getNativeExpressType() {
        // Returns "1" when the ad's image mode is 5 or 15, and "0" for any other mode or when no
        // ad is held.
        return unifiedADData != null && (unifiedADData.getAdImageMode() == 5 || unifiedADData.getAdImageMode() == 15) ? "1" : "0";
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

}
