package com.torvalia.adsdk.lib.tracking;

/**
 * 上报动作的监听，由 TrackingManager 按动作名分发。
 */
public interface TrackingActionCallback {
    void onBid(TrackingData trackingData);

    void onBidSel(TrackingData trackingData);

    void onBidSuc(TrackingData trackingData);

    void onClk(TrackingData trackingData);

    void onErr(TrackingData trackingData);

    void onImp(TrackingData trackingData);

    void onVp(TrackingData trackingData);
}
