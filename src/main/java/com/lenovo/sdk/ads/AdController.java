package com.lenovo.sdk.ads;

/**
 * One loaded reward ad of a source: loaded, shown, closed; events go to the action listener, and
 * after a success to the sub listener.
 */
public interface AdController {
    void loadAd();

    void show();

    void pause();

    void close();

    void destroy();

    void fetchDownloadInfo(AdCallback callback);

    void setActionListener(AdListener2 listener);

    void setDownloadConfirmListener(AdListener2 listener);

    void setSubActionListener(AdListener2 listener);
}
