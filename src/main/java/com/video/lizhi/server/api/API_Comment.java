/*
 * Fetches a paged comment list for one news item with a POST to the game base address, delivering
 * the raw response to a StringResponseCallback.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * 获取视频评论
 */
public class API_Comment {

    private static final String GET_COMMENT_LIST = "comment/index/comment_list";
    private static volatile API_Comment api;

    /**
     * Appends the path to the game base address unchanged.
     */
    private String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    public static API_Comment ins() {
        if (api == null) {
            synchronized (API_Comment.class) {
                if (api == null) {
                    api = new API_Comment();
                }
            }
        }
        return api;
    }


    /**
     * 获取评论列表
     *
     * @param callback
     */
    public void getCommentList(String tag, String new_id, int page, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", new_id);
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_COMMENT_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }


}
