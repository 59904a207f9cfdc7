/*
 * Fires third-party tracking pings for an ad response. Click and deep-link click reports use only
 * the first Ad in the AdObject and send its URL lists through NetUtils.asyncSimpleReport with
 * headers from generateHeader; doImp sends the list stored under key "0" of a tracking map.
 */
package com.torvalia.adsdk.lib.tracking;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.utils.CollectionsUtils;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PtgTrackManager {
    private static final String TAG = "PtgAdTrackManager";

    public static boolean doClk(AdObject object) {
        // Only the first ad is tracked; returns true only when it has click URLs to send.
        if (object != null && object.getAd() != null && !object.getAd().isEmpty()) {
            Ad ad = object.getAd().get(0);
            if (ad != null && ad.getClk() != null && !ad.getClk().isEmpty()) {
                // A copy of the list is passed, so the ad's own list is not handed to the async
                // report.
                NetUtils.asyncSimpleReport(generateHeader(ad), new ArrayList(ad.getClk()));
                Logger.d(TAG, "AdTrackManager do clk ", ad.getClk());
                return true;
            }
        }
        return false;
    }

    public static void doDpClk(AdObject object) {
        if (object != null && object.getAd() != null && !object.getAd().isEmpty()) {
            Ad ad = object.getAd().get(0);
            doDpClk(ad);
        }
    }


    private static boolean doImp(Map<String, String> header, Map<String, List<String>> extras) {
        if (!CollectionsUtils.isEmpty(extras)) {
            Map<String, List<String>> tracks = new HashMap<>(extras);
            // Removing from a copy leaves the caller's map unchanged; key "0" holds the impression
            // URLs.
            List<String> impList = tracks.remove("0");
            if (!CollectionsUtils.isEmpty(impList)) {
                NetUtils.asyncSimpleReport(header, impList);
                Logger.d(TAG, "AdTrackManager do imp ", impList);
            }
            // True whenever the map is non-empty, even if it has no "0" entry.
            return true;
        }
        return false;
    }

    public static void doVideoImp(AdObject object) {
    }

    private static HashMap<String, String> generateHeader(Ad ad) {
        HashMap<String, String> headers = new HashMap<>();
        // Headers are sent only when the ad carries a user agent, and then Referer is set to an
        // empty string alongside it; otherwise the map is empty.
        if (ad != null && !TextUtils.isEmpty(ad.getUa())) {
            headers.put("User-Agent", ad.getUa());
            headers.put("Referer", "");
        }
        return headers;
    }

    /**
     * Does nothing when the ad is null or has no deep-link click URLs.
     */
    public static void doDpClk(Ad ad) {
        if (ad != null
                && ad.getDp_clk() != null
                && !ad.getDp_clk().isEmpty()) {
            NetUtils.asyncSimpleReport(generateHeader(ad), new ArrayList(ad.getDp_clk()));
            Logger.d(TAG, "AdTrackManager do clk ", ad.getDp_clk());
        }
    }
}
