/*
 * Builds and sends POST requests about ads: configuration fetches, custom ad details, and show,
 * click, request and load-time reports. Each method fills a fresh parameter map and passes it,
 * with a full URL and a string from the caller, to HttpUtils.ins().connected using the default
 * cache mode. Most URLs start from DEFAULT_BASE_ADDRESS_GAME, while getRealUrl uses
 * DEFAULT_BASE_ADDRESS. Callers reach the class through the lazily created singleton from ins(),
 * and it keeps no other state.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.util.HashMap;

/**
 * 广告相关
 */

public class API_AD {

    /**
     * Prefixes the plain base address; only getSpreadAD and getShraUrl use it.
     */
    private String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }
    /**
     * volatile lets the double-checked locking in ins() publish a fully built instance to other
     * threads.
     */
    private static volatile API_AD api;

    public static API_AD ins() {

        // The outer check skips locking once the instance is set; the inner one stops two threads
        // that both saw null from creating two instances.
        if (api == null) {
            synchronized (API_AD.class) {
                if (api == null) {
                    api = new API_AD();
                }
            }
        }
        return api;
    }



    private final static String AD_SDK = "adver/data/init";


    public void adSDK(String key, JsonResponseCallback listener) {
        HashMap<String, Object> params = new HashMap<>();
        // force is sent only when SplashActivity.isWithVersion is set, and it carries
        // withVersionNumber.
        if (SplashActivity.isWithVersion){
            params.put("force", SplashActivity.withVersionNumber);
        }
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_SDK, key, params, CacheMode.DEFAULT, true, listener);
    }


    private final static String SPREAD_AD = "mapi/common/get_lunbopic";
    public void getSpreadAD(String param, int type, StringResponseCallback back) {
        HashMap<String, Object> params = new HashMap<>();
        // type is the only parameter; the caller's string goes as the third argument of connected.
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SPREAD_AD), param, params, CacheMode.DEFAULT, true, back);
    }
    private final static String ADD_OPPORTUNITY = "activity/index/setupOpportunity";


    private final static String AD_LOAD_API = "/adver/data/conf";

    public void getAD_API(String param, int adtype ,StringResponseCallback ad) {
        HashMap<String, Object> params = new HashMap<>();
        if (SplashActivity.isWithVersion){
            params.put("force", SplashActivity.withVersionNumber);
        }
        // Same conditional force value as adSDK, plus the ad type.
        params.put("type", adtype);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_LOAD_API, param, params, CacheMode.DEFAULT, true, ad);
    }

    /** 自己的广告 */
    private final static String AD_DETAIL = "/adver/custom/detail";
    public void adAutoDetail(int type, StringResponseCallback dtail){
        HashMap<String, Object> params=new HashMap<>();
        params.put("type",type);
        // Sent with an empty string as the third argument of connected.
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_DETAIL, "", params, CacheMode.DEFAULT, true, dtail);
    }


    private final static String AD_DETAIL_UPLOAD = "/adver/custom/report";
    public void adUpLoad(String id,String type){

        HashMap<String, Object> params=new HashMap<>();
        // The first argument is sent as event_type and the second as ad_id, whatever their names
        // say.
        params.put("event_type",id);
        params.put("ad_id",type);

        // The reply is not used: the callback returns false for every response.
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_DETAIL_UPLOAD, "", params, CacheMode.DEFAULT, true, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int endCode, String responseHeader, int code, boolean interruptSave) {
                return false;
            }
        });
    }


    private final static String AD_UPLOAD = "news/ad/report";

    private final static String AD_VBB = "news/ad/vbbReport";


    /** 广告加载时间上报 */
    private final static String AD_UP_LOAD_TIME = "/news/playlog/advertLoadreport";
    public void adUploadTime(String loadTime,String adId,String ad_space,String loadsource){
        HashMap<String, Object> params=new HashMap<>();
        // Arguments map by order, not by name: loadTime goes to ad_type, adId to load_time,
        // ad_space to status and loadsource to ad_space.
        params.put("ad_type",loadTime);
        params.put("load_time",adId);
        params.put("status",ad_space);
        params.put("ad_space",loadsource);
        
        // Sent with the fixed third argument TVAD, as showChaAD does, and the reply is ignored.
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_UP_LOAD_TIME, "TVAD", params, CacheMode.DEFAULT, true, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int endCode, String responseHeader, int code, boolean interruptSave) {
                return false;
            }
        });
    }


    private final static String AD_UPLOAD_PATH = "/adreport/adreport/report";
    public void adUpLoadpath(String path ,StringResponseCallback pathAd){
        HashMap<String, Object> params=new HashMap<>();
        // The whole path string goes as one ads value, and the reply goes to the caller's
        // callback.
        params.put("ads",path);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_UPLOAD_PATH, "", params, CacheMode.DEFAULT, true, pathAd);
    }

    //播放器广告展示、点击、请求上报
    public void hlAdPlayerUpload(String key,int n,JsonResponseCallback listener){
        HashMap<String,Object> params=new HashMap<>();
        // n picks one flag: 1 sends show, 2 click and 3 request; any other value sends the request
        // with an empty parameter map.
        if (n==1){
            params.put("show",1);
        }else if (n==2){
            params.put("click",1);
        }else if (n==3){
            params.put("request",1);
        }
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_PLAYER_UPLOAD, key, params, CacheMode.DEFAULT, true, listener);
    }
    private final static String AD_PLAYER_UPLOAD = "news/ad/playerReport";


    /** 广告展示、点击上报 */
    public void addAdSuccessVisiable(String platform, ADBaseUtils.ADStatisticsType type, ADBaseUtils.ADType adType, String ad_number, StringResponseCallback visiable) {
        HashMap<String, Object> params = new HashMap<>();
        // A null or empty platform returns before any request is made.
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        // One trailing V is dropped for index, so "12V" is sent as "12". The unstripped platform
        // still goes as the third argument.
        if (platform.endsWith("V")) {
            params.put("index", platform.substring(0, platform.length() - 1));
        } else {
            params.put("index", platform);
        }
        // Statistics types other than visible and click send neither flag.
        if (type == ADBaseUtils.ADStatisticsType.ad_visiable_success) {
            params.put("show", 1);
        } else if (type == ADBaseUtils.ADStatisticsType.ad_click) {
            params.put("click", 1);
        }
        // adType is sent as its string form.
        params.put("adtype", adType + "");
        params.put("adnumber", ad_number);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_SUCCESS_VISIABLE, platform, params, CacheMode.DEFAULT, true, visiable);
    }
    private final static String AD_SUCCESS_VISIABLE = "news/ad/showOwnAdvertisingReport";


    /**第三方游戏*/
    private final static String AD_THRIDGAME = "adver/list/get_thridgame_info";
    public void adThridGme(String type,ResponseCallback gmAD){
        HashMap<String,Object> params=new HashMap<>();
        // Sends an empty parameter map; only the URL and the caller's type string set the request
        // apart.
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_THRIDGAME, type, params, CacheMode.DEFAULT, true, gmAD);
    }


    public void getShraUrl(String str, StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SHRA_URL), str, params, CacheMode.DEFAULT, true, callback);
    }
    private final static String SHRA_URL = "share/getShareUrl";

    /**
     * 第三方广告数据上报
     */

    public void fxAdUpload(String id, int type,String  ad, JsonResponseCallback share){
        HashMap<String,Object> params =new HashMap<>();
        // type picks one flag: 1 show, 2 click, 3 request, 4 advertiser request success and 5
        // advertiser request failed; other values send only index.
        if (type==1){
            params.put("show",1);
        }else if (type==2){
            params.put("click",1);
        }else if (type==3){
            params.put("request",1);
        }else if (type==4){
            params.put("advertiser_request_success",1);
        }else if (type==5){
            params.put("advertiser_request_failed",1);
        }
        // Joining with an empty string turns a null ad into the text "null" rather than leaving
        // index out.
        params.put("index",""+ad);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_FX_UPLOAD, id, params, CacheMode.DEFAULT, true, share);

    }
    private final static String AD_FX_UPLOAD= "news/adlog/showReport";

    /**
     * Same flags and index as the other overload, but the fixed string fxAdUpload goes as the
     * third argument instead of a caller id.
     */
    public void fxAdUpload(int type, String  ad, JsonResponseCallback share){
        HashMap<String,Object> params =new HashMap<>();
        if (type==1){
            params.put("show",1);
        }else if (type==2){
            params.put("click",1);
        }else if (type==3){
            params.put("request",1);
        }else if (type==4){
            params.put("advertiser_request_success",1);
        }else if (type==5){
            params.put("advertiser_request_failed",1);
        }
        params.put("index",""+ad);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_FX_UPLOAD, "fxAdUpload", params, CacheMode.DEFAULT, true, share);

    }


    /** 插屏广告展示上报 */
    public void showChaAD(String newsType){
        HashMap<String, Object> params = new HashMap<>();
        // Always reports a show, tagged with the caller's news type, and the reply is ignored.
        params.put("show", 1);
        params.put("news_type", newsType);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + AD_UPLOAD_CHA, "TVAD", params, CacheMode.DEFAULT, true, new StringResponseCallback() {

            @Override
            public boolean onStringResponse(String string, int endCode, String responseHeader, int code, boolean interruptSave) {
                return false;
            }
        });
    }
    private final static String AD_UPLOAD_CHA = "news/ad/adPlaqueReport";
}
