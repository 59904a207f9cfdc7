/*
 * Wraps the request for a third-party access token, sent as a POST to the main base address rather
 * than the game address used by most of these API classes, with the user's uid and token read from
 * UserManager when the call is made.
 */
package com.video.lizhi.server.api;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class API_SDK
{
    public static final String JIUXIU_TOKEN = "login/third_access_token"; //九秀token
    public static final String UPLOAD_PIC = "safeauth/getUploadToken"; //上传KEY

    /**
     * Public and not final, so any code can change this value.
     */
    public static int PICTURE_TYPE_HEAD_IMAGE = 1;

    private static volatile API_SDK instance;

    public static API_SDK ins()
    {
        if (instance == null)
        {
            synchronized (API_SDK.class)
            {
                if (instance == null)
                {
                    instance = new API_SDK();
                }
            }
        }
        return instance;
    }

    /**
     * 获取九秀token
     * @param tag
     * @param callback
     */

    public void getJXToken(final String tag, ResponseCallback callback)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", UserManager.ins().getUid());
        params.put("token", UserManager.ins().getToken());
        // The type is fixed to jiuxiu, so this method only ever asks for that one token.
        params.put("type", "jiuxiu");
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(JIUXIU_TOKEN), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public String getRealUrl(String url)
    {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }
}
