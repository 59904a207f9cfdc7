/*
 * Per-source ad load settings, built from the server-sent mixed value config and a dev config,
 * plus the request id, strategy id and floor eCPM passed in. The load listener stays null until
 * setLoadListener is called. Prices and whitelists are not set by the constructor and keep their
 * defaults.
 */
package com.zaltelio.core.bean;

import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.tracking.TrackingInfo;
import com.zaltelio.pb.api.nano.MixedValueInfo;

public class BaseAdConfig {
    public MixedValueInfo mSdkConfig;
    public String ubixSlotid;
    public long wfPrice;
    private AdLoadListener mLoadListener;
    public TrackingInfo trackingInfo;
    public BaseDevConfig devConfig;
    public String requestId;
    public int showEcpm;
    public int biddingPrice;
    public String adSourceWhitelist = "";
    public String adTypeWhitelist = "";
    public long biddingFloorEcpm;//底价
    public int stratyId;
    public int initType;

    /**
     * Both sdkConfig and innerDevConfig are dereferenced here, so passing null for either throws
     * NullPointerException.
     */
    public BaseAdConfig(MixedValueInfo sdkConfig, BaseDevConfig innerDevConfig, String requestID, int stratyId, long biddingFloorEcpm) {
        this.mSdkConfig = sdkConfig;
        this.ubixSlotid = innerDevConfig.slotId;
        this.wfPrice = sdkConfig.timestamp;
        devConfig = innerDevConfig;
        requestId= requestID;
        this.stratyId = stratyId;
        this.biddingFloorEcpm = biddingFloorEcpm;
    }

    public AdLoadListener getLoadListener() {
        return mLoadListener;
    }

    public void setLoadListener(AdLoadListener adLoadListener) {
        this.mLoadListener = adLoadListener;
    }

}
