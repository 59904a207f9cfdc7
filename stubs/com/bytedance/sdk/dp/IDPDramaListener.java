// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import java.util.Map;

/** Asked by the drama player (DPDramaPage) before each episode, and told of its play events; callers subclass it. */
public abstract class IDPDramaListener {
    public interface Callback {
        void onDramaRewardArrived();
    }

    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> extraMap) {
        return false;
    }

    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> extraMap) {
    }

    public void onDPSeekTo(int position, long duration) {
    }

    public void onDPVideoPlay(Map<String, Object> extraMap) {
    }

    public void onDPVideoPause(Map<String, Object> extraMap) {
    }

    public void onDPVideoContinue(Map<String, Object> extraMap) {
    }

    public void onDPVideoCompletion(Map<String, Object> extraMap) {
    }
}
