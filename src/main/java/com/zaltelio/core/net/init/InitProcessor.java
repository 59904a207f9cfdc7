/*
 * Fetches the remote init configuration through the base processor framework, parses the protobuf
 * reply and, when it carries a nonzero code, caches it as JSON under a key built from the app id
 * before handing it to InitHolder. createTask supplies the request task, built from the config
 * given to the constructor, and the framework then calls onSuccess or onError with the outcome.
 * Each failure stage reports the same tracking event under its own code and stops there.
 */
package com.zaltelio.core.net.init;

import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.common.tracking.TrackingUtils;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.UrlConstants;
import com.google.protobuf.nano.MessageNano;
import com.zaltelio.pb.init.nano.InitConfig;
import com.zaltelio.utils.CacheUtils;
import com.zaltelio.utils.JsonUtils;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseProcessor;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.base.HttpResponse;

import java.net.HttpURLConnection;

public class InitProcessor extends BaseProcessor {
    private final UMNAdConfig config;
    /**
     * Static, so every new processor overwrites it with its own construction time; all instances
     * share the one value.
     */
    public static long initTime = 0;


    public InitProcessor(UMNAdConfig config) {
        this.config = config;
        initTime = System.currentTimeMillis();
    }

    @Override
    public BaseTask createTask() {
        return new InitConfigTask(config);
    }

    @Override
    public ProcessorType getType() {
        return ProcessorType.INIT;
    }


    @Override
    public void onSuccess(HttpResponse response) throws Exception {
        // Replies other than HTTP 200 are reported as network failures and never parsed.
        if (response == null || response.getCode() != HttpURLConnection.HTTP_OK) {
            TrackingUtils.report("status_md_launch_net_fail", TrackingUtils.buildParams("100501", "http code: " + response.getCode()));
            return;
        }
        handleResponse(response);
    }

    @Override
    public void onError(ErrorInfo error) {
        LogUtils.w(error.toString());
        TrackingUtils.report("status_md_launch_net_fail", TrackingUtils.buildParams("100401", error.msg));
    }

    /**
     * Reads the whole body, parses it as InitConfig and treats a nonzero code as a usable config;
     * a zero code is reported as an empty reply and nothing is cached or applied.
     */
    private void handleResponse(HttpResponse response) {
        try {
            byte[] bytes = AppInfoUtils.readAllBytes(response.getBody());
            InitConfig initConfig = InitConfig.parseFrom(bytes);
            if (initConfig.code != 0) {
                if (LogUtils.DEBUG_ENABLED) {
                    LogUtils.d("-----InitProcessor", JsonUtils.getGson().toJson(MessageNano.toByteArray(initConfig)));
                }
                // The format is filled with config.appId, so each app id keeps its own cached copy
                // of the config.
                String cacheKey = String.format(UrlConstants.cacheKeys.initKeyFormat, config.appId);
                String json = JsonUtils.getGson().toJson(MessageNano.toByteArray(initConfig));
                // The config is written to the cache before it is published to InitHolder and
                // applied.
                CacheUtils.putString(cacheKey, json);
                InitHolder.config = initConfig;
                InitHolder.apply();
            } else {
                TrackingUtils.report("status_md_launch_net_fail", TrackingUtils.buildParams("100502", "返回空数据"));
                LogUtils.w("初始化云控，没有相关配置");
            }
        } catch (Exception e) {
            // Any exception from reading, parsing or caching is reported with its message and
            // logged here rather than thrown, so onSuccess itself returns normally.
            TrackingUtils.report("status_md_launch_net_fail", TrackingUtils.buildParams("100402", e.getMessage()));
            LogUtils.e(e);
        }
    }
}
