/*
 * Reports app, page, playback, unlock and ad events to the default base address. Every method
 * POSTs through HttpUtils with CacheMode.DEFAULT and the same flag, so methods differ only in
 * their path constant. Most take a map the caller has already filled and pass it through as it
 * stands, so the keys sent are decided at the call site. setUserUp alone builds its own map, and
 * leaves it empty.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Domain {
    private static final String LOGIN_REPORT = "action/login/login";
    private static final String APP_OPEN = "action/app/open";
    private static final String APP_EXIT = "action/app/exit";
    private static final String PAGE_CLICK = "action/page/click";
    private static final String USE_TIME = "action/app/usetime";
    private static final String USER_UP = "active/active";
    private static final String PLAY_CLICK = "video/play/play";
    private static final String PLAY_TIME = "video/play/playtime";
    private static final String UNLOCK_CLICK = "video/unlock/click";
    private static final String UNLOCK_UNLOCK = "video/unlock/unlock";
    private static final String VIDEO_AD_REPORT = "video/ad/report";
    private static final String AD_AD_REPORT = "ad/ad/report";
    /**
     * Lazily created by ins(); volatile for the double-checked lock.
     */
    private static volatile API_Domain api;

    /**
     * Public, unlike the other API classes' versions, so other code can build full URLs for these
     * paths; the path is appended with no slash handling.
     */
    public String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    public static API_Domain ins() {
        if (api == null) {
            synchronized (API_Domain.class) {
                if (api == null) {
                    api = new API_Domain();
                }
            }
        }
        return api;
    }


    /**
     * The caller decides every parameter; this method adds none and only picks the path.
     */
    public void loginReport(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGIN_REPORT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void appOpenUp(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(APP_OPEN), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void appExitUp(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(APP_EXIT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void pageClick(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PAGE_CLICK), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void useTime(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(USE_TIME), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Posts an empty map: this method sets no parameters.
     */
    public void setUserUp(String tag, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(USER_UP), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * playClick and playTime share the same shape and differ only in path.
     */
    public void playClick(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PLAY_CLICK), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void playTime(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(PLAY_TIME), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * unlockClick and unlockUnlock differ only in path; both forward the caller's map.
     */
    public void unlockClick(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(UNLOCK_CLICK), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void unlockUnlock(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(UNLOCK_UNLOCK), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * videoAdReport and splashAdReport both forward the caller's map but go to different paths,
     * VIDEO_AD_REPORT and AD_AD_REPORT.
     */
    public void videoAdReport(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_AD_REPORT), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void splashAdReport(String tag, HashMap<String, Object> map, StringResponseCallback callback) {
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(AD_AD_REPORT), tag, map, CacheMode.DEFAULT, true, callback);
    }

}
