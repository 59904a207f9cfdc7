package com.lenovo.sdk.ads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads a slot's strategy from the server's answer: {"code":0,"data":{"items":[...]}}, each item
 * one ad source of the slot. Item keys: pd (the slot), tpd and tpa (the source's slot and app id),
 * df (1 the SDK's own ads, 2 a third-party SDK), pt (the third-party SDK: 1 GDT, 2, 3, 5, 23),
 * wt (weight), pr (price), at (ad type, "2" video), so (video tracking), st (skip seconds),
 * sc/ab/sd/ek (request values sent back with the source's requests), om, dm, mu, ecm, cta, mr
 * (display settings), ct and ri (back-off and retry interval seconds), dr/hr and dc/hc (daily and
 * hourly request and show caps), cc (1: no landing page ads).
 */
public class AdParser {
    final String token;
    final int adType;
    final int adCount;
    final int adSlot;
    final String appId;
    final int width;
    final int height;

    public AdParser(String token, int adType, int adCount, int adSlot, String appId, int width, int height) {
        this.token = token;
        this.adType = adType;
        this.adCount = adCount;
        this.adSlot = adSlot;
        this.appId = appId;
        this.width = width;
        this.height = height;
    }

    /**
     * The slot's sources in the server's order; null when the answer has an error code.
     */
    public List<AdItem> parse(Context context, String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (json.optInt("code", 0) != 0) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        JSONArray items = data == null ? null : data.optJSONArray("items");
        List<AdItem> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        String sessionId = UUID.randomUUID().toString();
        for (int i = 0; i < items.length(); i++) {
            JSONObject source = items.optJSONObject(i);
            if (source != null) {
                result.add(toItem(source, sessionId));
            }
        }
        return result;
    }

    private AdItem toItem(JSONObject source, String sessionId) {
        AdItem item = new AdItem();
        item.appId = appId;
        item.sessionId = sessionId;
        item.requestId = UUID.randomUUID().toString();
        item.appName = source.optString("pd", "");
        item.iconUrl = source.optString("tpd", "");
        item.imageUrl = source.optString("tpa", "");
        item.dataFlag = source.optInt("df", 1);
        item.splashFlag = source.optInt("pt", 0);
        item.weight = source.optInt("wt", 0);
        item.price = source.optInt("pr", 0);
        item.bidPrice = source.optInt("bp", 0);
        item.adTitle = source.optString("at", "1");
        item.sortOrder = source.optInt("so", 0);
        item.skipTime = source.optInt("st", 5);
        item.sceneCode = source.optString("sc", "");
        item.abTest = source.optInt("ab", 0);
        item.sdkData = source.optString("sd", "");
        item.encryptKey = source.optString("ek", "");
        item.openMode = source.optInt("om", 0);
        item.displayMode = source.optInt("dm", 0);
        item.markUrl = source.optString("mu", "");
        item.endCardMode = source.optInt("ecm", 0);
        item.ctaType = source.optInt("cta", 0);
        item.maxRetry = source.optInt("mr", item.maxRetry);
        item.cacheTime = source.optInt("ct", 0);
        item.networkType = source.optInt("ri", 0);
        item.dpi = source.optInt("dr", 0);
        item.minWidth = source.optInt("hr", 0);
        item.templateId = source.optInt("dc", 0);
        item.clickAction = source.optInt("hc", 0);
        item.clickCount = source.optInt("cc", 0);
        item.loadType = adType;
        item.rank = adCount;
        item.pageIndex = adSlot;
        item.widthPx = width;
        item.heightPx = height;
        return item;
    }
}
