/*
 * Posts a JSON description of the app and device to the verify URL. It stores the returned data
 * field as the policy URL in the SDK config, then passes the callback on to the next PolicyLoader
 * in the chain. If a policy URL is already cached, the next loader starts at once and the verify
 * request only refreshes the cached value. Otherwise the next loader starts only after
 * verification succeeds. Failures clear the cached URL and report code 50008 to the optional Error
 * listener, and to the callback only when no next loader already holds it.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.PtgSDKConfig;
import com.torvalia.adsdk.lib.core.SdkConfig;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.utils.DeviceInfoUtil;
import com.torvalia.adsdk.lib.utils.DeviceManager;
import com.torvalia.adsdk.lib.utils.DeviceTypeUtils;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.NetWorkUtils;
import com.torvalia.adsdk.lib.utils.ScreenUtils;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * 校验客户端并获取Policy url
 */
public class ClientVerifyLoader implements PolicyLoader {

    /**
     * Loader started with the same callback once a policy URL is available; when null, this loader
     * ends the chain.
     */
    private final PolicyLoader nextLoader;
    private final String verifyUrl;
    /**
     * Optional listener; each use is null-checked, and each error report from this class uses code
     * 50008.
     */
    private final Error error;

    public ClientVerifyLoader(PolicyLoader nextLoader, String verifyUrl, Error error) {
        this.nextLoader = nextLoader;
        this.verifyUrl = verifyUrl;
        this.error = error;
    }

    /**
     * Builds the verify request JSON, or returns an empty string when the SDK config is missing or
     * any step throws, such as a non-digit media ID, an empty key token, or an ID too long for a
     * long; the caller treats empty as failure.
     */
    private String generateBody() {
        PtgSDKConfig ptgSdkConfig = PtgAdSdk.getConfig();
        if (ptgSdkConfig != null) {
            try {
                // An empty ID passes isDigitsOnly, but Long.valueOf then throws below, which still
                // lands in the catch.
                if (!TextUtils.isDigitsOnly(ptgSdkConfig.getMediaId().trim())) {
                    throw new RuntimeException("请检查MediaID格式化是否正确");
                }
                JSONObject root = new JSONObject();
                String token = ptgSdkConfig.getKeyToken();
                if (TextUtils.isEmpty(token)) {
                    Logger.e("keyToken is null");
                    throw new RuntimeException("keyToken is null");
                }
                // The JSON is built fresh on each call, so t holds the current time in
                // milliseconds and differs between calls; bs is 2 when DeviceTypeUtils.isPad
                // reports a tablet and 1 otherwise.
                return root
                        .put("id", Long.valueOf(ptgSdkConfig.getMediaId()))
                        .put("token", token)
                        .put("version", 2)
                        .put("sdkVersion", ptgSdkConfig.getVersionName())
                        .put("appVersion", ptgSdkConfig.getAppVersion())
                        .put("did", ptgSdkConfig.getDeviceIdentifier())
                        .put("bs", DeviceTypeUtils.isPad(PtgAdSdk.getContext()) ? 2 : 1)
                        .put("ua", SdkConfig.getUserAgent(PtgAdSdk.getContext()))
                        .put("mac", DeviceManager.getDeviceInfo().getMac())
                        .put("wdpi", ScreenUtils.getWdpi(PtgAdSdk.getContext()))
                        .put("hdpi", ScreenUtils.getHdpi(PtgAdSdk.getContext()))
                        .put("w", ScreenUtils.getScreenRealWidth(PtgAdSdk.getContext()))
                        .put("h", ScreenUtils.getScreenRealHeight(PtgAdSdk.getContext()))
                        .put("model", DeviceManager.getDeviceInfo().getModel())
                        .put("os", 2)
                        .put("osv", DeviceInfoUtil.getOSVersion())
                        .put("t", System.currentTimeMillis())
                        .put("net", NetWorkUtils.getNetType(PtgAdSdk.getContext()))
                        .put("mcc", DeviceManager.getDeviceInfo().getMcc())
                        .toString();
            } catch (Exception e) {
                // Anything thrown above is caught here, so the listener gets this report and the
                // method falls through to the empty return.
                if (null != error) {
                    error.onError(new AdErrorImpl(50008, "解析Policy Verify参数异常"));
                }
            }
        }
        return "";
    }

    @Override
    public void load(PolicyLoaderCallback callback) {
        start(callback);
    }

    @Override
    public void start(PolicyLoaderCallback callback) {
        // Without a verify URL nothing runs and the callback is never notified; only the listener
        // hears of it.
        if (TextUtils.isEmpty(verifyUrl)) {
            if (null != error) {
                error.onError(new AdErrorImpl(50008, "verify url is empty"));
            }
            return;
        }

        // A failed build has already reported once to the listener inside generateBody, so the
        // listener receives a second 50008 here, and the callback is told as well.
        String body = generateBody();
        if (body.isEmpty()) {
            String errStr = "Policy 请求参数异常 ：" + body;
            if (null != error) {
                error.onError(new AdErrorImpl(50008, errStr));
            }
            if (null != callback) {
                callback.onError(errStr);
            }
            return;
        }
        // A cached policy URL lets the next loader start immediately and take over the callback.
        // successNextLoader is then null, so the verify result neither restarts the next loader
        // nor reports to the callback.
        String policyUrl = PtgAdSdk.getConfig().getPolicyUrl();
        final PolicyLoader successNextLoader;
        if (!TextUtils.isEmpty(policyUrl) && nextLoader != null) {
            nextLoader.start(callback);
            successNextLoader = null;
        } else {
            successNextLoader = nextLoader;
        }
        // The body is generated again for the request itself, so its t value can differ from the
        // one built above.
        NetUtils.asyncRequest(verifyUrl, generateBody(), new HttpCallbackListener() {

            @Override
            public boolean onPreRequest(HttpJobMsg msg) {
                // Content-Length is the UTF-8 byte count, not the character count; a body of ten
                // ASCII characters plus one two-byte character sends 12.
                if (!TextUtils.isEmpty(msg.postData)) {
                    long length = msg.postData.getBytes(Charset.forName(
                            "UTF-8")).length;
                    msg.header.put("Content-Length", String.valueOf(length));
                }
                msg.header.put("Content-Type", "application/json");
                return false;
            }

            @Override
            public void onResult(HttpJobMsg msg, int resultCode, String responseBody) {
                // Only result code 1 counts as success; the response must be JSON with a non-empty
                // string under data, which becomes the new policy URL.
                if (resultCode == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String data = jsonObject.getString("data");
                        if (TextUtils.isEmpty(data)) {
                            throw new RuntimeException();
                        }
                        PtgAdSdk.getConfig().setPolicyUrl(data);
                        if (successNextLoader != null) {
                            successNextLoader.start(callback);
                        }
                    } catch (Exception e) {
                        // Clearing the cached URL means the next start finds no policy URL, so the
                        // next loader waits for verification again instead of starting early.
                        PtgAdSdk.getConfig().setPolicyUrl("");
                        // The callback hears of the failure only when it was not already passed to
                        // the next loader. With a cached URL and a next loader, successNextLoader
                        // is null and nextLoader is non-null, so the condition is false.
                        if (callback != null && (successNextLoader != null || nextLoader == null)) {
                            callback.onError("解析Policy Verify结果失败");
                        }
                        if (null != error) {
                            error.onError(new AdErrorImpl(50008, "解析Policy Verify结果失败"));
                        }
                    }
                } else {
                    // This branch runs for any failed request, whether or not an error listener
                    // was passed.
                    PtgAdSdk.getConfig().setPolicyUrl("");
                    if (callback != null && (successNextLoader != null || nextLoader == null)) {
                        callback.onError("Policy url 获取失败");
                    }
                    if (null != error) {
                        error.onError(new AdErrorImpl(50008, "Policy url 获取失败"));
                    }
                }

            }
        });
    }
}
