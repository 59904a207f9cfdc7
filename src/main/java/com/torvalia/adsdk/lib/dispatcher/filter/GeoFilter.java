/*
 * Filters dispatch policy items by the device's geo code, which a pluggable GeoFetcher fetches
 * asynchronously. start() triggers a fetch and schedules a refetch in two minutes, and every
 * failed fetch schedules another, so retries continue until a code arrives. A successful fetch
 * stores the code plus two coarser codes, and matchPolicyItem accepts an item whose targeting list
 * holds any of them. Until a code arrives, items that target a geo are rejected.
 */
package com.torvalia.adsdk.lib.dispatcher.filter;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GeoFilter implements PolicyFilter {
    private final static String TAG = "GeoFilter:";
    private GeoFetcher geoFetcher;

    private long geoCode;
    private List<Long> geoCodeList;

    /**
     * Receives the fetched geo id, or null on any failure.
     */
    public interface GeoUpdater {
        void Update(Long geo);
    }

    public static interface GeoFetcher {
        void FetchGeoCode(GeoUpdater updater);
    }

    /**
     * Fetches the geo id with a GET to url, sending token in the SA header, and reports through
     * the updater from the network callback.
     */
    public static class HttpGeoFetcher implements GeoFetcher {
        String token;
        String url;

        public HttpGeoFetcher(String url, String token) {
            this.url = url;
            this.token = token;
        }

        @Override
        public void FetchGeoCode(final GeoUpdater updater) {
            // With no url the updater is called at once with null, which in GeoFilter schedules
            // another attempt.
            if (TextUtils.isEmpty(url)) {
                updater.Update(null);
                return;
            }

            HttpJobMsg msg = new HttpJobMsg(url);
            msg.method = "GET";
            msg.header.put("SA", token);
            msg.callbackListener = new HttpCallbackListener() {
                @Override
                public boolean onPreRequest(HttpJobMsg msg) {
                    return false;
                }

                @Override
                public void onResult(HttpJobMsg msg, int statusCode, String response) {
                    // 1 means the request succeeded
                    if (statusCode != 1) {
                        Logger.e(TAG + String.format("Query url fail:%s", url));
                        updater.Update(null);
                        return;
                    }


                    try {
                        JSONObject json = null;
                        json = new JSONObject(response);

                        int code = json.getInt("code");
                        if (code != 0) {
                            Logger.e(TAG + String.format("Query url fail:%s, code:%d", url, code));
                            updater.Update(null);
                            return;
                        }

                        // Expects a body like {"code":0,"geo":{"geo_id":...}}; a missing key or
                        // malformed JSON throws JSONException and reports null.
                        JSONObject geo = json.getJSONObject("geo");

                        long long_index = geo.getLong("geo_id");
                        updater.Update(long_index);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updater.Update(null);
                    }

                }
            };

            NetUtils.asyncRequest(msg);
        }
    }

    public GeoFilter(GeoFetcher geoFetcher) {
        this.geoFetcher = geoFetcher;
    }

    /**
     * Example: 110105 yields [110105, 110000, 110100], the exact code, then the code with its last
     * four and its last two digits zeroed.
     */
    private List<Long> buildGeoList(Long geoCode) {
        List<Long> geoCodeList = new ArrayList<>();
        geoCodeList.add(geoCode);
        geoCodeList.add(geoCode / 10000 * 10000);
        geoCodeList.add(geoCode / 100 * 100);

        return geoCodeList;
    }

    private void fetchGeo() {
        GeoUpdater updater = new GeoUpdater() {
            @Override
            public void Update(Long geo) {
                // A null update leaves any earlier code in place and retries later.
                if (geo != null) {
                    geoCode = geo;
                    geoCodeList = buildGeoList(geo);
                    Logger.d(TAG + String.format("fetchGeo, %d", geoCode));
                } else {
                    startTimer();
                }
            }
        };

        geoFetcher.FetchGeoCode(updater);
    }

    private void startTimer() {
        // A daemon timer, so a pending retry does not keep the process alive; each call creates
        // its own timer for one run.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    fetchGeo();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 120000);
    }

    @Override
    public boolean start() {
        fetchGeo();
        // This refetch is scheduled even when the first fetch is still in flight or succeeds.
        startTimer();

        return true;
    }

    @Override
    public boolean matchPolicyItem(DispatchPolicyCustomerItem item) {
        if (item.getTargetingGeo() == null || item.getTargetingGeo().size() == 0) {
            return true;
        }

        // Read once into a local so the loop sees one list even if a fetch replaces the field
        // meanwhile.
        List<Long> geoCodeList = this.geoCodeList;
        if (geoCodeList == null) {
            return false;
        }

        for (Long code : geoCodeList) {
            if (item.getTargetingGeo().contains(code)) {
                return true;
            }
        }

        return false; // unmatch with geo code
    }
}
