package com.qweather.sdk.bean.base;

/**
 * Stand-in for the weather SDK's ocean basin of tropical storms (com.qweather.sdk, not served):
 * the requests send the name, NP is the north-west Pacific.
 */
public enum Basin {
    NP
}
