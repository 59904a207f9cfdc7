package com.zaltelio.core.net.requestad;

import com.zaltelio.core.common.AdLoadRequest;
import com.zaltelio.core.utils.AppInfoUtils;
import com.zaltelio.core.utils.error.ErrorInfo;
import com.zaltelio.pb.api.nano.AdResponse;
import com.zaltelio.utils.net.base.BaseProcessor;
import com.zaltelio.utils.net.base.BaseTask;
import com.zaltelio.utils.net.base.HttpResponse;

import java.net.HttpURLConnection;

/**
 * Fetches an ad slot's sources and hands the parsed response, or the failure, to the callback.
 */
public class RequestAdProcessor extends BaseProcessor {
    private final AdLoadRequest loadRequest;
    private final RequestAdCallback callback;

    public RequestAdProcessor(AdLoadRequest loadRequest, RequestAdCallback callback) {
        this.loadRequest = loadRequest;
        this.callback = callback;
    }

    @Override
    public BaseTask createTask() {
        return new RequestAdTask(loadRequest);
    }

    @Override
    public ProcessorType getType() {
        return ProcessorType.REQUESTAD;
    }

    @Override
    public void onSuccess(HttpResponse response) throws Exception {
        if (response.getCode() != HttpURLConnection.HTTP_OK) {
            onError(new ErrorInfo("-1001", "广告请求失败 http code: " + response.getCode()));
            return;
        }
        AdResponse adResponse = AdResponse.parseFrom(AppInfoUtils.readAllBytes(response.getBody()));
        // A reply without items carries no slot config; its message says why.
        if (adResponse.items == null || adResponse.items.length == 0) {
            onError(new ErrorInfo("-1000", "没有广告填充 " + adResponse.message));
            return;
        }
        loadRequest.adResponse = adResponse;
        callback.onResponse(loadRequest);
    }

    @Override
    public void onError(ErrorInfo error) {
        callback.onError(error);
    }
}
