package com.video.lizhi.server.api;

import com.aldano.library.callback.ResponseCallback;
import com.lzy.okgo.cache.CacheMode;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * Live TV: channel lists, programme lists, stream addresses, collecting and play reports.
 */
public class API_Live {
    private static volatile API_Live api;

    private static final String LIVE_LIST = "news/live/list";
    private static final String LIVE_DATA = "news/live/playData";
    private static final String TV_TIMER_LIST = "news/live/programList";
    private static final String LIVE_COLLECT = "news/live/collect";
    private static final String LIVE_REPORT = "news/live/report";

    private API_Live() {
    }

    public static API_Live ins() {
        if (api == null) {
            synchronized (API_Live.class) {
                if (api == null) {
                    api = new API_Live();
                }
            }
        }
        return api;
    }

    private String getRealUrl(String method) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + method;
    }

    /** The channels under a menu ("0" for the top menus). */
    public void getLiveList(String tag, String parentId, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("parent_id", parentId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /** The stream of a channel (vid) or of a past programme (cont_id), in a definition. */
    public void getLiveData(String tag, String vid, String contId, String definition, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        params.put("cont_id", contId);
        params.put("format", definition);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_DATA), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /** A channel's programmes on a day (empty for today). */
    public void getTvTimerList(String tag, String vid, String date, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        params.put("date", date);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_TIMER_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /** type 1 collects the channel, 2 removes it. */
    public void tvLiveCollect(String tag, String vid, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_COLLECT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public void upLiveReport(String tag, String vid, String contId, String title, String status, String extra, String errorCode, String progress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vid", vid);
        params.put("cont_id", contId);
        params.put("title", title);
        params.put("status", status);
        params.put("extra", extra);
        params.put("error_code", errorCode);
        params.put("progress", progress);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LIVE_REPORT), tag, params, CacheMode.DEFAULT, true, null);
    }
}
