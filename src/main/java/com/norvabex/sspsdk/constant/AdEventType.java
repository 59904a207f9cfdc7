package com.norvabex.sspsdk.constant;

/**
 * Events the views and players hand to AdEventHandler.
 */
public enum AdEventType {
    AD_EVENT_IMPRESION,
    AD_EVENT_START,
    AD_EVENT_TRUEVIEW,
    AD_EVENT_1Q,
    AD_EVENT_MID,
    AD_EVENT_3Q,
    AD_EVENT_STOP,
    AD_EVENT_COMPLETE,
    AD_EVENT_CLICK,
    AD_EVENT_CLOSE,
    AD_EVENT_SKIP,
    AD_EVENT_DEEPLINK,
    AD_EVENT_DOWNLOAD,
    AD_EVENT_DOWNLOADED,
    AD_EVENT_INSTALLED,
    AD_EVENT_LOADING,
    AD_EVENT_SUCCESS,
    AD_EVENT_FAILURE_HTTP_ERROR,
    AD_EVENT_FAILURE_TIMEOUT
}
