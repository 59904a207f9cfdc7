package com.jd.ad.sdk.report;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.fdt.thread.WorkExecutor;
import com.jd.ad.sdk.fdt.utils.JsonUtils;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.net.HostConfig;
import com.jd.ad.sdk.net.Request;
import com.jd.ad.sdk.net.RequestBody;
import com.jd.ad.sdk.net.Response;

import org.json.JSONObject;

/**
 * 埋点上报：每个事件以 JSON 发到服务器的事件接口，失败只记日志
 */
public class EventReporter {
    public static final int TIMEOUT = 10000;

    public static class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    public void report(JSONObject content) {
        JsonUtils.put(content, "appid", JADYunSdk.getAppId());
        JsonUtils.put(content, "sdkv", JADYunSdk.getSDKVersion());
        Request.Builder builder = new Request.Builder();
        builder.url = HostConfig.getEventUrl();
        builder.timeout = TIMEOUT;
        builder.body = RequestBody.json(content.toString());
        builder.callback = new LogCallback("event");
        builder.execute(WorkExecutor.POOL);
    }

    /**
     * 只记录失败的回调
     */
    public static class LogCallback implements Request.Callback {
        public final String name;

        public LogCallback(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(Response response) {
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            Logger.w("【" + name + "】report failed: " + errorCode + " " + errorMsg);
        }
    }
}
