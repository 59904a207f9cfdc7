/*
 * Builds and sends the app's server requests through one shared instance. Each method makes a
 * fresh parameter map, fills in its own fields, and joins an endpoint path constant onto the base
 * address with getRealUrl. It then hands the result to HttpUtils.ins().connected. Every request
 * passes CacheMode.DEFAULT and the same true flag, so requests differ only in HTTP method, path,
 * parameters and callback type. The class keeps no state beyond the singleton, so callers just
 * obtain it through ins() and may call the methods in any order.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Stting {

    /**
     * Marked volatile so that, together with the double check in ins(), a thread that reads a
     * non-null reference also sees the fully constructed object.
     */
    private static volatile API_Stting instance;

    /**
     * Creates the instance lazily. The outer null check skips the lock once the instance exists.
     * The inner check, made while holding the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static API_Stting ins() {
        if (instance == null) {
            synchronized (API_Stting.class) {
                if (instance == null) {
                    instance = new API_Stting();
                }
            }
        }
        return instance;
    }


    //黑名单列表
    public static final String BLACK_LIST = "mapi/common/blacklist";
    //举报列表
    public static final String JUBAO_LIST = "mapi/common/report_category";
    //举报上传
    public static final String JUBAO_UPLOADING = "mapi/common/report";
    //黑名单上传
    public static final String BLACK_LIST_UPLOADING = "mapi/common/add_blacklist";
    //取消屏蔽
    public static final String CANCEL_BLACK = "mapi/common/remove_from_blacklist";
    //上传图片
    public static final String UPLOAD_PIC = "safeauth/getUploadToken";
    //文件模板
    public static final String COMMON_TEMPLET = "common/templet";
    //获得QQ群
    public static final String COMMON_GET_QQ = "common/get_qq";
    //获取分享
    public static final String COMMON_SYSTEM_SHARE = "common/get_sys";
    //版本更新
    public static final String VERSIONS_UPDATA = "common/get_version";
    //初始化
    public static final String INDEX_APP = "index/app";
    //上传Imei
    public static final String UP_IMEI = "stat/log/sendImei";

    public static final String REPORT_INDEX = "report/index";

    //初始化视频
    public static final String VIDEO_INIT = "shortplay/video/init";

    //解锁单集
    public static final String VIDEO_UNLOCK = "shortplay/video/unlock";

    /**
     * Joins the strings by plain concatenation with no separator, which is why the path constants
     * have no leading slash. For example, getRealUrl(INDEX_APP) yields the base address followed
     * directly by index/app. A null tail would append the text null.
     */
    public String getRealUrl(String urlTail) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + urlTail;
    }
    /*     *
     * 获取版本更新
     *
     * @param tag
     * @param jsonCb 回调
     * */

    public void Updata(String tag, StringResponseCallback jsonCb) {
        // The map is left empty, so this version request carries no parameters added by this
        // method.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(VERSIONS_UPDATA), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /**
     * 获取文件模板
     *
     * @param tag
     * @param jsonCb 回调
     */
    public void commoneTemplet(String tag, StringResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(COMMON_TEMPLET), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /**
     * 获得qQ群
     **/
    public void getQq(String tag, ResponseCallback jsonCb) {
        // Takes ResponseCallback rather than the String or Json callback types used by the other
        // methods, so the caller's callback kind differs here.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(COMMON_GET_QQ), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }


    /*     *
     * 获取分享链接
     *
     * @param tag
     * @param jsonCb 回调
     * */

    public void getShareUrl(String tag, JsonResponseCallback jsonCb) {
        // Posts an empty map, and the share response is delivered to a JSON callback rather than a
        // string one.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(COMMON_SYSTEM_SHARE), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }
    /*     *
     * app初始化渠道
     *
     * @param tag
     * @param jsonCb 回调
     * */

    public void applock(String tag, JsonResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        // The force field is added only when SplashActivity.isWithVersion is true; otherwise the
        // init request goes out with an empty map. Both static fields are read at call time, so
        // they must be set before this runs.
        if (SplashActivity.isWithVersion)
            params.put("force", SplashActivity.withVersionNumber);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(INDEX_APP), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }



    public void VideoInit(String tag, StringResponseCallback jsonCb,long videoId){
        HashMap<String, Object> params = new HashMap<>();
        // The long id is autoboxed to a Long when placed in the map.
        params.put("video_id",videoId);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_INIT), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    public void VideoUnluck(String tag, StringResponseCallback jsonCb,long videoId,int number){
        HashMap<String, Object> params = new HashMap<>();
        params.put("video_id",videoId);
        // Sent alongside video_id, so the unlock request names both the video and one numbered
        // item within it.
        params.put("number",number);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_UNLOCK), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

/*     *
     * 举报人
     *
     * @param tag
     * @param jsonCb 回调
     * */

    public void jubaoPeople(String tag, String ruid, int cid, StringResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        // Posts to the same path as jubaoUploading. The two requests differ only in that this one
        // carries no news_id.
        params.put("ruid", ruid);
        params.put("cid", cid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JUBAO_UPLOADING), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }
    /*     *
     * 拉黑
     *
     * @param tag
     * @param jsonCb 回调
     * */

    public void blackListUploading(String tag, String buid, JsonResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        // The buid key is the same one cancelBlackList sends to the remove path, so the same id
        // value serves both calls.
        params.put("buid", buid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(BLACK_LIST_UPLOADING), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /*     *
     * 举报
     *
     * @param tag
     * @param jsonCb 回调
     * */

    public void jubaoUploading(String tag, String ruid, String newsId, int cid, StringResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        // Along with ruid and cid, the content id is sent, which is what distinguishes this
        // request from jubaoPeople on the shared report path.
        params.put("news_id", newsId);
        params.put("ruid", ruid);
        params.put("cid", cid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JUBAO_UPLOADING), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /**
     * 获取黑名单列表
     *
     * @param tag
     * @param page   页数
     * @param jsonCb
     */
    public void getBlackList(String tag, int page, StringResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        // The page value is sent as given, with no range check in this method.
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(BLACK_LIST), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /**
     * 获取举报列表
     *
     * @param tag
     * @param type    分类id
     * @param jsonCb
     */
    public void getJuBaoList(String tag, int type, StringResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        // The category id is passed through unchanged as the type field.
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JUBAO_LIST), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /**
     * 取消拉黑
     *
     * @param tag
     * @param buid
     * @param jsonCb
     */
    public void cancelBlackList(String tag, String buid, JsonResponseCallback jsonCb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("buid", buid);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(CANCEL_BLACK), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }

    /**
     * 统计imei
     *
     * @param tag
     * @param jsonCb
     */

    public void upImei(String tag, StringResponseCallback jsonCb) {
        // A GET with an empty map; this method adds no imei value to the parameters itself.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.GET, getRealUrl(UP_IMEI), tag, params,
                CacheMode.DEFAULT, true, jsonCb);
    }


}
