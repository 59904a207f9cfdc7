/*
 * Posts video-activity events to paths under DEFAULT_BASE_ADDRESS_GAME through HttpUtils, one
 * method per endpoint, each building a fresh parameter map and handing results to the caller's
 * StringResponseCallback.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

public class API_Activity {
    private static final String ACTIVITY_CHECK = "video/activity/check";
    private static final String AD_CLICK = "video/ad/click";
    private static final String VIDEO_COMPLETE = "video/activity/complete";
    private static volatile API_Activity api;


    /**
     * Appends the path to the game base address unchanged, with no slash handling.
     */
    private String getRealUrl(String url) {
        String baseUrl = ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME;
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(url);
        return sb.toString();
    }

    /**
     * Double-checked locking on the class object so every caller shares one instance.
     */
    public static API_Activity ins() {
        if (api == null) {
            synchronized (API_Activity.class) {
                if (api == null) {
                    api = new API_Activity();
                }
            }
        }
        return api;
    }


    /**
     * The vip argument is sent under the key number, next to video_id; VideoComplete builds the
     * same two keys for its own path.
     */
    public void ActivityCheck(String tag, long videoID, int vip, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", videoID);
        map.put("number", vip);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(ACTIVITY_CHECK), tag, map, CacheMode.DEFAULT, true, callback);
    }


    public void VideoAdClick(String tag, String positionId, String code_Id, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("position_id", positionId);
        map.put("code_id", code_Id);
        // action_type is always the literal 4 here; only position_id and code_id come from the
        // caller.
        map.put("action_type", 4);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(AD_CLICK), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public void VideoComplete(String tag, long videoID, int vip, StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_id", videoID);
        map.put("number", vip);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(VIDEO_COMPLETE), tag, map, CacheMode.DEFAULT, true, callback);
    }
}
