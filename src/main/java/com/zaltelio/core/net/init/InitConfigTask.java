package com.zaltelio.core.net.init;

import com.zaltelio.core.SdkBuildInfo;
import com.zaltelio.core.api.UMNAdConfig;
import com.zaltelio.core.utils.config.UrlConstants;
import com.zaltelio.utils.log.LogUtils2;
import com.zaltelio.utils.net.base.BaseRequest;
import com.zaltelio.utils.net.schedule.RequestScheduler.RequestPriority;

import java.net.HttpURLConnection;

/**
 * GET request that fetches the mediation init config for one app id.
 */
public class InitConfigTask extends BaseRequest {

    private final UMNAdConfig config;

    public InitConfigTask(UMNAdConfig umnAdConfig) {
        super(HttpMethod.Get);
        config = umnAdConfig;
    }

    @Override
    public RequestPriority getPriority() {
        // A newer init request takes the place of a pending older one.
        return RequestPriority.REPLACE_OLD;
    }

    @Override
    public void setRequestHeaders(HttpURLConnection conn) {
        conn.setRequestProperty("Content-Type", "application/x-protobuf");
    }

    @Override
    public String getUrl() throws Exception {
        // Example: version 1.0 and app id 42 give BASE_URL +
        // "/mob/mediation/v2/init?sv=1.0&aid=42"; values are not URL-encoded.
        String initUrl = UrlConstants.BASE_URL + String.format("/mob/mediation/v2/init?sv=%s&aid=%s", SdkBuildInfo.versionName, config.appId);

        LogUtils2.log("---InitConfigTask: ", "initUrl: " + initUrl);

        return initUrl;
    }

    @Override
    public byte[] getRequestBody() {
        // GET carries no body; parameters travel in the query string.
        return null;
    }

    @Override
    public String getName() {
        return InitConfigTask.class.getSimpleName();
    }
}
