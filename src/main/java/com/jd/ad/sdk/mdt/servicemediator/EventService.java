package com.jd.ad.sdk.mdt.servicemediator;

import com.jd.ad.sdk.fdt.utils.JsonUtils;
import com.jd.ad.sdk.report.EventReporter;

import org.json.JSONObject;

/**
 * 埋点事件：字段名与加载耗时上报（SlotLoadHelper.reportLoadInfo）一致，tp 为事件类型
 */
public class EventService {
    public static final int TP_RESPONSE = 2;
    public static final int TP_REQUEST_ERROR = 3;
    public static final int TP_RENDER_FAILED = 4;
    public static final int TP_EXPOSURE = 5;
    public static final int TP_CLICK = 6;
    public static final int TP_CLOSE = 7;
    public static final int TP_ERROR = 8;

    public void reportResponseEvent(String requestId, String slotID, int adType, int templateId, int sen, int rem,
                                    long sucTpCost, int eventInteractionType, int modelClickAreaType,
                                    int mediaSpecSetType, int ds, int r) {
        JSONObject content = base(TP_RESPONSE, requestId, slotID, adType, templateId, sen, rem, ds, r);
        JsonUtils.put(content, "tsuc", sucTpCost);
        JsonUtils.put(content, "eitp", eventInteractionType);
        JsonUtils.put(content, "mcat", modelClickAreaType);
        JsonUtils.put(content, "msst", mediaSpecSetType);
        EventReporter.Holder.INSTANCE.report(content);
    }

    public void reportRequestErrorEvent(String requestId, int code, String errorJson) {
        JSONObject content = new JSONObject();
        JsonUtils.put(content, "tp", TP_REQUEST_ERROR);
        JsonUtils.put(content, "adrid", requestId);
        JsonUtils.put(content, "ec", code);
        JsonUtils.put(content, "em", errorJson);
        EventReporter.Holder.INSTANCE.report(content);
    }

    public void reportRenderFailedEvent(String requestId, int code, String message, int sen) {
        JSONObject content = new JSONObject();
        JsonUtils.put(content, "tp", TP_RENDER_FAILED);
        JsonUtils.put(content, "adrid", requestId);
        JsonUtils.put(content, "ec", code);
        JsonUtils.put(content, "em", message);
        JsonUtils.put(content, "sen", sen);
        EventReporter.Holder.INSTANCE.report(content);
    }

    public void reportExposureEvent(String requestId, String slotId, int adType, int templateId, int sen, int rem,
                                    int exposureType, long showTime, long showLoadTime, int exposureStatus,
                                    int exposureRatio, int interactionType, int clickAreaType, String sessionId,
                                    int ds, int r) {
        JSONObject content = base(TP_EXPOSURE, requestId, slotId, adType, templateId, sen, rem, ds, r);
        JsonUtils.put(content, "extp", exposureType);
        JsonUtils.put(content, "tsh", showTime);
        JsonUtils.put(content, "tshl", showLoadTime);
        JsonUtils.put(content, "exst", exposureStatus);
        JsonUtils.put(content, "exrt", exposureRatio);
        JsonUtils.put(content, "eitp", interactionType);
        JsonUtils.put(content, "mcat", clickAreaType);
        JsonUtils.put(content, "sn", sessionId);
        EventReporter.Holder.INSTANCE.report(content);
    }

    public void reportClickEvent(String requestId, String slotId, int adType, int templateId, int sen, int rem,
                                 int clickAction, long clickTime, long delayClickTime, long clickLoadTime,
                                 int exposureStatus, int exposureRatio, int interactionType, int triggerSourceType,
                                 int clickAreaType, int ds, int r) {
        JSONObject content = base(TP_CLICK, requestId, slotId, adType, templateId, sen, rem, ds, r);
        JsonUtils.put(content, "clac", clickAction);
        JsonUtils.put(content, "tclk", clickTime);
        JsonUtils.put(content, "tdclk", delayClickTime);
        JsonUtils.put(content, "tclkl", clickLoadTime);
        JsonUtils.put(content, "exst", exposureStatus);
        JsonUtils.put(content, "exrt", exposureRatio);
        JsonUtils.put(content, "eitp", interactionType);
        JsonUtils.put(content, "tstp", triggerSourceType);
        JsonUtils.put(content, "mcat", clickAreaType);
        EventReporter.Holder.INSTANCE.report(content);
    }

    public void reportCloseEvent(String requestId, String slotId, int adType, int templateId, int sen, int rem,
                                 int clickAction, long clickTime, long delayClickTime, long clickLoadTime,
                                 int exposureStatus, int exposureRatio, int ds, int r, int clickFrom) {
        JSONObject content = base(TP_CLOSE, requestId, slotId, adType, templateId, sen, rem, ds, r);
        JsonUtils.put(content, "clac", clickAction);
        JsonUtils.put(content, "tclk", clickTime);
        JsonUtils.put(content, "tdclk", delayClickTime);
        JsonUtils.put(content, "tclkl", clickLoadTime);
        JsonUtils.put(content, "exst", exposureStatus);
        JsonUtils.put(content, "exrt", exposureRatio);
        JsonUtils.put(content, "clfr", clickFrom);
        EventReporter.Holder.INSTANCE.report(content);
    }

    private JSONObject base(int tp, String requestId, String slotId, int adType, int templateId, int sen, int rem,
                            int ds, int r) {
        JSONObject content = new JSONObject();
        JsonUtils.put(content, "tp", tp);
        JsonUtils.put(content, "adrid", requestId);
        JsonUtils.put(content, "pid", slotId);
        JsonUtils.put(content, "adt", adType);
        JsonUtils.put(content, "tpid", templateId);
        JsonUtils.put(content, "sen", sen);
        JsonUtils.put(content, "rem", rem);
        JsonUtils.put(content, "dstp", ds);
        JsonUtils.put(content, "srtp", r);
        return content;
    }
}
