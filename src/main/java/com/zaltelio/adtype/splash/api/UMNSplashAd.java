package com.zaltelio.adtype.splash.api;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltelio.adtype.splash.common.SplashAdGroup;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseAdLoader;
import com.zaltelio.core.common.BaseLoader;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

/**
 * 开屏广告：loadAd 加载，onAdLoadSuccess 后 show 到开发者的容器里。
 */
public class UMNSplashAd extends BaseAdLoader {
    private final BaseLoader loader;
    private final UMNSplashListener listener;
    private UMNCustomSplashAdapter adapter;

    public UMNSplashAd(Context context, UMNSplashParams params, UMNSplashListener listener) {
        this.listener = listener;
        if (context != null && BaseUtils.getContext() == null) {
            BaseUtils.init(context.getApplicationContext());
        }
        loader = new BaseLoader(context != null ? context : BaseUtils.getContext(), params) {
        };
    }

    public void loadAd() {
        load(loader, 1);
    }

    /**
     * Shows the loaded splash in container; before a load succeeded it reports showError.
     */
    public void show(ViewGroup container) {
        if (adapter == null || container == null) {
            listener.showError(new UMNError("-1013", "没有可用于展示的开屏广告"));
            return;
        }
        adapter.show(container);
    }

    @Override
    protected void onAdLoaded(AdRequestContext data) {
        adapter = (UMNCustomSplashAdapter) data.getAbsBaseAdapter();
        adapter.eventListener = new BaseAdListener() {
            private boolean exposed;
            private boolean clicked;
            private boolean dismissed;

            @Override
            public void onAdShow(AdRequestContext info) {
                tracker.trackExposure(loader.adSession.trackInfo, info, exposed);
                if (!exposed) {
                    exposed = true;
                    listener.onAdExposure();
                }
            }

            @Override
            public void onAdClick(AdRequestContext info) {
                tracker.trackClick(loader.adSession.trackInfo, info, clicked ? 1 : 0);
                clicked = true;
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss(AdRequestContext info) {
                // a skip may be followed by the network's own dismiss; the developer hears one
                if (!dismissed) {
                    dismissed = true;
                    listener.onAdDismiss(info instanceof SplashAdGroup && ((SplashAdGroup) info).isSkip);
                }
            }

            @Override
            public void onShowError(ErrorInfo errorInfo) {
                listener.showError(toUMNError(errorInfo));
            }
        };
        listener.onAdLoadSuccess(new UMNSplashInfo(data.getBaseAdConfig(), (int) data.getPrice()));
    }

    @Override
    protected void onAdError(UMNError error) {
        listener.onError(error);
    }
}
