package com.ralvedor.sdk;

import android.app.Activity;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.sdk.listener.HlVideoListener;

import app.ad.init.AdSlot;
import app.ads.core.adapter.RewardAdapter;
import app.kuaishou.ad.KsFullScreenVideoAdapter;

/**
 * 全屏视频：与激励视频相同，快手用全屏视频广告
 */
public class HlFullScreenVideoAd extends HlVideoAd {

    public HlFullScreenVideoAd(String adSlotId, Activity activity, HlVideoListener listener) {
        super(adSlotId, activity, listener);
    }

    @Override
    RewardAdapter createVideoAd(AdSlot adBean) {
        if (adBean.adFrom.equals("sdk_kuaishou") && HlAdClient.mTypeList.contains(Config.JuHeAdType.KS)) {
            return new KsFullScreenVideoAdapter(mActivity, adBean, proxyListener);
        }
        return super.createVideoAd(adBean);
    }
}
