/*
 * Fetches the dispatch policy by HTTP GET and, when encrypt is set, AES-decrypts the body with the
 * media secret. It parses the text into a DispatchSdkConfig and a DispatchPolicy and hands both to
 * the callback. When no URL was given, it uses the policy URL cached in the SDK config, which
 * ClientVerifyLoader stores. Each failure reaches the callback, and most also report code 50008 to
 * the optional Error listener.
 */
package com.torvalia.adsdk.lib.dispatcher.loader;

import android.net.Uri;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.core.net.HttpCallbackListener;
import com.torvalia.adsdk.lib.core.net.HttpJobMsg;
import com.torvalia.adsdk.lib.core.net.NetUtils;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.utils.AESUtils;
import com.torvalia.adsdk.lib.utils.FileUtils;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.adsdk.lib.utils.ThreadUtils;

public class HttpConfigPolicyLoader implements PolicyLoader {
    /**
     * Prefix for this class's log lines.
     */
    static final String TAG = "HttpConfigPolicyLoader:";

    /**
     * Fixed policy URL; when empty, the cached config URL is read at request time instead.
     */
    private String url;
    /**
     * When true, the raw response bytes are decrypted before parsing.
     */
    private boolean encrypt;
    private Error error;

    public HttpConfigPolicyLoader(String url, Error error, boolean encrypt) {
        this.url = url;
        this.error = error;
        this.encrypt = encrypt;
    }


    /**
     * The callback must be non-null, because every failure and success path calls it without a
     * check.
     */
    private void realRequest(final PolicyLoaderCallback callback) {

        String url2load;
        // Reading the config on each request picks up a URL that ClientVerifyLoader stored after
        // this loader was built.
        if (TextUtils.isEmpty(url)) {
            url2load = PtgAdSdk.getConfig().getPolicyUrl();
        } else {
            url2load = url;
        }
        if (TextUtils.isEmpty(url2load)) {
            if (null != error) {
                error.onError(new AdErrorImpl(50008, "Policy url无效"));
            }
            callback.onError("Policy url无效");
            return;
        }
        final String url = url2load;
        NetUtils.asyncFormRequestGet(url2load, new HttpCallbackListener() {
            @Override
            public boolean onPreRequest(HttpJobMsg msg) {
                String host;
                try {
                    // The Host header takes the authority, so any port stays in it; a URL on host
                    // h and port 8443 sends h:8443. A parse failure is reported only to the
                    // listener, and the request still goes ahead without the header.
                    Uri uri = Uri.parse(url);
                    host = uri.getAuthority();
                    if (TextUtils.isEmpty(host)) {
                        throw new RuntimeException();
                    }
                    msg.header.put("Host", host);
                } catch (Exception e) {
                    if (null != error) {
                        error.onError(new AdErrorImpl(50008, "Policy 请求参数无效"));
                    }
                }
                return false;
            }

            @Override
            public void onResult(HttpJobMsg job, int err, String result) {
                Logger.d(TAG + String.format("Load with code:%d, result:%s", err, ""));

                // A failed request goes only to the callback; the listener is not told.
                if (err != 1) {
                    callback.onError(String.format("HttpConfigPolicyLoader Load failed on url:%s", url));
                    return;
                }

                if (encrypt) {
                    try {
                        // Decryption works on the raw response bytes, not the decoded string. Any
                        // exception becomes null, so the empty check below reports it as a parse
                        // failure.
                        result = AESUtils.decrypt(job.responseBytes, PtgAdSdk.getConfig().getMediaSecret());
                    } catch (Exception e) {
                        result = null;
                    }
                }

                if (TextUtils.isEmpty(result)) {
                    if (null != error) {
                        error.onError(new AdErrorImpl(50008, "Policy 文件解析失败"));
                    }
                    callback.onError(String.format("HttpConfigPolicyLoader parsing failed on url:%s", url));
                    return;
                }

                DispatchPolicy dispatchPolicy = new DispatchPolicy();
                DispatchSdkConfig dispatchSdkConfig = new DispatchSdkConfig();
                // The SDK config is parsed first because the policy parse takes it as input.
                // Either parse returning false gives the same listener error but a different
                // callback message.
                if (!dispatchSdkConfig.unmarshalJson(result)) {
                    if (null != error) {
                        error.onError(new AdErrorImpl(50008, "Policy 数据解析失败"));
                    }
                    callback.onError(String.format("HttpConfigPolicyLoader DispatchSdkConfig Unmarshal Json failed on url:%s, body:%s", url, result));
                } else if (!dispatchPolicy.unmarshalJson(result, dispatchSdkConfig)) {
                    if (null != error) {
                        error.onError(new AdErrorImpl(50008, "Policy 数据解析失败"));
                    }
                    callback.onError(String.format("HttpConfigPolicyLoader DispatchPolicy Unmarshal Json failed on url:%s, body:%s", url, result));
                } else {
                    Logger.i("HttpConfigPolicyLoader policy fetched version: " + dispatchSdkConfig.getPolicyVersion());
                    // On success the callback gets the parsed objects first, then the same raw
                    // text twice, once as policy data and once as SDK config data.
                    callback.onSuccess(dispatchPolicy, dispatchSdkConfig);
                    callback.onPolicyRawData(result);
                    callback.onSdkConfigRawData(result);
                    // In beta mode the raw policy text is also written to PtgDebug/network_policy
                    // through FileUtils.writeToExtension on an IO thread, so the callback does not
                    // wait on file I/O; write errors are only printed.
                    if (PtgAdSdkInternal.getInstance().isInBete()) {
                        final String finalPolicyInfo = result;
                        ThreadUtils.runIO(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    FileUtils.writeToExtension(PtgAdSdk.getContext(),
                                            new StringBuilder()
                                                    .append("PtgDebug/")
                                                    .append("network_policy")
                                                    .toString(),
                                            finalPolicyInfo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
            }
        });
    }

    @Override
    public void load(PolicyLoaderCallback callback) {
        realRequest(callback);
    }

    @Override
    public void start(PolicyLoaderCallback callback) {
        load(callback);
    }
}
