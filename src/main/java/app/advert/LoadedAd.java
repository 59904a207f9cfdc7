/*
 * Holds one parsed ad: its AdData and tracking links, plus the slot, bidding mode and price set by
 * the loader. Subclasses receive the parsed content through copyFrom.
 */
package app.advert;

import com.valdanor.amiibo.AdData;
import com.valdanor.amiibo.RetryPolicy;

import ad.track.model.AdLinks;

public class LoadedAd {

    private RetryPolicy adSlot;
    AdData adData = new AdData();

    private AdLinks adLinks;

    private boolean personalizedAd = false;

    private boolean biddingMode;

    private int price; //广告出价的价格信息

    public AdData getAdData() {
        return adData;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void setAdSlot(RetryPolicy adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * Shares only the AdData and AdLinks references of the source; adSlot, biddingMode, price and
     * personalizedAd stay as they were.
     */
    public void copyFrom(LoadedAd adRequest){
        setAdData(adRequest.getAdData());
        setAdLinks(adRequest.getAdLinks());
    }

    public void setAdLinks(AdLinks adlinks) {
        this.adLinks = adlinks;
    }

    public void setPersonalizedAd(boolean personalizedAd) {
        this.personalizedAd = personalizedAd;
    }

    public RetryPolicy getAdSlot() {
        return adSlot;
    }

    public void setBiddingMode(boolean biddingMode) {
        this.biddingMode = biddingMode;
    }

    public AdLinks getAdLinks() {
        return adLinks;
    }

    /**
     * In bidding mode this returns the parsed price kept in adType; otherwise it returns the price
     * field. For example, with adType 0 and biddingMode true it returns 0.
     */
    public int getDisplayPrice(){
        return biddingMode ? adData.getAdType() : price;
    }

    public boolean isPersonalizedAd() {
        return personalizedAd;
    }
}
