/*
 * Sends one ad request over HTTP and turns the reply into a callback. request rejects an empty
 * code id, then builds a query from SDK configuration, device, app and user data. It appends that
 * query to the configured API URL and issues an asynchronous GET. The reply body is parsed by
 * AdSourceParser and reported through one of onSuccess or onError.
 */
package com.torvalia.ptgapi.source;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.AdSourceParser;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.model.AdObject;
import com.torvalia.adsdk.lib.model.Callback;
import com.torvalia.adsdk.lib.utils.AppUtil;
import com.torvalia.adsdk.lib.utils.DeviceManager;
import com.torvalia.adsdk.lib.utils.UserManager;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class  ResourceApi {

    private ResourceApi() {
    }

    private static Map<String, String> buildQueryParams(int stype, String codeId) {
        // LinkedHashMap keeps insertion order, so parameters appear in the URL in the order they
        // are put below.
        Map<String, String> queryParams = new LinkedHashMap<>();
        queryParams.put("mid", PtgAdSdk.getConfig().getVendorId());
        queryParams.put("ip", SdkConfig.ip);
        queryParams.put("ua", SdkConfig.ua);
        queryParams.put("device_type", SdkConfig.device_type);
        queryParams.put("device", DeviceManager.getDeviceJson().toString());
        queryParams.put("v", SdkConfig.v);
        queryParams.put("si", codeId);
        queryParams.put("stype", String.valueOf(stype));
        queryParams.put("pkg_name", AppUtil.getPackageName(PtgAdSdk.getContext()));
        queryParams.put("app_name", AppUtil.getAppName(PtgAdSdk.getContext()));
        queryParams.put("app_version", AppUtil.getAppVersion(PtgAdSdk.getContext()));
        queryParams.put("sdk_version", PtgAdSdk.getConfig().getVersionName());
        queryParams.put("mimes", SdkConfig.mimes);
        queryParams.put("oaid", DeviceManager.getDeviceInfo().getOaid());
        queryParams.put("user", UserManager.getUserJson().toString());
        queryParams.put("fan", "1");
        return queryParams;
    }

    private static String buildUrl(String urlBase, Map<String, String> queryParams) {
        StringBuilder requestUrl = new StringBuilder(urlBase);
        // The first separator depends on the base. A base without ? gives ?mid=..., a base ending
        // in ? gives mid=..., and a base already carrying parameters such as ...?a=1 continues
        // with &mid=.... Every later pair uses &.
        if (!queryParams.isEmpty()) {
            String prefix = "?";
            // 如果 urlBase 有 ?
            if (urlBase.contains("?")) {
                if (urlBase.endsWith("?")) {
                    prefix = "";
                } else {
                    prefix = "&";
                }
            }
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                requestUrl.append(prefix);
                prefix = "&";
                requestUrl.append(encodeParam(entry.getKey())).append('=').append(encodeParam(entry.getValue()));
            }
        }
        return requestUrl.toString();
    }

    /**
     * URLEncoder applies form encoding, so a space becomes + and non-ASCII text becomes UTF-8
     * percent escapes; any exception returns the input unencoded.
     */
    private static String encodeParam(String decode) {
        try {
            return URLEncoder.encode(decode, "UTF-8");
        } catch (Exception e) {
            return decode;
        }
    }


    public static void request(final int stype, String codeId, final Callback<AdObject> callback) {
        // An empty or null code id fails at once through onError, without building a URL or
        // touching the network.
        if (TextUtils.isEmpty(codeId)) {
            if (callback != null) {
                callback.onError(AdErrorImpl.unkownError(new RuntimeException("requesting ptgapi, codeId 不能为空")));
            }
            return;
        }
        String reqUrl = buildUrl(PtgAdSdk.getConfig().getPtgApiUrl(), buildQueryParams(stype, codeId));

        NetUtils.asyncFormRequestGet(reqUrl, new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg msg) {
                return false;
            }

            @Override
            public void onResult(HttpJobMsg msg, int retcode, String resultContent) {
                // A retcode of 0 or an empty body is reported as a response error carrying the raw
                // body. Otherwise the parser's success flag decides between passing on its
                // adObject and its adError.
                if (retcode == 0 || TextUtils.isEmpty(resultContent)) {
                    if (callback != null) {
                        callback.onError(AdErrorImpl.responseError(resultContent));
                    }
                    return;
                } else {
                    final AdSourceParser.AdParseResult result = AdSourceParser.parse(resultContent);
                    if (result.success) {
                        if (callback != null) {
                            callback.onSuccess(result.adObject);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(result.adError);
                        }
                    }
                }
            }
        });
    }

}
