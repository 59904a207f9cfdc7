/*
 * Video playback events for a template ad: start, pause, resume, completion, error.
 */
package com.lenovo.sdk.open;

public interface LXMediaExpressListener {

    /**
     * 视频开始
     */
    void onVideoStart();

    /**
     * 视频暂停
     */
    void onVideoPause();

    /**
     * 视频恢复
     */
    void onVideoResume();

    /**
     * 视频结束
     */
    void onVideoComplete();

    /**
     * 视频错误
     */
    void onVideoError(LXError error);
}
