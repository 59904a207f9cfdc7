package com.zaltelio.adtype.interstital.api;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.interstital.custom.UMNCustomInterstitalAdapter;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.BaseAdLoader;
import com.zaltelio.core.common.BaseLoader;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.BaseUtils;

/**
 * 插屏广告：loadAd 加载，加载成功后 show 展示。
 */
public class UMNInterstitalAd extends BaseAdLoader {
    private final BaseLoader loader;
    private final UMNInterstitalListener listener;
    private UMNCustomInterstitalAdapter adapter;

    public UMNInterstitalAd(Context context, UMNInterstitalParams params, UMNInterstitalListener listener) {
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

    public void show(Activity activity) {
        if (adapter == null || activity == null) {
            listener.showError(new UMNError("-1013", "没有可用于展示的插屏广告"));
            return;
        }
        adapter.show(activity);
    }

    @Override
    protected void onAdLoaded(AdRequestContext data) {
        adapter = (UMNCustomInterstitalAdapter) data.getAbsBaseAdapter();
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
                listener.onAdDismiss();
            }

            @Override
            public void onShowError(ErrorInfo errorInfo) {
                listener.showError(toUMNError(errorInfo));
            }
        };
        listener.onAdLoadSuccess(new UMNAdInfo(data.getBaseAdConfig(), (int) data.getPrice()));
    }

    @Override
    protected void onAdError(UMNError error) {
        listener.onError(error);
    }
}
