package com.zaltelio.core.common.tracking;

/**
 * 一次广告请求的上报信息，随该请求的每条埋点发送。
 */
public class TrackingInfo {
    public String requestId = "";
    public String slotId = "";
    public String adType = "";
}
