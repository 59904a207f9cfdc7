// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.listener;

import com.shu.priory.conn.VideoDataRef;

public interface IFLYVideoListener extends IFLYBaseAdListener<VideoDataRef> {
    void onVideoCached();

    void onVideoStart();

    void onAdClick();

    void onVideoComplete();

    void onVideoReplay();

    void onAdPlayError();
}
