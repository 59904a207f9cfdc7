package com.torvalia.adsdk.lib.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤与上报所用的广告信息，由各广告源的 AdFilterAdapter 解析得到。
 */
public class AdInfo {
    private final String requestId;
    private final String adId;
    private final String ptgSlotId;
    private final int stype;
    private final String codeId;
    private final String consumer;
    private final String source;
    private final String icon;
    private final List<String> imgUrls;
    private final String title;
    private final String description;
    private final String callToAction;
    private final String webUrl;
    private final String downloadUrl;
    private final String appName;
    private final String actionUrl;
    private final String packageName;
    private final String videoUrl;
    private final int price;

    /**
     * 命中黑名单的目标字段与关键字，命中白名单的关键字；由 RegularPools 写入。
     */
    public String blockTarget;
    public String blockKeyword;
    public String whiteKeyword;

    public AdInfo(String requestId, String adId, String ptgSlotId, int stype, String codeId, String consumer,
                  String source, String icon, List<String> imgUrls, String title, String description,
                  String callToAction, String webUrl, String downloadUrl, String appName, String actionUrl,
                  String packageName, String videoUrl, int price) {
        this.requestId = requestId;
        this.adId = adId;
        this.ptgSlotId = ptgSlotId;
        this.stype = stype;
        this.codeId = codeId;
        this.consumer = consumer;
        this.source = source;
        this.icon = icon;
        this.imgUrls = imgUrls == null ? new ArrayList<String>() : imgUrls;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.webUrl = webUrl;
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.actionUrl = actionUrl;
        this.packageName = packageName;
        this.videoUrl = videoUrl;
        this.price = price;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId);
            json.put("adId", adId);
            json.put("ptgSlotId", ptgSlotId);
            json.put("stype", stype);
            json.put("codeId", codeId);
            json.put("consumer", consumer);
            json.put("source", source);
            json.put("icon", icon);
            json.put("imgUrls", new JSONArray(imgUrls));
            json.put("title", title);
            json.put("description", description);
            json.put("callToAction", callToAction);
            json.put("webUrl", webUrl);
            json.put("downloadUrl", downloadUrl);
            json.put("appName", appName);
            json.put("actionUrl", actionUrl);
            json.put("packageName", packageName);
            json.put("videoUrl", videoUrl);
            json.put("price", price);
            json.put("blockTarget", blockTarget);
            json.put("blockKeyword", blockKeyword);
            json.put("whiteKeyword", whiteKeyword);
        } catch (Exception e) {
            // keep what was written
        }
        return json;
    }
}
