/*
 * Mutable record for one ad held in memory, with a lifecycle status and bidding fields that are
 * filled in after creation.
 */
package com.evvolin.ssp.ad.constant;

import com.evvolin.ssp.ad.bid.AdBid;

public class AdRecord {

    public int id;
    public String requestId;
    public String adId;
    public String appId;
    public String posId;
    public int adType;
    public String adData;
    public long createTime;
    public long expirationTimestamp;
    public boolean isCachedAd = false;

    /**
     * New records start idle; the constants below are the only status values defined here.
     */
    public int status = STATUS_IDLE;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_OCCUPY = 1;
    public static final int STATUS_DISABLE = 2;

    public AdBid ubixAd;
    public boolean isBiddingAd = false;
    public String auctionPriceEncrypt;
    /**
     * Both ids stay at -1 until assigned.
     */
    public int notifyId = -1;
    public int templateId = -1;
}
