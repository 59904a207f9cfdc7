// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPVideoSingleCardListener {
    void onDPRequestStart(Map<String, Object> extraInfo);

    void onDPRequestSuccess(List<Map<String, Object>> data);

    void onDPRequestFail(int code, String msg, Map<String, Object> extraInfo);

    void onDPClientShow(Map<String, Object> extraInfo);

    void onDPClick(Map<String, Object> extraInfo);

    void onDPVideoPlay(Map<String, Object> extraInfo);

    void onDPVideoPause(Map<String, Object> extraInfo);

    void onDPVideoContinue(Map<String, Object> extraInfo);

    void onDPVideoCompletion(Map<String, Object> extraInfo);

    void onDPVideoOver(Map<String, Object> extraInfo);

    void onDPClickAvatar(Map<String, Object> extraInfo);

    void onDPClickAuthorName(Map<String, Object> extraInfo);

    void onDPClickLike(boolean isLike, Map<String, Object> extraInfo);

    void onDPClickComment(Map<String, Object> extraInfo);

    void onDPClickShare(Map<String, Object> extraInfo);

    void onDPPageStateChanged(DPPageState pageState);
}
