/*
 * A plain holder for an ad's source: the network name, the ECPM and the placement ID.
 */
package com.zaltelio.adtype.paster.api;

/**
 * 广告来源信息
 */
public class UMNPasterInfo {
    private String mAdNetworkName;
    private int mEcpm;
    private String mPlacementId;

    /**
     * Both strings start empty rather than null, and ECPM stays 0 until it is set.
     */
    public UMNPasterInfo() {
        mAdNetworkName = "";
        mPlacementId = "";
    }

    public String getAdNetworkName() {
        return mAdNetworkName;
    }

    public int getEcpm() {
        return mEcpm;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setAdNetworkName(String adNetworkName) {
        this.mAdNetworkName = adNetworkName;
    }

    public void setEcpm(int ecpm) {
        this.mEcpm = ecpm;
    }

    public void setPlacementId(String placementId) {
        this.mPlacementId = placementId;
    }
}
