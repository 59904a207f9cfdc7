package com.zaltelio.adtype.splash.custom;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltelio.adtype.splash.common.SplashAdGroup;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.adapter.AdapterFactory;

/**
 * Base of the splash adapters of the ad networks.
 */
public abstract class UMNCustomSplashAdapter extends AdAdapter {
    public SplashAdGroup<UMNCustomSplashAdapter> splashInfo = new SplashAdGroup<>();
    public BaseAdListener eventListener;

    public abstract void loadSplashAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(ViewGroup container);

    public void createSplashInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        splashInfo.adType = AdapterFactory.SPLASH;
        splashInfo.setAbsBaseAdapter(this);
        splashInfo.setBaseAdConfig(baseAdConfig);
    }

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params) {
        loadSplashAd(context, baseAdConfig);
    }

    @Override
    public AdRequestContext getUbixInfo() {
        return splashInfo;
    }
}
