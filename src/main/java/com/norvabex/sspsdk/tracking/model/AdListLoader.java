package com.norvabex.sspsdk.tracking.model;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.dispatch.Config;
import com.norvabex.sspsdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ads of one answered request. Order items with a material url are the slot's ads; those
 * without are empty ads, which only carry the slot's tracking. Durations come in seconds and are
 * kept in milliseconds.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AdListLoader {
    final AdRequestInfo requestInfo;
    final List<AdItem> ads = new ArrayList<>();
    final List<AdItem> slotAds = new ArrayList<>();
    private final int duration;
    private final int timeLimit;
    private final boolean countdownClosable;
    private int lastOrder;

    public AdListLoader(@NonNull AdRequestInfo requestInfo, @NonNull JSONObject response) {
        this.requestInfo = requestInfo;
        duration = response.optInt("duration") * 1000;
        timeLimit = response.optInt("timeLimit") * 1000;
        countdownClosable = response.optBoolean("countdownClosable");

        JSONObject params = response.optJSONObject("params");
        int[] timeouts = Config.getTimeouts();
        JSONArray items = response.optJSONArray("ads");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject orderItem = items.optJSONObject(i);
            if (orderItem == null) {
                continue;
            }
            AdItem ad = new AdItem(i + 1, this, orderItem.optBoolean("visible", true), timeouts);
            ad.setCommonParams(params != null ? params : new JSONObject(), requestInfo.getPbpParams());
            ad.parseAd(orderItem);
            lastOrder = Math.max(lastOrder, ad.getOrder());
            (StringUtils.isEmpty(ad.getMaterialUrl()) ? slotAds : ads).add(ad);
        }
    }

    @NonNull
    public List<AdItem> getAds() {
        return ads;
    }

    public int getAdCount() {
        return ads.size();
    }

    /**
     * How long a roll may play in all.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * How long before a roll may be closed; 0 when it may be closed at once.
     */
    public int getTimeLimit() {
        return timeLimit;
    }

    public boolean isCountdownClosable() {
        return countdownClosable;
    }

    String getReportId() {
        return requestInfo.getRequestId();
    }

    /**
     * Whether the order is the slot's last.
     */
    public boolean matches(int order) {
        return order == lastOrder;
    }
}
