// Replacement for the Aliyun player's PlayerConfig (com.aliyun.player, not served): the custom
// request headers are sent with the stream; the buffer and network settings are kept but Android's
// MediaPlayer has no such knobs.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public int mMaxBufferDuration = 50000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
    private String[] customHeaders;

    /** Each header as "Name:value". */
    public void setCustomHeaders(String[] headers) {
        customHeaders = headers;
    }

    public String[] getCustomHeaders() {
        return customHeaders;
    }
}
