/*
 * Loads ads for a slot from a cached response string rather than a request. load reads the string
 * stored for slotId through AdActionHelper, and AdParser turns it into AdItem objects. The
 * listener then receives either the items or a 5001 SdkError.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CachedAdLoader implements AdLoader2 {

    public int count;
    public int width;
    public int height;
    public int timeout;
    public String appId;
    public String slotId;
    public int adType;
    private String cachedJson;
    public Context context;
    public int loading;
    public List<AdItem> ads;
    public AdLoadListener listener;
    public CachedAdLoader(Context context, String appId, String slotId, int adType, AdLoadListener listener) {
        this.ads = new ArrayList<>();
        this.appId = appId;
        this.slotId = slotId;
        this.adType = adType;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void destroy() {

    }

    private void parseResponse(String body) {
        try {
            // An empty body produces no callback. load only passes a non-empty string, so this
            // case does not come from it.
            if (!TextUtils.isEmpty(body)) {
                // count, timeout and height are never set in this class, and width is set only by
                // setWidth. Unless callers assign these public fields, they are parsed with 0.
                AdParser responseParser = new AdParser("token", adType, count, timeout, appId, width, height);
                List<AdItem> elements = responseParser.parse(context, body);
                // A null or empty parse result is reported to the listener as an error, not as an
                // empty load.
                if (elements == null || elements.size() <= 0) {
                    notifyError(new SdkError(5001, "服务端数据错误: code:1 message:no ad"));
                } else {
                    notifyLoaded(elements);
                }
            }
        } catch (Throwable e) {
            // Any Throwable from parsing, including Errors, becomes a 5001 error that carries its
            // message.
            notifyError(new SdkError(5001, "服务端数据错误: " + e.getMessage()));
        }
    }

    @Override
    public void load() {

        // Guards against overlapping loads; the flag is reset to 0 by notifyError,
        // notifyLoaded, or when no cached response exists.
        if(loading == 1) {
            return;
        }
        loading = 1;
        Logger2.log(slotId+"数据加载----> time==>" + System.currentTimeMillis());
        cachedJson = AdActionHelper.getStringCache(context, slotId);
        if (!TextUtils.isEmpty(cachedJson)) {
            Logger2.log("sp",cachedJson);
            Logger2.log(slotId+"数据加载成功--> time ==>" + System.currentTimeMillis());
            parseResponse(cachedJson);
        } else {
            // With no cache the listener hears nothing. Only the flag is cleared, so a later load
            // can try again.
            loading = 0;
        }

    }

    public void setWidth(int width) {
        this.width =width;
    }

    public void notifyError(SdkError error) {
        AdLoadListener listener = this.listener;
        if (listener != null) {
            listener.onError(error);
        }
        loading = 0;
    }

    public void notifyLoaded(List<AdItem> ads) {
        // Items pile up in ads across loads, but the listener receives only this batch.
        this.ads.addAll(ads);
        AdLoadListener listener = this.listener;
        if (listener != null) {
            listener.loaded(ads);
        }
        loading = 0;
    }
}
