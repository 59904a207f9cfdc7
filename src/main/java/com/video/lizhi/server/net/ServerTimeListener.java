/*
 * Callback pair for a server time request: onSuccess receives the timestamp as a string, while
 * onFalied reports failure without details.
 */
package com.video.lizhi.server.net;

public interface ServerTimeListener {
    void onSuccess(String timeStamp);
    void onFalied();
}
