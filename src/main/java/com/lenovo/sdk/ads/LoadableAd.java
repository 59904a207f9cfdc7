package com.lenovo.sdk.ads;

/**
 * One interstitial ad of a source: loaded, shown, closed; events go to the action listener, and
 * after a success to the sub listener.
 */
public interface LoadableAd {
    void loadAd();

    void show();

    void close();

    void destroy();

    void fetchDownloadInfo(AdCallback callback);

    void setActionListener(AdListener2 listener);

    void setDownloadConfirmListener(AdListener2 listener);

    void setSubActionListener(AdListener2 listener);
}
