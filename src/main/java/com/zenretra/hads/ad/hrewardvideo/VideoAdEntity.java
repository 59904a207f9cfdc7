/*
 * Holds one parsed video ad response as package-private fields, which RewardVideoAdLoader reads
 * directly when it validates, caches and launches the ad. Every URL list starts empty, so the
 * loader's addAll calls and loops work even when a response leaves a list unset. playPercentage is
 * the one collection that starts null.
 */
package com.zenretra.hads.ad.hrewardvideo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频广告实体
 */

public final class VideoAdEntity {
    /**
     * The loader accepts an entity only when this is 200; otherwise msg becomes the failure text
     * passed to the listener.
     */
    int code;
    /**
     * htmlSnippet is wrapped into a full page when reportType is 12, and adInfo is the fallback
     * text when appName is empty.
     */
    String msg, adInfo, mainImage, iocImage, clickUrl, showType, htmlSnippet;
    ArrayList<String> showFollowUrls = new ArrayList<String>();
    ArrayList<String> clickFollowUrls = new ArrayList<String>();
    /**
     * Requested by the loader once the video is cached, and also handed to the activity as
     * video_click.
     */
    ArrayList<String> appActiveFinishFollowUrls = new ArrayList<String>();
    ArrayList<String> downloadFinishFollowUrls = new ArrayList<String>();
    ArrayList<String> installStartFollowUrls = new ArrayList<String>();
    ArrayList<String> downloadStartFollowUrls = new ArrayList<String>();
    ArrayList<String> installFinishFollowUrls = new ArrayList<String>();
    String title;
    int reportType;
    int adType;
    /**
     * An empty value makes the loader fail the ad; otherwise its hash names the cache file.
     */
    String videoUrl;
    boolean isHtml;
    String packageName;
    String appName;
    boolean prefetch;
    String endcardHtml;
    String hxMediaFlag;
    ArrayList<String> endcardUrls = new ArrayList<String>();
    ArrayList<String> callbackTrackers = new ArrayList<String>();
    /**
     * Requested by showAd right after the activity is started.
     */
    ArrayList<String> videoLoadedTrackers = new ArrayList<String>();
    ArrayList<String> videoStartUrls = new ArrayList<String>();
    /**
     * Merged with videoCloseUrls into one video_complete list by showAd.
     */
    ArrayList<String> videoEndUrls = new ArrayList<String>();

    boolean touch;
    /**
     * Put as an extra directly, as are resumeUrls and pauseUrls, while showAd first copies most
     * other lists into new ones.
     */
    ArrayList<String> errorUrls = new ArrayList<String>();

    String deepLink;
    ArrayList<String> resumeUrls = new ArrayList<String>();

    ArrayList<String> muteUrls = new ArrayList<String>();
    ArrayList<String> unmuteUrls = new ArrayList<String>();
    ArrayList<String> videoCloseUrls = new ArrayList<String>();
    /**
     * Has no initializer, so it stays null unless it is set, and toString then prints null.
     */
    HashMap<Integer, ArrayList<String>> playPercentage; //看视频的比例
    ArrayList<String> skipUrls = new ArrayList<String>();
    ArrayList<String> replayUrls = new ArrayList<String>();
    ArrayList<String> fullscreenUrls = new ArrayList<String>();
    ArrayList<String> creativeViewUrls = new ArrayList<String>();
    ArrayList<String> pauseUrls = new ArrayList<String>();
    ArrayList<String> exitFullscreenUrls = new ArrayList<String>();
    ArrayList<String> upscrollUrls = new ArrayList<String>();
    ArrayList<String> downscrollUrls = new ArrayList<String>();

    /**
     * Some labels differ from the field names, for example mainImage prints as mainImg and
     * videoLoadedTrackers as videoloaded, so log output must be matched by label.
     */
    @Override
    public final String toString() {
        return "VideoAdEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", adInfo='" + adInfo + '\'' +
                ", mainImg='" + mainImage + '\'' +
                ", iocImg='" + iocImage + '\'' +
                ", clickURL='" + clickUrl + '\'' +
                ", showType='" + showType + '\'' +
                ", htmlSnippet='" + htmlSnippet + '\'' +
                ", showFollowURL=" + showFollowUrls +
                ", clickFollowURL=" + clickFollowUrls +
                ", appActiveFinishFollowUrl=" + appActiveFinishFollowUrls +
                ", downloadFinishFollowURL=" + downloadFinishFollowUrls +
                ", installStartFollowURL=" + installStartFollowUrls +
                ", downloadStartFollowURL=" + downloadStartFollowUrls +
                ", installFinishFollowURL=" + installFinishFollowUrls +
                ", title='" + title + '\'' +
                ", reportType=" + reportType +
                ", adType=" + adType +
                ", videoUrl='" + videoUrl + '\'' +
                ", isHtml=" + isHtml +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", prefetch=" + prefetch +
                ", endcardhtml='" + endcardHtml + '\'' +
                ", callbackTrackers=" + callbackTrackers +
                ", videoloaded=" + videoLoadedTrackers +
                ", videoStartUrl=" + videoStartUrls +
                ", videoEndUrl=" + videoEndUrls +
                ", touch=" + touch +
                ", error=" + errorUrls +
                ", deepLink='" + deepLink + '\'' +
                ", resume=" + resumeUrls +
                ", mute=" + muteUrls +
                ", unmute=" + unmuteUrls +
                ", videoclose=" + videoCloseUrls +
                ", playpercentage=" + playPercentage +
                ", skip=" + skipUrls +
                ", replay=" + replayUrls +
                ", fullscreen=" + fullscreenUrls +
                ", creativeView=" + creativeViewUrls +
                ", pause=" + pauseUrls +
                ", exitFullscreen=" + exitFullscreenUrls +
                ", upscroll=" + upscrollUrls +
                ", downscroll=" + downscrollUrls +
                '}';
    }
}
