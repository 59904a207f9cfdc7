/*
 * Plain mutable record of five string identifiers for an ad: the ad, creative and campaign ids, a
 * placement and a token. It has getters and setters only, and AdData keeps one as its targetInfo.
 * Every field starts null, and no setter validates or trims its input.
 */
package com.valdanor.amiibo.model;

public class AdRecord {

    private String adId;
    private String creativeId;
    private String campaignId;
    private String placement;
    private String token;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
