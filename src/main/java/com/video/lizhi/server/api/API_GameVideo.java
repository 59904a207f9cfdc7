package com.video.lizhi.server.api;

import com.aldano.library.callback.ResponseCallback;
import com.lzy.okgo.cache.CacheMode;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * The video library: column tabs, filter conditions, filtered lists and hot lists.
 */
public class API_GameVideo {
    private static volatile API_GameVideo api;

    private static final String VIDEO_TAB_LIST = "news/tv/columns";
    private static final String VIDEO_TAB_LIST_TYPE = "news/tv/columnsByType";
    private static final String DOUBAN_VIDEO_TAB_LIST = "news/douban/columns";
    private static final String VIDEO_FILTER_LIST = "news/tv/filterConditions";
    private static final String FILTER_TV_LIST = "news/tv/filterList";
    private static final String HOT_TV_LIST = "news/tv/hotList";

    private API_GameVideo() {
    }

    public static API_GameVideo ins() {
        if (api == null) {
            synchronized (API_GameVideo.class) {
                if (api == null) {
                    api = new API_GameVideo();
                }
            }
        }
        return api;
    }

    private String getRealUrl(String method) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + method;
    }

    public void getVideoTabList(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_TAB_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public void getVideoTabListType(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_TAB_LIST_TYPE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /** The tabs of the basic (privacy not agreed) home. */
    public void getDoubanVideoTabList(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DOUBAN_VIDEO_TAB_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public void getVideoFilterList(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_FILTER_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /** One page of the videos matching the chosen filters (filter key to value). */
    public void getFilterTVList(String tag, HashMap<String, String> filters, int page, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>(filters);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(FILTER_TV_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public void getHotTVList(String tag, int page, String sectionid, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("sectionid", sectionid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(HOT_TV_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }
}
