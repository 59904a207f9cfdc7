package com.zenretra.hads.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条广告素材：自有广告服务端返回的内容，或由第三方平台的自渲染广告转换而来
 */
public final class AdData {

    public int code;
    public String message = "";

    public String title = "";
    public String desc = "";
    public String iconUrl = "";
    public String imageUrl = "";
    public List<String> imageUrls = new ArrayList<String>();
    public int imageWidth;
    public int imageHeight;
    public int videoWidth;
    public int videoHeight;
    public int videoDuration;
    public int materialType;
    public int interactionType;
    public int adType;
    public int sourceType;
    public String adLabel = "";
    public String logoUrl = "";
    public String adInfo = "";
    public int adPrice;
    public String actionText = "";
    public int impressionCount;
    public int clickCount;
    public int downloadCount;
    public int playCount;

    public String clickUrl = "";
    public String deepLink = "";
    public String packageName = "";
    public String appName = "";
    public String htmlSnippet = "";
    public int renderType;
    public int reportType;
    public boolean showDownload;
    public Object payload;

    public ArrayList<String> showFollowUrls = new ArrayList<String>();
    public ArrayList<String> clickFollowUrls = new ArrayList<String>();
    public ArrayList<String> deepLinkFollowUrls = new ArrayList<String>();
    public ArrayList<String> downloadStartFollowUrls = new ArrayList<String>();
    public ArrayList<String> downloadFinishFollowUrls = new ArrayList<String>();
    public ArrayList<String> installStartFollowUrls = new ArrayList<String>();
    public ArrayList<String> installFinishFollowUrls = new ArrayList<String>();
    public ArrayList<String> appActiveFinishFollowUrls = new ArrayList<String>();

    /**
     * 转换出这条素材的信息流管理器
     */
    public Object owner;
}
