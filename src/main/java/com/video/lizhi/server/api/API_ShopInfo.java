/*
 * Wraps the goods endpoints for search, price ranges, details, link conversion, similar items,
 * favourites and browsing history, all sent as POSTs to the game base address. Four methods
 * forward a map the caller builds without touching it, while the rest build a fresh map from their
 * arguments. Favourites and history share one shape: a paged list by type, an add taking one long
 * relation_id, and a delete taking relation_ids as a single string.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_ShopInfo {
    private static final String SEARCH_GOODS = "tiktok/index/searchGoods"; //商品搜索
    private static final String PRICE_RANGE = "tiktok/index/priceRange"; //价格区间
    private static final String SHOP_DETAIL = "tiktok/index/detail"; //商品详情
    private static final String CREATE_LINK = "tiktok/index/createLink"; //商品链接转换
    private static final String DETAIL_RECOMMEND = "tiktok/index/detailRecommend"; //更多相似
    private static final String SHOP_COLLECT = "tiktok/collect/getList"; //商品收藏列表
    private static final String COLLECT = "tiktok/collect/collect"; //商品收藏
    private static final String COLLECT_DEL = "tiktok/collect/del"; //收藏删除
    private static final String READ_LIST = "tiktok/read/getList"; //历史浏览列表
    private static final String SHOP_READ = "tiktok/read/read"; //浏览记录
    private static final String HISTORY_DEL = "tiktok/read/del"; //浏览记录删除

    private static volatile API_ShopInfo api;

    /**
     * Prefixes each path here with the game base address; unlike API_SeekVideo, these paths carry
     * no leading slash.
     */
    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    /**
     * Double-checked lazy creation: the volatile field plus the second null check inside the lock
     * leave one shared instance even when threads race.
     */
    public static API_ShopInfo ins() {
        if (api == null) {
            synchronized (API_ShopInfo.class) {
                if (api == null) {
                    api = new API_ShopInfo();
                }
            }
        }
        return api;
    }

    /**
     * 商品搜索
     *
     * @param tag
     * @param params   搜索参数
     * @param callback
     */
    public void getSearchList(String tag, HashMap<String, Object> params, StringResponseCallback callback) {
        // The caller's map is passed straight on and this method adds no keys, so the caller
        // decides every search parameter.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_GOODS), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 价格区间
     *
     * @param tag
     * @param callback
     */
    public void priceRange(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A fresh empty map; price ranges take no arguments.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PRICE_RANGE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 商品详情
     *
     * @param tag
     * @param params   请求参数
     * @param callback
     */
    public void getShopDetail(String tag, HashMap<String, Object> params, StringResponseCallback callback) {

        // Sends the caller's map unchanged to the detail endpoint.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SHOP_DETAIL), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 商品链接转换
     *
     * @param tag
     * @param params   请求参数
     * @param callback
     */
    public void createLink(String tag, HashMap<String, Object> params, StringResponseCallback callback) {

        // Same pass-through as getShopDetail, aimed at the link conversion endpoint.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(CREATE_LINK), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 更多相似
     *
     * @param tag
     * @param params   请求参数
     * @param callback
     */
    public void detail_Recommed(String tag, HashMap<String, Object> params, ResponseCallback callback) {

        // Also a pass-through, but it takes a ResponseCallback where the other three caller-map
        // methods take a StringResponseCallback.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DETAIL_RECOMMEND), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 商品收藏列表
     *
     * @param tag
     * @param page     分页
     * @param type     类型
     * @param callback
     */
    public void getCollectList(String tag, int page, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // page and type are both ints; getHistoryList uses the same two keys against the history
        // list endpoint.
        params.put("page", page);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SHOP_COLLECT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 商品收藏
     *
     * @param tag
     * @param type        类型
     * @param relation_id 关系id
     * @param callback
     */
    public void shopCollect(String tag, int type, long relation_id, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // relation_id is a long, so ids beyond the int range are kept whole.
        params.put("relation_id", relation_id);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COLLECT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 收藏删除
     *
     * @param tag
     * @param relation_ids 关系id
     * @param type         类型
     * @param callback
     */
    public void collectDel(String tag, int type, String relation_ids, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // relation_ids is one string rather than a list, and it is sent exactly as given.
        params.put("relation_ids", relation_ids);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COLLECT_DEL), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 浏览记录历史列表
     *
     * @param tag
     * @param page
     * @param type
     * @param callback
     */
    public void getHistoryList(String tag, int page, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Same keys as getCollectList, sent to the browsing-history list instead.
        params.put("page", page);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(READ_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 记录浏览
     *
     * @param tag
     * @param type
     * @param relation_id
     * @param callback
     */
    public void shopRead(String tag, int type, long relation_id, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Mirrors shopCollect with the same relation_id and type keys, but posts to the read
        // endpoint.
        params.put("relation_id", relation_id);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SHOP_READ), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 浏览记录删除
     *
     * @param tag
     * @param type
     * @param relation_ids
     * @param callback
     */
    public void historyDel(String tag, int type, String relation_ids, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Mirrors collectDel with the same relation_ids and type keys, but posts to the history
        // delete endpoint.
        params.put("relation_ids", relation_ids);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(HISTORY_DEL), tag, params, CacheMode.DEFAULT, true, callback);
    }
}
