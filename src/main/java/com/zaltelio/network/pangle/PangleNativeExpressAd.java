package com.zaltelio.network.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.error.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pangle template (express) native ad: loaded, then rendered by the SDK; the load is reported
 * when the render succeeds.
 */
public class PangleNativeExpressAd extends UMNCustomNativeAd {
    private final String TAG = "-----" + PangleNativeExpressAd.class.getSimpleName();
    private final Context mContext;
    public TTAdNative mTTAdNative;
    public AdSlot adSlot;
    public TTNativeExpressAd expressAd;

    /**
     * A size of 0 or less lets the SDK pick the height, and a 640 px width is used by default.
     */
    public PangleNativeExpressAd(Context context, UMNNativeParams adParam, String slotId) {
        mContext = context;
        float width = AppInfoUtils.pxToDp(adParam.width > 0 ? adParam.width : 640);
        float height = adParam.height > 0 ? AppInfoUtils.pxToDp(adParam.height) : 0;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
    }

    public void loadAd(final NativeAdInfo nativeInfo, final AdLoadListener innerListener) {
        configInfo = nativeInfo;
        loadListener = innerListener;
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                showLog(TAG, " onError " + message);
                if (innerListener != null) {
                    innerListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", code + "", message).setInfo(nativeInfo));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onError(-1, "no ad");
                    return;
                }
                expressAd = ads.get(0);
                List<UMNCustomNativeAd> list = new ArrayList<>();
                list.add(PangleNativeExpressAd.this);
                nativeInfo.ads = list;
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        notifyAdExposure();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (innerListener != null) {
                            innerListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", code + "", msg).setInfo(nativeInfo));
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (innerListener != null) {
                            innerListener.onAdCacheSuccess(nativeInfo);
                        }
                    }
                });
                if (mContext instanceof Activity) {
                    expressAd.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            notifyAdDislikeClick();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                }
                expressAd.render();
            }
        });
    }

    @Override
    public View getAdMediaView(Object... objects) {
        return expressAd == null ? null : expressAd.getExpressAdView();
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
