/*
 * Requests leaderboard data: the list of leaderboard columns, and the paged content of one column,
 * both as POSTs to the game base address. The content request also reads the applock preference
 * and the time range last chosen in RankTimePopup, so its parameters depend on shared app state
 * and not only on its arguments.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.views.popup.RankTimePopup;

import java.util.HashMap;

public class API_Rank {
    private static final String GET_RANK_TAGS = "news/ranking/bar"; //获取排行榜分栏列表
    private static final String SEARCH_RANKING = "news/ranking/searchRankingHj"; //获取排行榜内容列表

    private static volatile API_Rank api;
    private String getRealUrl(String url)
    {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }

    public static API_Rank ins()
    {
        if (api == null)
        {
            synchronized (API_Rank.class)
            {
                if (api == null)
                {
                    api = new API_Rank();
                }
            }
        }
        return api;
    }

    /**
     * 获取排行榜内容列表
     *
     * @param tag
     * @param type 排行榜分类
     * @param page              分页
     * @param limit             每页条数
     * @param callback
     */
    public void getRunkList(final String tag, String type, int page, int limit, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("page", page);
        params.put("limit", limit);
        // Sent as a string; with no stored applock value the default 1 gives check = "1".
        params.put("check", "" + PreferenceHelper.ins().getIntShareData("applock", 1));
        // time_dimension 2 is added only when the chosen range is exactly "7天"; any other value,
        // including null, leaves the key out of the request.
        if (TextUtils.equals("7天", RankTimePopup.rankTime)){
            params.put("time_dimension", 2);
        }
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_RANKING), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * 获取排行榜分栏列表
     *
     * @param tag
     * @param callback
     */
    public void getRunkTags(final String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();

        // A fresh empty map, since the column list takes no arguments.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_RANK_TAGS), tag, params, CacheMode.DEFAULT, true, callback);
    }
}
