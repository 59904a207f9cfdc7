package com.jd.ad.sdk.report;

import com.jd.ad.sdk.fdt.utils.JsonUtils;
import com.jd.ad.sdk.mdt.servicemediator.EventService;

import org.json.JSONObject;

/**
 * SDK 内部错误上报
 */
public class ErrorReporter {

    public static void report(String requestId, int code, String message) {
        JSONObject content = new JSONObject();
        JsonUtils.put(content, "tp", EventService.TP_ERROR);
        JsonUtils.put(content, "adrid", requestId);
        JsonUtils.put(content, "ec", code);
        JsonUtils.put(content, "em", message);
        EventReporter.Holder.INSTANCE.report(content);
    }
}
