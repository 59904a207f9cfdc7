package com.video.lizhi.server.api;

import com.aldano.library.callback.ResponseCallback;
import com.lzy.okgo.cache.CacheMode;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.HashMap;

/**
 * The show partner's live rooms: hot, voice and video rooms, a page at a time.
 */
public class API_NineShow {
    private static volatile API_NineShow api;

    private static final String ROOM_HOT_LIST = "nineshow/room/hotList";
    private static final String ROOM_SOUND_LIST = "nineshow/room/soundList";
    private static final String ROOM_VIDEO_LIST = "nineshow/room/videoList";

    private API_NineShow() {
    }

    public static API_NineShow ins() {
        if (api == null) {
            synchronized (API_NineShow.class) {
                if (api == null) {
                    api = new API_NineShow();
                }
            }
        }
        return api;
    }

    private void getRoomList(String method, String tag, int page, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + method, tag, params, CacheMode.DEFAULT, true, callback);
    }

    public void getNsRoomHotList(String tag, int page, ResponseCallback callback) {
        getRoomList(ROOM_HOT_LIST, tag, page, callback);
    }

    public void getNsRoomSoundList(String tag, int page, ResponseCallback callback) {
        getRoomList(ROOM_SOUND_LIST, tag, page, callback);
    }

    public void getNsRoomVideoList(String tag, int page, ResponseCallback callback) {
        getRoomList(ROOM_VIDEO_LIST, tag, page, callback);
    }
}
