package com.zaltelio.adtype.interstital.custom;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.Listener.BaseAdListener;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.adapter.AdapterFactory;
import com.zaltelio.core.utils.error.ErrorInfo;

/**
 * Base of the interstitial adapters of the ad networks.
 */
public abstract class UMNCustomInterstitalAdapter extends AdAdapter {
    public AdRequestContext<UMNCustomInterstitalAdapter> absUbixInfo = new AdRequestContext<>();
    public BaseAdListener eventListener;
    public UMNInterstitalParams mParams;
    public Context mContext;
    public String adsSlotid = "";
    public boolean isMute;

    public abstract void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(Activity activity);

    public void createADInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.label;
        isMute = SdkPlusConfig.getVideoPlayMute(baseAdConfig.mSdkConfig.note, true);
        absUbixInfo.adType = AdapterFactory.INTERSTITAL;
        absUbixInfo.setAbsBaseAdapter(this);
        absUbixInfo.setBaseAdConfig(baseAdConfig);
    }

    /**
     * 平台返回了广告数据，素材可能还在缓存
     */
    public void onAdDataLoaded() {
        if (loadListener != null) {
            loadListener.onAdDataLoaded(absUbixInfo);
        }
    }

    public void onAdDataLoadFailed(int code, String message) {
        if (loadListener != null) {
            loadListener.onNoAdError(new ErrorInfo("-1000", "没有广告填充", code + "", message).setInfo(absUbixInfo));
        }
    }

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params) {
        loadInterstitalAd(context, baseAdConfig);
    }

    @Override
    public AdRequestContext getUbixInfo() {
        return absUbixInfo;
    }
}
