package com.zaltelio.adtype.reward.api;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.reward.common.RewardAdController;
import com.zaltelio.adtype.reward.common.RewardAdListener;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseAdLoader;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

/**
 * 激励视频广告：loadAd 加载，加载成功后 show 展示。
 */
public class UMNRewardAd extends BaseAdLoader {
    private final RewardAdController controller;
    private final UMNRewardListener listener;

    public UMNRewardAd(Context context, UMNRewardParams params, UMNRewardListener listener) {
        this.listener = listener;
        if (context != null && BaseUtils.getContext() == null) {
            BaseUtils.init(context.getApplicationContext());
        }
        controller = new RewardAdController(context != null ? context : BaseUtils.getContext(), params);
    }

    public void loadAd() {
        controller.setEcpmInfo(getEcpmInfo());
        AdLoadListener loadListener = checkAndListen(controller, 2);
        if (loadListener != null) {
            controller.startAdCountdown(loadListener);
        }
    }

    public void show(Activity activity) {
        controller.showAd(activity, new RewardAdListener() {
            private boolean exposed;

            @Override
            public void onVideoPlayStart(AdRequestContext info) {
                onAdShow(info);
                listener.onVideoPlayStart();
            }

            @Override
            public void onVideoPlayComplete(AdRequestContext info) {
                listener.onVideoPlayComplete();
            }

            @Override
            public void onAdShow(AdRequestContext info) {
                if (!exposed) {
                    exposed = true;
                    tracker.trackExposure(controller.adSession.trackInfo, info, false);
                }
            }

            @Override
            public void onAdClick(AdRequestContext info) {
                tracker.trackClick(controller.adSession.trackInfo, info, 0);
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss(AdRequestContext info) {
                listener.onAdDismiss();
            }

            @Override
            public void onShowError(ErrorInfo errorInfo) {
                listener.onVideoPlayError(toUMNError(errorInfo));
            }

            @Override
            public void onRewardVerify(AdRequestContext info) {
                listener.onRewardVerify();
            }

            @Override
            public void onVideoSkip(AdRequestContext info) {
                listener.onVideoSkip();
            }
        });
    }

    @Override
    protected void onAdLoaded(AdRequestContext data) {
        listener.onAdLoadSuccess(new UMNAdInfo(data.getBaseAdConfig(), (int) data.getPrice()));
    }

    @Override
    protected void onAdError(UMNError error) {
        listener.onError(error);
    }
}
