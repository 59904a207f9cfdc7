/*
 * Adapts an AdRecord's ad to the public LXNativeExpressInfo interface. The constructor registers
 * one ExpressAdDispatcher on the ad. Media and action listeners given later are stored in that
 * dispatcher, so they can be set or replaced at any time after construction. Other calls pass
 * straight to the wrapped ad, with the app-info and download callbacks wrapped in adapters.
 */
package com.lenovo.sdk.ads;

import android.view.View;

import com.lenovo.sdk.open.LXActionExpressListener;
import com.lenovo.sdk.open.LXAppDownloadListener;
import com.lenovo.sdk.open.LXAppInfoCallback;
import com.lenovo.sdk.open.LXMediaExpressListener;
import com.lenovo.sdk.open.LXNativeExpressInfo;

public class NativeExpressInfoAdapter implements LXNativeExpressInfo {
    AdRecord expressAd;
    ExpressAdDispatcher listenerHolder;

    public NativeExpressInfoAdapter(AdRecord expressAd) {
        this.expressAd = expressAd;
        listenerHolder = new ExpressAdDispatcher();
        this.expressAd.getAd().setListener(this.listenerHolder);
    }

    @Override
    public void destroy() {
        expressAd.getAd().destroy();
    }

    @Override
    public void fetchDownloadInfo(LXAppInfoCallback LXAppInfoCallback) {
        expressAd.getAd().loadAd(new AppInfoCallbackAdapter(this, LXAppInfoCallback));
    }

    @Override
    public View getExpressView() {
        return expressAd.getAd().getView();
    }

    @Override
    public void setDLInfoListener(LXAppDownloadListener LXAppDownloadListener) {
        // Each call wraps the listener in a new AppDownloadCallbackAdapter and hands it to the
        // ad's setErrorListener.
        expressAd.getAd().setErrorListener(new AppDownloadCallbackAdapter(LXAppDownloadListener));
    }

    @Override
    public void setMediaExpressListener(LXMediaExpressListener LXMediaExpressListener) {

        if (listenerHolder != null) {
            listenerHolder.setMediaListener(LXMediaExpressListener);
        }
    }

    @Override
    public void setNativeExpressListener(LXActionExpressListener LXActionExpressListener) {
        if (listenerHolder != null) {
            listenerHolder.setActionListener(LXActionExpressListener);
        }
    }
}
