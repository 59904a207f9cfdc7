/*
 * Base for custom paster ad adapters. It owns a PasterAdGroup created in the constructor and
 * filled by createNativeInfo, and getUbixInfo returns that same group.
 */
package com.zaltelio.adtype.paster.custom;

import com.zaltelio.adtype.paster.common.PasterAdGroup;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AdAdapter;
import com.zaltelio.core.common.AdRequestContext;

public abstract class UMNCustomPasterAdapter extends AdAdapter {

    public long biddingFloorEcpm;
    public PasterAdGroup<UMNCustomPasterAdapter> pasterInfo;
    public String customTag = "----ubix_paster_lm_";

    public UMNCustomPasterAdapter() {
        pasterInfo = new PasterAdGroup<>();
    }


    /**
     * baseAdConfig must be non-null. Its floor eCPM is copied here, and the config itself is
     * stored on pasterInfo.
     */
    public void createNativeInfo(BaseAdConfig baseAdConfig) {
        biddingFloorEcpm = baseAdConfig.biddingFloorEcpm;
        pasterInfo.setAbsBaseAdapter(this);
        pasterInfo.adType = "8";
        pasterInfo.setBaseAdConfig(baseAdConfig);
    }

    @Override
    public void destory() {
    }

    @Override
    public AdRequestContext getUbixInfo() {
        return pasterInfo;
    }
}
