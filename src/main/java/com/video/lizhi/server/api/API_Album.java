/*
 * Requests album lists and album details from the game base address. Each method builds its own
 * parameter map and POSTs it through HttpUtils with CacheMode.DEFAULT, and results reach the
 * caller's ResponseCallback.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 专辑相关
 */
public class API_Album {

    /**
     * getRealUrl appends these paths character for character, so any leading slash or whitespace
     * in a constant is sent as part of the URL.
     */
    private static final String GET_ALBUM_LIST = "news/special/index ";
    private static final String GET_ALBUM_DETAIL = "news/special/detail";
    private static final String GET_ZT_DATA = "/news/special/newdetail";
    private static volatile API_Album api;

    private String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    /**
     * Double-checked locking returns the one shared instance.
     */
    public static API_Album ins() {
        if (api == null) {
            synchronized (API_Album.class) {
                if (api == null) {
                    api = new API_Album();
                }
            }
        }
        return api;
    }


    /**
     * 获取专辑列表
     *
     * @param page
     */
    public void getAlbumList(String tag, int page, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_ALBUM_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 获取专辑详情
     *
     * @param page
     */
    public void getAlbumDetail(String tag, int page, String special_id, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("special_id", special_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_ALBUM_DETAIL), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 获取专题详情
     */
    public void getNewAlbumDetail(String tag, String special_id, ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("special_id", special_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_ZT_DATA), tag, map, CacheMode.DEFAULT, true, callback);
    }


}
