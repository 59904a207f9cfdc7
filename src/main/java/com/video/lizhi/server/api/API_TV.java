/*
 * Builds and sends the app's video-related server requests: episode play data, downloads, episode
 * lists, screen casting, follow calendars, recommendations, danmaku, and playback and error
 * reports. Each public method fills a fresh HashMap of form fields and passes it, with a tag and a
 * callback, to HttpUtils.ins().connected as a POST, always with CacheMode.DEFAULT and the flag
 * true. Most URLs are ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME plus a path constant, joined
 * by getRealUrl; the two douban methods use ServerAddressManager.DOUBAN_ADDRESS instead. The
 * play-data, download and detail requests first ask AppUtils.flParams, when it is set, to sign the
 * current time, and they send only from its callback. Callers reach the class through the lazily
 * created singleton ins().
 */
package com.video.lizhi.server.api;

import android.content.Context;
import android.text.TextUtils;

import com.jeffmony.videocache.m.n;
import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppParams;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.GetFlParams;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class API_TV {

    /**
     * getRealUrl appends these paths to the base address with no separator added, and some of them
     * start with '/' while others do not.
     */
    private final static String GET_TV_URL = "news/tv/multiDetail";//获取视频ur
    private final static String DowLoadData = "news/tv/multiDownload";//多集视频下载
    private final static String EPISODE_LIST = "news/tv/multiList";//多集视频列表
    private final static String MULTISCREEN = "news/tv/multiScreen";//投屏
    private final static String CALENDAR_LIST = "news/traceup/index";//追剧列表
    private final static String SERIES_LIST = "news/series/list";//同系列列表
    private final static String MOVIE_LIST = "news/tv/weibonews";//短视频类型列表
    private final static String NOT_VIEO_DATA = "/news/douban/detail";//多集视频数据
    private final static String NOT_VIEO_COMEMT = "/news/douban/commentlist";//多集视频评论
    private final static String MOVIE_LIST_PLAYURL = "news/tv/weiboplay";// 短视频播放地址接口


    private final static String TV_VIDEO_DATE = "news/tv/detail";  // 短视频详情数据
    private final static String TV_VIDEO_CORRELATION = "news/tv/detailHjRecommendList";  // 短视频详情关联推荐列表
    private final static String TV_VIDEO_SIGN = "news/ranking/catBar";  // 短视频标签
    private final static String SEARCH_RANKING_CAT = "news/ranking/searchRankingCat";  // 标签排行主页
    private static final String TV_LIST_BYCOLUMN = "news/tv/columnHjRecommendList";   // 分类查询列表
    private static final String TV_BUG_UP = "feedback/release/feedback";  // 视频纠错上报
    private static final String TRACEUP_AUTO = "/news/traceup/traceup";  // 设置剧的追剧状态
    private static final String DOUBAN_LIST = "news/douban/tvlist";  // 剧的详细页 高级
    private static final String TV_ACTOR_DETAIL = "actor/index/detail";  // 演员详情

    private static final String PARSEWEB = "parse/index/parseWeb";  // 解析异常视频播放地址
    private static final String TV_ITEM_DATE = "news/tv/sectionsByColumn";  // 视频分类页面数据
    private static final String TV_CULAR = "news/cpplay/getPlayData";   // 播放地址查询
    private final static String GUESS_YOU_LIKE = "/recommend/index/hjrecommend";// 猜你喜欢

    private static final String TV_SECTIONS_PAGE_BYCOLUMN = "/news/tv/sectionsPageByColumn";  //分类下视频列表

    private static final String UP_LOAD_VIDEO_SMALL = "news/playlog/wbnewsreport";   // 视频播放到指定进度上报
    private static final String UP_LOAD_ERROR_TS = "news/playlog/carbreport";//异常分片上报
    private final static String TV_READ = "/collect/read/read";// 增加追剧列表

    private final static String COMPLETEVIDEOPLAY = "news/tv/completeVideoPlay";   // 短视频播完回传

    private static final String SEND_DANMU = "bulletscreen/bulletscreen/publish";  // 发送弹幕
    private static final String GET_DANMU_LIST = "bulletscreen/bulletscreen/getlist";  // 弹幕列表

    /**
     * The field is volatile so that the double-checked lock in ins() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile API_TV api;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made under
     * the lock, stops two threads that both saw null from each creating an instance.
     */
    public static API_TV ins() {
        if (api == null) {
            synchronized (API_TV.class) {
                if (api == null) {
                    api = new API_TV();
                }
            }
        }
        return api;
    }

    private String getRealUrl(String method) {
        // The base address is read on every call rather than being stored in this class.
        String baseurl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        return baseurl + method;
    }


    /**
     * Requests the play data for one episode. If AppUtils.flParams is set, the request is sent
     * only from the signing callback. If that callback never fires, no request goes out and cal is
     * never invoked.
     */
    public void getTvURL(String tag, String resite, String news_id, int retry, int next, String playlink_num, String from, Context ctx, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        // Format params go in first, so any per-call field put after them replaces a format value
        // that uses the same key.
        AppParams.putFormatParams(map, from);
        map.put("news_id", news_id);
        map.put("playlink_num", playlink_num);
        map.put("retry", retry);
        map.put("next", next);
        map.put("resite", resite);
        map.put("mobile", UserManager.ins().getMobile());
        // The stored applock int is sent as a string, with 1 passed as the default argument.
        map.put("check", "" + PreferenceHelper.ins().getIntShareData("applock", 1));
        if (AppUtils.flParams != null) {
            // The timestamp is captured once, so the value that is signed and the retime value
            // sent in the map are the same millisecond.
            final long retime = System.currentTimeMillis();
            LogUtil.d("打印retime" + retime);
            AppUtils.flParams.sendDataParams(String.valueOf(retime), new GetFlParams.GetFLCallBack() {
                @Override
                public void sendSueeccd(String sign) {
                    // signKey and retime exist only on this signed path. The else branch below
                    // sends the same map without them.
                    map.put("signKey", sign);
                    map.put("retime", retime);
                    HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_TV_URL), tag, map, CacheMode.DEFAULT, true, cal);
                }
            });
        } else {
            HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_TV_URL), tag, map, CacheMode.DEFAULT, true, cal);
        }
    }

    public void getDowloadDate(String tag, String news_id, int retry, int next, String playlink_num, String from, Context ctx, String site, ResponseCallback cal) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        params.put("playlink_num", playlink_num);
        params.put("next", next);
        // The value goes under the key site only on a first request, where next and retry are both
        // 0. For example, retry=1 with next=0 sends it as resite instead.
        if (next == 0 && retry == 0) {
            params.put("site", site);
        } else {
            params.put("resite", site);
        }
        params.put("retry", retry);
        // Here the format params are added after the per-call fields, the reverse of getTvURL, so
        // on a shared key the format value wins.
        AppParams.putFormatParams(params, from);
        // Signing and sending both happen inside the Runnable given to n.a, so no request goes out
        // unless that Runnable runs.
        n.a(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.flParams != null) {
                    final long retime = System.currentTimeMillis();
                    LogUtil.d("打印retime" + retime);
                    AppUtils.flParams.sendDataParams(String.valueOf(retime), new GetFlParams.GetFLCallBack() {
                        @Override
                        public void sendSueeccd(String sign) {
                            params.put("signKey", sign);
                            params.put("retime", retime);
                            HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DowLoadData), tag, params, CacheMode.DEFAULT, true, cal);
                        }
                    });
                } else {
                    HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DowLoadData), tag, params, CacheMode.DEFAULT, true, cal);
                }
            }
        });

    }

    /**
     * Only news_id is sent, with no format params, no check flag and no signature.
     */
    public void getEpisodeList(String tag, String news_id, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(EPISODE_LIST), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * @param tag     标志
     * @param newstId 投屏ID
     * @param site    投屏接口
     * @param next    是否清除历史
     * @param cal     回调接口
     */
    public void getMultiscreen(String tag, String newstId, String site, int retry, int next, String newsType, String from, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        AppParams.putFormatParams(map, from);
        map.put("news_id", newstId);
        map.put("site", site);
        // The newsType argument is sent under the key playlink_num.
        map.put("playlink_num", newsType);
        map.put("retry", retry);
        map.put("next", next);
        // As in getTvURL, the applock int is sent as a string, with 1 as the default argument.
        map.put("check", "" + PreferenceHelper.ins().getIntShareData("applock", 1));
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MULTISCREEN), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getCalendarList(String tag, ResponseCallback cal) {
        // The form is empty, so the request is identified only by its path.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(CALENDAR_LIST), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * @param tag 携带参数
     * @param cal 回调接口
     */
    public void getSeriesList(String tag, String newsId, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SERIES_LIST), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 分类视频列表
     *
     * @param type -1所有
     */
    public void getShortMovieList(String tag, int page, int type, int lower, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lower", lower);
        // A type of -1 leaves the key out entirely. For example, type=3 sends lower, type and
        // page, while type=-1 sends only lower and page.
        if (type != -1) {
            map.put("type", type);
        }
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MOVIE_LIST), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getVideoDate(String tag, String news_id, Context ctx, StringResponseCallback cal) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        // This follows the same signing pattern as getTvURL. With flParams set, the request goes
        // out only from sendSueeccd, after signKey and retime are added to params.
        if (AppUtils.flParams != null) {
            final long retime = System.currentTimeMillis();
            AppUtils.flParams.sendDataParams(String.valueOf(retime), new GetFlParams.GetFLCallBack() {
                @Override
                public void sendSueeccd(String sign) {
                    params.put("signKey", sign);
                    params.put("retime", retime);
                    HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_VIDEO_DATE), tag, params, CacheMode.DEFAULT, true, cal);
                }
            });
        } else {
            HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_VIDEO_DATE), tag, params, CacheMode.DEFAULT, true, cal);
        }
    }

    public void getActorDetail(String tag, String id, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_ACTOR_DETAIL), tag, map, CacheMode.DEFAULT, true, cal);
    }

    //统计视频观看进度
    public void addReadCollet(String tag, String newsId, String play_seconds, int playlink_num, String count_line) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("play_seconds", play_seconds);
        map.put("playlink_num", playlink_num);
        // count_line is sent under the key mpl_id.
        map.put("mpl_id", count_line);
        // The inline callback does nothing with the response and returns false, so the caller gets
        // no result from this report.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_READ), tag, map, CacheMode.DEFAULT, true, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String str, int actionId, String taskId, int actionPosition, boolean isCache) {
                return false;
            }
        });
    }

    public void getCompleteVideoPlay(String tag, String newsId, String plid, String site, float ratio) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        // plid is sent under the key playindex, and ratio is sent as a float.
        map.put("playindex", plid);
        map.put("site", site);
        map.put("ratio", ratio);
        // Like addReadCollet, this report uses an inline callback that ignores the response and
        // returns false.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMPLETEVIDEOPLAY), tag, map, CacheMode.DEFAULT, true, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String str, int actionId, String taskId, int actionPosition, boolean isCache) {
                return false;
            }
        });
    }


    /**
     * 视频标签
     */
    public void getVideoSign(String tag, String news_id, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_VIDEO_SIGN), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getCatRankList(String tag, String news_id, String cat, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        map.put("cat", cat);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEARCH_RANKING_CAT), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 视频下方关联推荐列表
     */
    public void getVideoCorrelation(String tag, String news_id, String lastNewsId, int page, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        // Unlike getTvURL and getMultiscreen, check is put here as the int itself, not as a
        // string.
        map.put("check", PreferenceHelper.ins().getIntShareData("applock", 1));
        // TextUtils.isEmpty treats null and "" the same, so passing either one omits last_news_id.
        if (!TextUtils.isEmpty(lastNewsId)) {
            map.put("last_news_id", lastNewsId);
        }
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_VIDEO_CORRELATION), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getPlayurl(String tag, String id, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MOVIE_LIST_PLAYURL), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getNotVideoEpisodeList(String tag, String news_id, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        // news_id is sent under the key tv_id.
        map.put("tv_id", news_id);
        // This URL is built from ServerAddressManager.DOUBAN_ADDRESS and a literal path, not from
        // getRealUrl's base address.
        String strUrl = ServerAddressManager.DOUBAN_ADDRESS + "/news/douban/detail";
        HttpUtils.ins().connected(HttpMethod.POST, strUrl, tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getNotVideoCommentList(String tag, String news_id, int page, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tv_id", news_id);
        // The page argument is sent under the key last_index.
        map.put("last_index", page);
        String strUrl = ServerAddressManager.DOUBAN_ADDRESS + "/news/douban/commentlist";
        HttpUtils.ins().connected(HttpMethod.POST, strUrl, tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getTvparse(String tag, String news_id, String playlink_num, String web_url, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        map.put("playlink_num", playlink_num);
        map.put("web_url", web_url);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PARSEWEB), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 视频分类下分页列表
     */
    public void getColumntList(String tag, int page, String column_id, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("column_id", column_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_SECTIONS_PAGE_BYCOLUMN), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 获取视频点播分类列表
     */
    public void getItemTVList(String tag, int column_id, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        // column_id is an int here, while getColumntList and getListbyColumnt send it as a String.
        map.put("column_id", column_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_ITEM_DATE), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 按分类查视频列表
     */
    public void getListbyColumnt(String tag, String column_id, int page, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("column_id", column_id);
        map.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_LIST_BYCOLUMN), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void setCalendarState(String tag, int type, String news_id, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TRACEUP_AUTO), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void doubanlist(String tag, String news_type, String last_tv_id, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_type", news_type);
        // last_tv_id is put unconditionally, with no empty check like the one in
        // getVideoCorrelation.
        map.put("last_tv_id", last_tv_id);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DOUBAN_LIST), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 视频剧集播放地址（跨站点抓取地址）
     *
     * @param webUrl 原始链接
     */
    public void getTVCULAR(String tag, String webUrl, String from, int retry, int next, String cp_id, String site, String mpl_id, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        AppParams.putFormatParams(map, from);
        // Format params come first. cp_id, site and mpl_id are each added only when non-empty,
        // while next, retry and web_url are always sent.
        if (!TextUtils.isEmpty(cp_id)) {
            map.put("cp_id", cp_id);
        }
        map.put("next", next);
        map.put("retry", retry);
        if (!TextUtils.isEmpty(site)) {
            map.put("site", site);
        }
        if (!TextUtils.isEmpty(mpl_id)) {
            map.put("mpl_id", mpl_id);
        }
        map.put("web_url", webUrl);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_CULAR), tag, map, CacheMode.DEFAULT, true, cal);
    }

    //提交视频信号
    public void getUploadVideoSmall(String tag, String id, String news_id, String code, String title, String playUrl, String type, ResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("news_id", news_id);
        // The code argument is sent under the key status.
        map.put("status", code);
        map.put("title", title);
        map.put("play_url", playUrl);
        map.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(UP_LOAD_VIDEO_SMALL), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getGuessYouLike(String tag, StringResponseCallback cal) {
        // The form is empty, so the request is identified only by its path.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GUESS_YOU_LIKE), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void upBugList(String tag, String newsId, String content, int playindex, String title, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", newsId);
        map.put("content", content);
        // The value sent is one more than the argument. For example, a playindex of 0 is sent as
        // 1.
        map.put("playindex", playindex + 1);
        map.put("title", title);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(TV_BUG_UP), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void sendDanmu(String tag, HashMap<String, Object> map, StringResponseCallback cal) {
        // The caller builds the whole form, and this method adds no fields to it.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEND_DANMU), tag, map, CacheMode.DEFAULT, true, cal);
    }

    public void getDanmuList(String tag, String news_id, String playlink_num, StringResponseCallback cal) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        map.put("playlink_num", playlink_num);
        // frequency and progress are fixed to the string "0" on every call instead of being taken
        // from arguments.
        map.put("frequency", "0");//间隔
        map.put("progress", "0");//进度
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_DANMU_LIST), tag, map, CacheMode.DEFAULT, true, cal);
    }

    /**
     * 异常分片上报
     */
    public void upLoadErrorTs(String tag, String pl_id, String mpl_id, String title, String news_type, String news_id, String playindex, String site, String ts_url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pl_id", pl_id);
        map.put("mpl_id", mpl_id);
        map.put("title", title);
        map.put("news_type", news_type);
        map.put("news_id", news_id);
        map.put("playindex", playindex);
        map.put("site", site);
        map.put("ts_url", ts_url);
        // The caller passes no callback. The inline one only logs the raw response string and
        // returns false.
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(UP_LOAD_ERROR_TS), tag, map, CacheMode.DEFAULT, true, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String str, int actionId, String taskId, int actionPosition, boolean isCache) {
                LogUtil.d("打印异常分片上报结果" + str);
                return false;
            }
        });
    }
}
