/*
 * Fetches store data from the game base address: live recommendations, sections, categories, hot
 * searches, special-event lists and goods searches. Each method builds a fresh parameter map,
 * often holding just column_id, and POSTs it through HttpUtils with CacheMode.DEFAULT. Results
 * therefore arrive asynchronously on the caller's StringResponseCallback. The two search methods
 * share one path and differ only in whether a price range is added.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_DouStore {
    private static final String dou_hom_live_recommend = "tiktok/index/dailyliveRecommend";
    private static final String dou_hom_title_page = "tiktok/index/sectionByColumn";
    private static final String dou_hom_list_live_tab = "tiktok/index/liveList";
    private static final String search_hom_hot = "tiktok/index/searchHot";
    private static final String dou_hom_recommend = "tiktok/index/dailyRecommend";
    /**
     * This path and activity_spik start with a slash, and getRealUrl joins verbatim, so that slash
     * lands directly after the base address.
     */
    private static final String acyivity_list = "/tiktok/index/sectionListByColumn";
    private static final String activity_spik = "/tiktok/index/activity";
    private static final String columns_tab = "tiktok/index/columns";
    private static final String dou_hom_list_tab = "tiktok/index/goodsCat";
    private static final String SearchGoods = "tiktok/index/searchGoods";
    /**
     * Shared instance created lazily by ins().
     */
    private static volatile API_DouStore api;


    /**
     * Appends the path to the game base address with no slash handling.
     */
    private String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * creating two instances.
     */
    public static API_DouStore ins() {
        if (api == null) {
            synchronized (API_DouStore.class) {
                if (api == null) {
                    api = new API_DouStore();
                }
            }
        }
        return api;
    }

    /**
     * 推荐直播间-Tab栏位信息
     */
    public void douLiveHomRecommend(String tag, String columnId, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column_id", columnId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(dou_hom_live_recommend), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 专场-按栏目获取专场列表
     */
    public void getActivityList(String tag, String columnId, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column_id", columnId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(acyivity_list), tag, params,
                CacheMode.DEFAULT, true, callback);
    }


    /**
     * 大家都在搜
     */
    public void getHotSearch(String tag, String columnId, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column_id", columnId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(search_hom_hot), tag, params,
                CacheMode.DEFAULT, true, callback);
    }


    /**
     * 推荐-对应商品列表数据（深度优惠、金币价格）
     */
    public void douHomRecommend(String tag, String columnId, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column_id", columnId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(dou_hom_recommend), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 分类-Tab栏位信息
     */
    public void getColumns(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(columns_tab), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 分类
     */
    public void getListTab(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(dou_hom_list_tab), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 按栏目获取专区
     */
    public void douHomTitlePage(String tag, String columnId, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("column_id", columnId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(dou_hom_title_page), tag, params,
                CacheMode.DEFAULT, true, callback);
    }


    /**
     * 直播间-对应商品列表数据（深度优惠、金币价格）
     */
    public void getliveList(String tag, int sort, int sort_type, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sort", sort);
        params.put("sort_type", sort_type);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(dou_hom_list_live_tab), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 专场-获取活动视频详情
     */
    public void goActivitySpik(String tag, String material_id, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("material_id", material_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(activity_spik), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 搜索商品列表
     *
     * @param first_cids  搜索一级分类
     * @param search_type 排序方式
     * @param order_type  排序顺序
     * @param page        页码
     */
    public void searchGoods(String tag, String first_cids, int search_type, int order_type, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("first_cids", first_cids);
        params.put("search_type", search_type);
        params.put("order_type", order_type);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SearchGoods), tag, params,
                CacheMode.DEFAULT, true, callback);
    }

    /**
     * 搜索商品列表
     *
     * @param first_cids  搜索一级分类
     * @param search_type 排序方式
     * @param order_type  排序顺序
     * @param page        页码
     */
    public void searchGoodsPrice(String tag, String first_cids, int search_type, int order_type, int page, int price_min, int price_max, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("first_cids", first_cids);
        params.put("search_type", search_type);
        params.put("order_type", order_type);
        params.put("price_min", price_min);
        params.put("price_max", price_max);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SearchGoods), tag, params,
                CacheMode.DEFAULT, true, callback);
    }


}
