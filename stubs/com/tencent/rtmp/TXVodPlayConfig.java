// Replacement for the Tencent player's TXVodPlayConfig (com.tencent.rtmp, not served): the headers
// are sent with the stream and the progress interval paces the progress events; the cache folder,
// timeout and retry count have no counterpart in Android's MediaPlayer.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    int progressInterval = 500;
    Map<String, String> headers;

    public void setCacheFolderPath(String path) {
    }

    /** Milliseconds between two progress events. */
    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    public void setTimeout(int seconds) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
