package com.zaltelio.adtype.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseAdLoader;
import com.zaltelio.core.common.BaseLoader;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

/**
 * 横幅广告：loadAd 加载，加载成功后 show 到容器里。广告源配置了刷新间隔时，到时自动加载下一条
 * 并替换容器里的广告。
 */
public class UMNBannerAd extends BaseAdLoader {
    private final BaseLoader loader;
    private final UMNBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMNCustomBannerAdapter adapter;
    private ViewGroup container;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public UMNBannerAd(Context context, UMNBannerParams params, UMNBannerListener listener) {
        this.listener = listener;
        if (context != null && BaseUtils.getContext() == null) {
            BaseUtils.init(context.getApplicationContext());
        }
        loader = new BaseLoader(context != null ? context : BaseUtils.getContext(), params) {
        };
    }

    public void loadAd() {
        load(loader, 2);
    }

    public void show(ViewGroup container) {
        if (adapter == null || container == null) {
            listener.showError(new UMNError("-1013", "没有可用于展示的横幅广告"));
            return;
        }
        this.container = container;
        container.removeAllViews();
        adapter.show(container);
        handler.removeCallbacks(refresh);
        if (adapter.bannerRefreshTime > 0) {
            handler.postDelayed(refresh, adapter.bannerRefreshTime * 1000L);
        }
    }

    public void destroy() {
        handler.removeCallbacks(refresh);
        loader.release();
        if (adapter != null) {
            adapter.destory();
        }
    }

    @Override
    protected void onAdLoaded(AdRequestContext data) {
        UMNCustomBannerAdapter old = adapter;
        adapter = (UMNCustomBannerAdapter) data.getAbsBaseAdapter();
        adapter.eventListener = new BaseAdListener() {
            private boolean exposed;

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
                tracker.trackClick(loader.adSession.trackInfo, info, 0);
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss(AdRequestContext info) {
                handler.removeCallbacks(refresh);
                listener.onAdDismiss();
            }

            @Override
            public void onShowError(ErrorInfo errorInfo) {
                listener.showError(toUMNError(errorInfo));
            }
        };
        if (old != null && container != null) {
            // a refresh: the new banner takes the old one's place
            old.destory();
            show(container);
        } else {
            listener.onAdLoadSuccess(new UMNAdInfo(data.getBaseAdConfig(), (int) data.getPrice()));
        }
    }

    @Override
    protected void onAdError(UMNError error) {
        listener.onError(error);
        if (container != null && adapter != null && adapter.bannerRefreshTime > 0) {
            handler.removeCallbacks(refresh);
            handler.postDelayed(refresh, adapter.bannerRefreshTime * 1000L);
        }
    }
}
