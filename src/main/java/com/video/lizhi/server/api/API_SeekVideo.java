/*
 * Groups the help-request community calls: submitting a request, listing community requests and a
 * user's records, fetching one request's details, listing, posting and deleting comments, and
 * counting new replies. Each method copies its arguments into a fresh map and POSTs it to the game
 * base address through HttpUtils, and none adds uid or token the way API_Pay does. Every endpoint
 * path starts with a slash, so the final URL is the game base address followed directly by that
 * path.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_SeekVideo {
    private static final String ASKSUBMIT = "/asknews/index/submit"; //求助提交
    private static final String COMMENT_LIST = "/asknews/comment/comment_list"; //评论列表
    private static final String COMMENT_PUBLISH = "/asknews/comment/publish"; //评论提交
    private static final String COMMUNITY_INDEX = "/asknews/community/index"; //社区求助列表
    private static final String DELETE_COMMENT = "/asknews/comment/delete_comment"; //求解专区删除评论
    private static final String GET_ASK_RECORD = "/asknews/index/get_ask_record"; //求助记录
    private static final String NEWST_REPLY_COUNT = "/asknews/index/newst_reply_count"; //最新回复数量
    private static final String GET_ASK_INFO = "/asknews/index/get_ask_info"; //求助详情

    /**
     * Created lazily in ins() under a class lock; volatile makes the finished object visible to
     * other threads.
     */
    private static volatile API_SeekVideo api;

    private String getRealUrl(String url) {
        // Plain concatenation, so whether a doubled slash appears depends on how
        // DEFAULT_BASE_ADDRESS_GAME ends.
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_SeekVideo ins() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (api == null) {
            synchronized (API_SeekVideo.class) {
                if (api == null) {
                    api = new API_SeekVideo();
                }
            }
        }
        return api;
    }

    /**
     * 求助提交
     *
     * @param tag
     * @param title    求助标题
     * @param act      求助详情
     * @param cat      求助范围
     * @param callback
     */
    public void askSubmit(final String tag, String title, String act, String cat, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Arguments go in under the same names, title, act and cat, and null values are put into
        // the map as they are.
        params.put("title", title);
        params.put("act", act);
        params.put("cat", cat);
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(ASKSUBMIT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 评论列表
     *
     * @param tag
     * @param ask_id   求助ID
     * @param page     分页
     * @param callback
     */
    public void commentList(final String tag, String ask_id, int page, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // page is an int while ask_id stays a string, so the two reach HttpUtils as different
        // types.
        params.put("page", page);
        params.put("ask_id", ask_id);
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(COMMENT_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 评论提交
     *
     * @param tag
     * @param ask_id         求解专区ID
     * @param content        评论内容
     * @param dst_comment_id 回复评论ID
     * @param callback
     */
    public void commentPublish(final String tag, String ask_id, String content, String dst_comment_id, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ask_id", ask_id);
        params.put("content", content);
        // dst_comment_id is always put, whatever its value, including null.
        params.put("dst_comment_id", dst_comment_id);
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(COMMENT_PUBLISH), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 社区求助列表
     *
     * @param tag
     * @param id           求解类型ID
     * @param ask_status   求助状态
     * @param order_status 排序方式
     * @param page         分页
     * @param callback
     */
    public void communityIndex(final String tag, String id, String ask_status, String order_status, int page, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // All four filters are always sent, with id, ask_status and order_status as strings and
        // page as an int.
        params.put("id", id);
        params.put("ask_status", ask_status);
        params.put("page", page);
        params.put("order_status", order_status);
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(COMMUNITY_INDEX), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 求解专区删除评论
     *
     * @param tag
     * @param comment_id
     * @param callback
     */
    public void deleteComment(final String tag, String comment_id, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("comment_id", comment_id);
        // Only comment_id is sent; this class adds no user identity to the request.
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(DELETE_COMMENT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 获取求助记录
     *
     * @param tag
     * @param id         记录id
     * @param ask_status 记录类型
     * @param callback
     */
    public void getAskRecord(final String tag, String id, String ask_status, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // Uses the same id and ask_status keys as the four-filter communityIndex but posts to the
        // record endpoint.
        params.put("ask_status", ask_status);
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(GET_ASK_RECORD), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 最新回复数量
     *
     * @param tag
     * @param type     消息类型
     * @param callback
     */
    public void newstReplyCount(final String tag, String type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(NEWST_REPLY_COUNT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 求助详情
     *
     * @param tag
     * @param id
     * @param callback
     */
    public void communityIndex(final String tag, String id, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        // This overload of communityIndex takes only id and posts to GET_ASK_INFO rather than
        // COMMUNITY_INDEX, so the argument count decides which request is made.
        HttpUtils.ins().
                connected(HttpMethod.POST, getRealUrl(GET_ASK_INFO), tag, params, CacheMode.DEFAULT, true, callback);
    }
}
