package com.zaltelio.adtype.reward.custom;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.adtype.reward.common.RewardAdListener;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.SdkPlusConfig;
import com.zaltelio.core.common.AdRequestContext;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.adapter.AdapterFactory;

/**
 * Base of the reward video adapters of the ad networks.
 */
public abstract class UMNCustomRewardAdapter extends AdAdapter {
    public AdRequestContext<UMNCustomRewardAdapter> absUbixInfo = new AdRequestContext<>();
    public RewardAdListener eventListener;
    public Context mContext;
    public String adsSlotid = "";
    public boolean isMute;

    public abstract void loadRewardAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(Activity activity);

    public void setEventListener(RewardAdListener listener) {
        eventListener = listener;
    }

    public void createADInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.label;
        isMute = SdkPlusConfig.getVideoPlayMute(baseAdConfig.mSdkConfig.note, false);
        absUbixInfo.adType = AdapterFactory.REWARD;
        absUbixInfo.setAbsBaseAdapter(this);
        absUbixInfo.setBaseAdConfig(baseAdConfig);
    }

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... params) {
        loadRewardAd(context, baseAdConfig);
    }

    @Override
    public AdRequestContext getUbixInfo() {
        return absUbixInfo;
    }
}
