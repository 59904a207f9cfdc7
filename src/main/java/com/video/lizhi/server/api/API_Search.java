/*
 * Builds the search requests, which are default words, hot words, keyword suggestions, the keyword
 * result list and typed suggestions, all as POSTs to the game base address. The three keyword
 * requests share one pattern: when AppUtils.flParams is null the request goes out at once,
 * otherwise a millisecond timestamp is handed to flParams.sendDataParams and the request is sent
 * only from its callback, with the returned signKey and that same timestamp added. The result list
 * also reads the applock preference and AppUtils.quality to decide is_check.
 */
package com.video.lizhi.server.api;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.GetFlParams;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.HashMap;

public class API_Search {
    private static final String SEARCH_LIANXIANG = "/search/hotkeyword"; //搜索联想词
    private static final String SEARCH_WORDS = "search/search_words"; //默认搜索词
    private static final String SEARCH_HOT_LIST = "search/hot_words"; //热门搜索
    private static final String SEARCH_DATE_LIST = "search/keyword"; //搜索内容
    private static final String SEARCH_TYPE_LIANXIANG = "search/keyword_type"; //分类联想搜索

    private static volatile API_Search api;

    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Search ins() {
        if (api == null) {
            synchronized (API_Search.class) {
                if (api == null) {
                    api = new API_Search();
                }
            }
        }
        return api;
    }

    /**
     * 搜索联想词
     *
     * @param tag
     * @param keyword
     * @param context
     * @param callback
     */
    public void getAssociateList(final String tag, final String keyword, final Context context, StringResponseCallback callback) {
        // Final so the anonymous callback below can add signKey and retime to this same map before
        // sending it.
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        // Without flParams the request carries only keyword, with no signKey or retime.
        if (AppUtils.flParams == null) {
            HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_LIANXIANG), tag, params, CacheMode.DEFAULT, true, callback);
        } else {
            // One timestamp feeds both the signing call and the retime field, e.g. 12345 is passed
            // as the string "12345" and also put as a long, so the two values always match.
            final long retime=System.currentTimeMillis();
            LogUtil.d("打印retime"+retime);
            AppUtils.flParams.sendDataParams(String.valueOf(retime), new GetFlParams.GetFLCallBack() {
                @Override
                public void sendSueeccd(String sPram) {
                    params.put("signKey",sPram);
                    params.put("retime",retime);
                    // In this branch the request is sent only from inside sendSueeccd, so if that
                    // callback never runs no request goes out.
                    HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_LIANXIANG), tag, params, CacheMode.DEFAULT, true, callback);
                }
            });
        }

    }

    /**
     * 热门搜索
     *
     * @param tag
     * @param callback
     */
    public void getHotList(final String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A fresh empty map; hot words take no arguments.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_HOT_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 获取默认搜索词
     *
     * @param tag
     * @param callback
     */

    public void getSearchWords(final String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_WORDS), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * @param tag
     * @param keyword 关键词
     *                page 分页
     *                is_check 是否添加审核条件 1：是 0：否
     * @param context
     * @param callback
     */
    public void getSearchList(final String tag, final String keyword, final int page, final Context context, StringResponseCallback callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        params.put("page", page);
        // is_check is 1 when applock is 1 (also the default when unset) or quality is "1"; e.g.
        // applock 0 with quality "1" gives 1, while applock 0 with quality "0" gives 0.
        if (PreferenceHelper.ins().getIntShareData("applock",1)==1||TextUtils.equals(AppUtils.quality,"1")){
            params.put("is_check", 1);
        } else {
            params.put("is_check", 0);
        }

        // Same flParams pattern as getAssociateList, applied after is_check is set, so the request
        // sent from the callback carries it too.
        if (AppUtils.flParams == null) {
            HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_DATE_LIST), tag, params, CacheMode.DEFAULT, true, callback);
        } else {
            final long retime=System.currentTimeMillis();
            LogUtil.d("打印retime"+retime);
            AppUtils.flParams.sendDataParams(String.valueOf(retime), new GetFlParams.GetFLCallBack() {
                @Override
                public void sendSueeccd(String sPram) {
                    params.put("signKey",sPram);
                    params.put("retime",retime);
                    HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_DATE_LIST), tag, params, CacheMode.DEFAULT, true, callback);
                }
            });
        }

    }

    /**
     * 分类联想搜索
     *
     * @param tag
     * @param keyword 关键词
     * @param page    分页
     * @param type    匹配方式
     * @param context
     * @param callback
     */
    public void getSearchTypeList(final String tag, final String keyword, final int page, final String type, final Context context, StringResponseCallback callback) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
        params.put("type", type);
        params.put("page", page);
        // Unlike getSearchList, no is_check is added here; only keyword, type and page are sent,
        // plus signKey and retime when flParams is set.
        if (AppUtils.flParams == null) {
            HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_TYPE_LIANXIANG), tag, params, CacheMode.DEFAULT, true, callback);
        } else {
            final long retime=System.currentTimeMillis();
            LogUtil.d("打印retime"+retime);
            AppUtils.flParams.sendDataParams(String.valueOf(retime), new GetFlParams.GetFLCallBack() {
                @Override
                public void sendSueeccd(String sPram) {
                    params.put("signKey",sPram);
                    params.put("retime",retime);
                    HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_TYPE_LIANXIANG), tag, params, CacheMode.DEFAULT, true, callback);
                }
            });
        }



    }
}
