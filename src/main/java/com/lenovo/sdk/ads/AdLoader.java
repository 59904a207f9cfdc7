/*
 * Requests ads for one slot and delivers them to an AdLoadListener. load() refuses to overlap
 * requests, syncs config, ends early with an error if the slot is in the local config list and
 * otherwise posts the slot parameters with an AdLoadCallback. That callback comes back through
 * saveResponseConfig and handleResponse. setAdCount, setAdType and setSize should be called before
 * load(), because parseAds reads those fields when the response arrives.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdLoader implements AdLoader2 {

    public Context context;
    public List<AdItem> loadedAds = new ArrayList<>();
    public String slotId;
    public int adCount;
    public int adType;
    public String appId;
    public int adSlot;
    public AdLoadListener listener;
    /**
     * 1 while a request is in flight, 0 otherwise; notifyError and notifyLoaded set it back to 0.
     */
    public int loadState;
    public int width;
    public int height;

    public AdLoader(Context context, String appid, String slotId, int adSlot, AdLoadListener callback) {
        this.appId = appid;
        this.slotId = slotId;
        this.adSlot = adSlot;
        this.context = context;
        this.listener = callback;

    }

    public void setAdCount(int tempCount) {
        this.adCount = tempCount;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }


    @Override
    public void load() {
        // A load started while one is pending returns at once and is not queued.
        if (loadState == 1) {
            return;
        }
        loadState = 1;

        Logger2.debug(slotId + "数据加载" + "----> time=>" + System.currentTimeMillis());

        new ConfigSync(context).sync();

        boolean isInConfig = AndroidUtils.isInConfig(context, slotId);

        // A slot found by isInConfig ends the load before any network call, through notifyError.
        if (isInConfig) {
            new AdErrorReporter(slotId, "", 4015, "广告屏蔽: " + slotId).report(context);
            Logger2.debug(slotId + "数据加载失败-->" + 4013);
            notifyError(new SdkError(4013, "广告返回为空！"));
            return;
        }
        SlotRequestParams requestBuilder = new SlotRequestParams(slotId, appId, String.valueOf(adSlot));
        String token = requestBuilder.buildRequestUrl(context);
        RequestDispatcher dispatcher = new RequestDispatcher();
        dispatcher.fetchWithParam(context, token, requestBuilder.toJson(context).toString(), new AdLoadCallback(this));
    }

    // Entry points used by AdLoadCallback for the private response handlers.
    static void saveResponseConfig(AdLoader loader, String body) {
        loader.cacheResponse(body);
    }

    static void handleResponse(AdLoader loader, String body) {
        loader.parseAds(body);
    }

    /**
     * Keeps the response as this slot's cache only when its oc is 1, stamping lct with the current
     * time. ct is a lifetime in minutes measured from the lct in the body: with lct 30 minutes ago
     * and ct 20, fromTime is 30, so the old cache is removed before the new one is written. Any
     * other oc clears the cache, and every error is swallowed.
     */
    private void cacheResponse(String body) {
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);
                int optInt = jsonObject.optInt("oc", 0);
                int optInt2 = jsonObject.optInt("ct", 0);
                int fromTime = (int) ((System.currentTimeMillis() - jsonObject.optLong("lct", 0l)) / 1000 / 60);
                if (optInt == 1) {
                    if (optInt2 > 0 && fromTime >= optInt2) {
                        AdActionHelper.removeStringCache(context, slotId);
                    }
                    jsonObject.put("lct", System.currentTimeMillis());
                    AdActionHelper.setStringCache(context, jsonObject.toString(), slotId);
                } else {
                    AdActionHelper.removeStringCache(context, slotId);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds an AdParser from the slot settings and passes the ads on; an empty list or any
     * exception becomes error 5001.
     */
    private void parseAds(String body) {
        try {
            if (!TextUtils.isEmpty(body)) {
                AdParser parser =
                    new AdParser(
                        "token",
                        adType,
                        adCount,
                        adSlot,
                        appId,
                        width,
                        height);
                List<AdItem> ads = parser.parse(context, body);
                if (ads != null && ads.size() > 0) {
                    notifyLoaded(ads);
                } else {
                    notifyError(new SdkError(5001, "服务端数据错误: " + "code:" + "1" + " message:" + "no ad"));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            notifyError(new SdkError(5001, "服务端数据错误: " + t.getMessage()));
        }
    }

    public void notifyError(SdkError error) {
        if (listener != null) {
            listener.onError(error);
        }
        loadState = 0;
    }

    public void notifyLoaded(List<AdItem> ads) {
        // Ads from every successful load are appended, so loadedAds grows across loads.
        loadedAds.addAll(ads);
        if (listener != null) {
            listener.loaded(ads);
        }
        loadState = 0;
    }


    @Override
    public void destroy() {

    }
}
