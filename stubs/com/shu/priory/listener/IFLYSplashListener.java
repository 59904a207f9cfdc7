// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.listener;

import com.shu.priory.conn.SplashDataRef;

public interface IFLYSplashListener extends IFLYBaseAdListener<SplashDataRef> {
    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
