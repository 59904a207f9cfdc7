package com.jd.ad.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告接口的响应: {"code":0,"msg":"","data":{"bids":[...]}}
 */
public class AdResponse {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public List<BidResponse> bids;
    }

    public static AdResponse parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        AdResponse response = new AdResponse();
        response.code = root.optInt("code");
        response.msg = root.optString("msg");
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            response.data = new Data();
            response.data.bids = new ArrayList<>();
            JSONArray bids = data.optJSONArray("bids");
            for (int i = 0; bids != null && i < bids.length(); i++) {
                response.data.bids.add(parseBid(bids.getJSONObject(i)));
            }
        }
        return response;
    }

    private static BidResponse parseBid(JSONObject json) {
        BidResponse bid = new BidResponse();
        bid.id = json.optString("id");
        bid.adid = json.optString("adid");
        bid.impid = json.optString("impid");
        bid.price = json.optDouble("price", 0);
        bid.adType = json.optString("ad_type");
        JSONObject adm = json.optJSONObject("adm");
        if (adm != null) {
            bid.adm = parseMarkup(adm);
        }
        return bid;
    }

    private static AdMarkup parseMarkup(JSONObject json) {
        AdMarkup adm = new AdMarkup();
        adm.items = new ArrayList<>();
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                adm.items.add(parseItem(item));
            }
        }
        JSONObject template = json.optJSONObject("template");
        if (template != null) {
            adm.template = new AdTemplate();
            adm.template.templateId = template.optInt("templateID", -1);
            adm.template.updateTimeStamp = template.optString("templateUpdateTimeStamp");
            adm.template.templateJson = template.optString("templateJSON");
        }
        adm.mediaSpecSet = json.optInt("mediaSpecSet");
        adm.templateStyleId = json.optInt("templateStyleId");
        adm.interactionType = json.optInt("interactionType");
        adm.clickAreaType = json.optInt("clickAreaType");
        return adm;
    }

    private static AdItem parseItem(JSONObject json) {
        AdItem item = new AdItem();
        item.title = json.optString("title");
        item.desc = json.optString("desc");
        item.itemId = json.optString("id");
        item.clickUrl = json.optString("click_url");
        item.dplUrl = json.optString("dpl_url");
        item.img = json.optString("img");
        JSONArray imgs = json.optJSONArray("imgs");
        if (imgs != null) {
            item.imgs = new ArrayList<>();
            for (int i = 0; i < imgs.length(); i++) {
                JSONObject img = imgs.optJSONObject(i);
                if (img != null) {
                    ImageAsset asset = new ImageAsset();
                    asset.id = img.optString("id");
                    asset.url = img.optString("url");
                    item.imgs.add(asset);
                }
            }
        }
        item.video = json.optString("video");
        item.adResource = json.optString("ad_resource");
        item.exposalUrls = strings(json.optJSONArray("exposal_urls"));
        item.clickMonitorUrls = strings(json.optJSONArray("click_monitor_urls"));
        item.mediaStyle = json.optString("media_style");
        item.downloadUrl = json.optString("download_url");
        item.videoStartUrl = json.optString("video_start_url");
        item.videoValidUrl = json.optString("video_valid_url");
        item.videoFinishUrl = json.optString("video_finish_url");
        item.imgWidth = json.optInt("img_width");
        item.imgHeight = json.optInt("img_height");
        return item;
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
