package com.torvalia.adsdk.lib.model;

/**
 * 广告扩展信息：图标、角标与广告主
 */
public class AdExt {
    private String icon;
    private String logo;
    private String advertiser_name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAdvertiser_name() {
        return advertiser_name;
    }

    public void setAdvertiser_name(String advertiser_name) {
        this.advertiser_name = advertiser_name;
    }
}
