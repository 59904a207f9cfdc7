/*
 * Implements every callback of NativeExpressAD.NativeExpressADListener with an empty body. It can
 * be passed wherever that listener is required while all load, render, exposure, click and close
 * notifications are ignored. Because the class is not final, a subclass can override only the
 * callbacks it needs.
 */
package com.lenovo.sdk.ads;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NoOpNativeAdListener implements NativeExpressAD.NativeExpressADListener {

    @Override
    public void onNoAD(AdError error) {

    }

    @Override
    public void onRenderFail(NativeExpressADView view) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {

    }

    @Override
    public void onADExposure(NativeExpressADView view) {

    }

    @Override
    public void onADClicked(NativeExpressADView view) {

    }

    @Override
    public void onADClosed(NativeExpressADView view) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {

    }
}
