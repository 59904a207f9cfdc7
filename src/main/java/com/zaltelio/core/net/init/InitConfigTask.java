/*
 * Defines the GET request that fetches the mediation init configuration. The URL carries the SDK
 * version and the configured app id, the connection declares a protobuf content type, and no body
 * is sent.
 */
package com.zaltelio.core.net.init;

import com.zaltelio.core.SdkBuildInfo;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.utils.UrlConstants;
import com.zaltelio.utils.log.LogUtils;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.schedule.ScheduleConfig.AddPolicy;

import java.net.HttpURLConnection;

public class InitConfigTask extends BaseTask {

    /**
     * Supplies the appId that is read when the URL is built.
     */
    private final UMNAdConfig config;

    public InitConfigTask(UMNAdConfig umnAdConfig) {
        super(HttpMethod.Get);
        config = umnAdConfig;
    }

    @Override
    public AddPolicy getAddPolicy() {
        return AddPolicy.REPLACE_OLD;
    }

    @Override
    public void configureConnection(HttpURLConnection conn) {
        // Marks the exchange as protobuf-encoded.
        conn.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    public String getUrl() throws Exception {
        // Example: version 1.0 and app id 42 give hosts.baseUrl +
        // "/mob/mediation/v2/init?sv=1.0&aid=42"; values are not URL-encoded.
        String initUrl = UrlConstants.hosts.baseUrl + String.format("/mob/mediation/v2/init?sv=%s&aid=%s", SdkBuildInfo.versionName, config.appId);

        LogUtils.log("---InitConfigTask: ", "initUrl: " + initUrl);

        return initUrl;
    }

    @Override
    public byte[] buildBody() {
        // Returning null means no request body, which fits the GET method passed to the
        // superclass.
        return null;
    }

    @Override
    public String getName() {
        return InitConfigTask.class.getSimpleName();
    }
}
