/*
 * Asks the AdProvider singleton for a banner ad by setting the type, request and an inline
 * callback, then building and loading it. On success the callback wraps the returned ad list in a
 * BannerAd for the caller's listener; on failure it passes the provider's code on.
 */
package com.norvabex.sspsdk.ssp.award;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.AdRequest;
import com.norvabex.sspsdk.AdRequester;
import com.norvabex.sspsdk.constant.AdType;
import com.norvabex.sspsdk.tracking.model.AdListLoader;
import com.norvabex.sspsdk.ssp.provider.AdProvider;
import com.norvabex.sspsdk.ssp.provider.AdProviderCallback;
import com.norvabex.sspsdk.util.Logger;

/**
 * 广告加载类，专用于与接口进行交互。请求数据成功/失败回调都直接返回给请求发起方，由业务层决定如何处理。
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdLoader {

    /**
     * Success is reported only when the banner built a view. Otherwise the listener gets 4, or 2
     * if construction or listener.onAdLoaded threw. Request errors pass their code through, and
     * exceptions thrown by the listener there are logged and swallowed.
     */
    public static void loadBannerAd(final Context context, final AdRequest request, final AdRequester.InterstitialAdListener listener) {
        // The type, request and callback are set on the provider before build(), and
        // build().load() then starts the request with them.
        AdProvider.getInstance().setType(AdType.BANNER)
                .setRequest(request)
                .setCallback(new AdProviderCallback() {
                    @Override
                    public void onSuccess(AdListLoader adLoaderResult) {
                        try {
                            BannerAd ad = new BannerAd(context, adLoaderResult, request);
                            // BannerAd's constructor returns early without making a view when the
                            // ad list is empty or the first ad has no material URL, so a null view
                            // stands for those cases here.
                            if (ad.getBannerView() != null) {
                                listener.onAdLoaded(ad);
                            } else {
                                listener.onError(4);
                            }
                        } catch (Exception e) {
                            Logger.log("ssp_Banner", "onSuccess: ", e);
                            listener.onError(2);
                        }
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        try {
                            listener.onError(code);
                        } catch (Throwable t) {
                            Logger.log("ssp_Banner", "onError: ", t);
                        }
                    }
                })
                .build()
                .load();
    }
}
