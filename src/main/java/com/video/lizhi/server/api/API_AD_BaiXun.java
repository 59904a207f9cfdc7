/*
 * Holds request plumbing for ad traffic behind one lazily created shared instance. connectedByPost
 * sends a JSON string through OkGo and maps each OkGo callback onto the caller's ResponseCallback.
 * The caller first gets onPreRequest, then onResponse for a cache hit, a network success or an
 * error, each carrying bytes, a status code, a message and a cache flag. requestBaiXunAd assembles
 * a nested JSONObject tree and writes the serialized text to LogUtil. That tree holds an
 * impression with banner, native and video parts, then site, app, device with geo, user and
 * top-level lists. getRealUrl prefixes a path with the default base address.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.net.UnknownHostException;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton wrapper for an ad request: builds an OpenRTB-style JSON body and owns a POST helper
 * that reports raw bytes to a ResponseCallback.
 */
public class API_AD_BaiXun {
    /**
     * Shared instance created by ins(); volatile so the double-checked lock there publishes a
     * fully constructed object to other threads.
     */
    private static volatile API_AD_BaiXun api;


    /**
     * Fires an asynchronous POST, so results arrive later on OkGo's callbacks rather than as a
     * return value. cacheMode goes straight to OkGo, which decides whether onCacheSuccess runs.
     * tag is attached to the request. Every callback branch checks callback for null first.
     */
    private void connectedByPost(String uri, String tag, String json, CacheMode cacheMode, final
    ResponseCallback callback) {
        if (AppUtils.debugEnabled) {
            LogUtil.print("http", uri);
        }
        HttpHeaders header = new HttpHeaders();
        header.put("Content-Type", "application/json;charset=UTF-8");
        OkHttpClient okHttpClient = HttpUtils.httpClient;
        // Sets the client on the process-wide OkGo singleton to HttpUtils.httpClient on every
        // call, so this request and later OkGo requests share that client's settings.
        OkGo.getInstance().setOkHttpClient(okHttpClient);
        // Each builder call returns the base request type, hence the casts back to PostRequest;
        // upJson makes the string the body, matching the JSON Content-Type header set above.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(uri).headers(header))
                .upJson(json)).cacheMode(cacheMode)).tag(tag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String strBody = response.body();

                // The body is logged only when AppUtils.debugEnabled is set and the body is
                // non-empty; the callback below is reached either way.
                if (AppUtils.debugEnabled) {
                    if (!TextUtils.isEmpty(strBody)) {
                        LogUtil.printText("http", strBody);
                    }
                }

                // A network success passes response.code(), an empty message, 0 and false; that
                // last argument is the flag onCacheSuccess sets to true. getBytes() uses the
                // platform default charset.
                if (callback != null)
                    callback.onResponse(strBody.getBytes(), response.code(), "", 0, false);
            }


            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // super.onStart runs first, then onPreRequest, so the caller is told before any
                // onResponse arrives.
                super.onStart(request);
                if (callback != null)
                    callback.onPreRequest();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (callback != null) {
                    // A failed DNS lookup (UnknownHostException), as on a device with no
                    // connection, is reported as code -1 with the localized no-network string. Any
                    // other failure carries the response's own status code and an empty message.
                    // In both cases the data argument is null.
                    if (response != null && response.getException() != null && response.getException()
                            instanceof UnknownHostException) {
                        callback.onResponse(null, -1, AppUtils.getStringById(R.string.httpconnection_text_not_network), 0, false);
                    } else {
                        callback.onResponse(null, response.code(), "", 0, false);
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                String strBody = response.body();
                if (AppUtils.debugEnabled) {
                    if (!TextUtils.isEmpty(strBody)) {
                        LogUtil.printText("http_cache", strBody);
                    }
                }
                // Cached bodies are reported with status 0 and the cache flag true, so the caller
                // can tell them apart from a network result.
                if (callback != null)
                    callback.onResponse(strBody.getBytes(), 0, "", 0, true);
            }
        });
    }


    /**
     * Joins the base address and the path exactly as written, adding or trimming no slash, so a
     * path constant must already fit the base address's slash convention.
     */
    private String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    /**
     * The unsynchronized check keeps later calls lock-free; the second check inside the lock stops
     * two threads that both saw null from each creating an instance.
     */
    public static API_AD_BaiXun ins() {
        if (api == null) {
            synchronized (API_AD_BaiXun.class) {
                if (api == null) {
                    api = new API_AD_BaiXun();
                }
            }
        }
        return api;
    }


    /**
     * Builds the tree top-down, putting each child object into its parent once that child is
     * filled.
     */
    public void requestBaiXunAd(String adsId,JsonResponseCallback callback) {
        JSONObject req = new JSONObject();
        try {
            // 设置请求id
            req.put("id", "");
            // 设置广告信息
            JSONArray arr = new JSONArray();
            JSONObject imp = new JSONObject();
            imp.put("id", "");// 广告位标识
            imp.put("tagid", "");//当前广告位ID
            imp.put("bidfloor", "");//底价
            // banner
            JSONObject banner = new JSONObject();
            banner.put("type", "");
            banner.put("w", "");//广告位的宽
            banner.put("h", "");//广告位的高
            banner.put("mimes", "");//素材类型
            imp.put("banner", banner);
            // native_ad
            JSONObject native_ad = new JSONObject();
            JSONObject native_title = new JSONObject(); //标题
            native_title.put("required", "");
            native_title.put("len", "");
            native_ad.put("title", native_title);
            JSONObject native_desc = new JSONObject();//文本
            native_desc.put("required", "");
            native_desc.put("len", "");
            native_ad.put("desc", native_desc);
            // images is an array holding a single descriptor object, not an object itself.
            JSONArray native_img = new JSONArray();//图片
            JSONObject native_img_item = new JSONObject();
            native_img_item.put("required", "");
            native_img_item.put("sn", "");//文件类型
            native_img_item.put("w", "");
            native_img_item.put("h", "");
            native_img.put(native_img_item);
            native_ad.put("images", native_img);
            imp.put("native_ad", native_ad);
            // video
            JSONObject video = new JSONObject();
            video.put("mimes", "");//素材类型
            video.put("minduration", "");//最小视频长度
            video.put("maxduration", "");//最大视频长度
            video.put("w", "");//宽
            video.put("h", "");//高
            video.put("skip", "");//是否可以跳过
            video.put("skipafter", "");
            video.put("videotype", "");
            imp.put("video", video);
            // Width and height are set on the impression itself as well as inside banner, video
            // and the image descriptor, each one separately.
            imp.put("w", "");//广告位的宽
            imp.put("h", "");//广告位的高
            imp.put("ext", "");//广告位位置信息
            // The one impression object is the only element of the imp array.
            arr.put(imp);
            req.put("imp", arr);
            // 设置site信息
            JSONObject site = new JSONObject();
            site.put("name", "");//站点名称
            site.put("domain", "");//域名
            site.put("page", "");//流量类型
            site.put("ref", "");//流量来源
            req.put("site", site);
            // 设置app信息
            JSONObject app = new JSONObject();
            app.put("id", "");//app标识
            app.put("name", "");//app名称
            app.put("bundle", "");//包名
            app.put("ver", "");//版本
            app.put("domain", "");//域名
            app.put("storeurl", "");//下载地址
            app.put("cat", "");//app 分类
            app.put("keywords", "");//app 关键词
            app.put("paid", "");//是否收费
            req.put("app", app);
            // 设置设备信息
            JSONObject device = new JSONObject();
            device.put("ua", "");//user-agent
            device.put("ipv4", "");//ip
            device.put("type", "");//设备类型
            device.put("make", "");//生产商
            device.put("model", "");//型号
            device.put("os", "");//操作系统
            device.put("osv", "");//操作系统版本
            device.put("w", "");//屏幕宽
            device.put("h", "");//屏幕高
            device.put("carrier", "");//运营商
            device.put("language", "");//语言
            device.put("connection", "");//联网类型
            device.put("imei", "");//imei
            device.put("imeimd5", "");
            device.put("imeisha1", "");
            device.put("idfa", "");
            device.put("idfamd5", "");
            device.put("idfasha1", "");
            device.put("mac", "");//mac
            device.put("macmd5", "");
            device.put("macsha1", "");
            device.put("androidid", "");
            device.put("androididmd5", "");
            device.put("androididsha1", "");
            // geo is nested inside device, not placed at the top level of the request.
            JSONObject geo = new JSONObject();//地址信息
            geo.put("lat", "");//纬度
            geo.put("lon", "");//经度
            device.put("geo", geo);
            device.put("xiaomitoken", "");
            device.put("dpi", "");
            device.put("density", "");
            device.put("oaid", "");
            req.put("device", device);
            // 设置用户信息
            JSONObject user = new JSONObject();
            user.put("userid", "");//用户id
            user.put("buyerid", "");
            user.put("tags", "");//兴趣标签
            user.put("gender", "");// 用户性别
            user.put("age", "");//用户年龄
            req.put("user", user);
            // 其他剩余参数
            req.put("cat", "");
            req.put("bcat", "");//广告主IAB分类
            req.put("badv", "");//禁止广告列表
            req.put("https", "");//是否https请求
            req.put("deeplink", "");//是否支持deeplink
            req.put("ext", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Serializes the assembled tree and prints it as JSON through LogUtil.
        LogUtil.printJson(req.toString());
    }
}
