package com.zaltelio.adtype.banner.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.adtype.banner.common.BannerAdGroup;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.adapter.AdapterFactory;

import org.json.JSONObject;

/**
 * Base of the banner adapters of the ad networks.
 */
public abstract class UMNCustomBannerAdapter extends AdAdapter {
    public BannerAdGroup<UMNCustomBannerAdapter> absUbixInfo = new BannerAdGroup<>();
    public BaseAdListener eventListener;
    /**
     * 轮播刷新间隔，单位秒，0 不刷新
     */
    public int bannerRefreshTime;

    public abstract void loadBannerAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(ViewGroup container);

    public abstract View getView();

    public void createADInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        absUbixInfo.adType = AdapterFactory.BANNER;
        absUbixInfo.setAbsBaseAdapter(this);
        absUbixInfo.setBaseAdConfig(baseAdConfig);
    }

    /**
     * 广告源配置 devCo 中的 refresh_time（秒），读不到时为 -1
     */
    public int parseBannerRefreshTime(String config) {
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject devCo = new JSONObject(config).optJSONObject("devCo");
                if (devCo != null && devCo.has("refresh_time")) {
                    return devCo.getInt("refresh_time");
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params) {
        loadBannerAd(context, baseAdConfig);
    }

    @Override
    public AdRequestContext getUbixInfo() {
        return absUbixInfo;
    }
}
