/*
 * Mutable bag of fields for one ad: texts, icon, image and video URLs, click, landing and
 * deep-link targets, package name, type, duration, a tracking URL and an AdRecord. None of these
 * values is validated, and AdHandle.getAdData exposes the instance held by a LoadedAd. The last
 * three accessors read appId, description and title under other names, so each of those fields
 * carries two meanings and one setter changes both readings.
 */
package com.valdanor.amiibo;

import com.valdanor.amiibo.model.AdRecord;

import java.util.ArrayList;
import java.util.List;

public class AdData {
    private String appId;

    private String title; //title
    private String description; //描述

    private String iconUrl;//icon
    private String imageUrl; //大图
    private List<String> imageUrls; //多图

    private String buttonText; //按钮文案

    private String clickUrl;
    private String landingUrl;
    private String deepLink;
    private String packageName;

    /**
     * adType and duration stay 0 until set; their codes and units are not defined in this class.
     */
    private int adType;

    private String logoUrl;//广告商logo

    private String videoUrl;//视频

    private int duration;

    //曝光链接
    private String trackingUrl;

    /**
     * Null until setTargetInfo; AdRecord carries the ad, creative and campaign ids, a placement
     * and a token.
     */
    private AdRecord targetInfo;

    public String getAppId(){
        return appId;
    }

    public void setAdType(int t){
        adType =t;
    }

    public void setTargetInfo(AdRecord targetInfo) {
        this.targetInfo = targetInfo;
    }

    public void setAppId(String id){
        appId = id;
    }

    public void setImageUrls(List<String> urls){
        imageUrls = urls;
    }

    public AdRecord getTargetInfo() {
        return targetInfo;
    }

    public void setDuration(int d){
        duration = d;
    }
    public void setTrackingUrl(String url) {
        trackingUrl = url;
    }
    public String getTrackingUrl(){
        return trackingUrl;
    }
    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setButtonText(String text) {
        buttonText = text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    /**
     * Returns a new empty list when none was set, so anything added to that result is lost;
     * otherwise it returns the stored list itself, the same one passed to setImageUrls.
     */
    public List<String> getImageUrls(){
        return imageUrls == null ? new ArrayList<>() : imageUrls;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setPackageName(String pName) {
        packageName = pName;
    }

    public String getDescription() {
        return description;
    }

    public void setLogoUrl(String logo) {
        logoUrl =logo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTitle(String appTitle) {
        title =appTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLandingUrl(String url) {
        landingUrl =url;
    }

    public int getAdType() {
        return adType;
    }

    public void setDeepLink(String link) {
        deepLink=link;
    }

    public String getTitle() {
        return title;
    }

    public void setClickUrl(String url) {
        clickUrl =url;
    }

    public String getLandingUrl(){
        return landingUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getDuration(){
        return duration;
    }

    public String getClickUrl(){
        return clickUrl;
    }

    // Read back under the mapping of app.advert.AdLoader#parseAdList: "ad_id" is kept in appId,
    // "logo_name" (the advertiser's name) in description, "template_id" in title.
    public String getAdId() {
        // getAppId reads the same field, so setAppId changes this result too.
        return appId;
    }

    /**
     * Shares description with getDescription; setDescription changes both.
     */
    public String getAdvertName() {
        return description;
    }

    /**
     * Shares title with getTitle; setTitle changes both.
     */
    public String getTemplateVersion() {
        return title;
    }
}
