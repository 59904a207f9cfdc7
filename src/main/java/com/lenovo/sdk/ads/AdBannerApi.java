package com.lenovo.sdk.ads;

/**
 * A banner slot or banner view: started once its listeners are set; events go to the action
 * listener, and after a success to the sub listener.
 */
public interface AdBannerApi {
    void start();

    void setInterval(int interval);

    void setActionListener(AdListener2 listener);

    void setSubActionListener(AdListener2 listener);

    void setDownloadConfirmListener(AdListener2 listener);

    /**
     * Asks for the shown ad's app download info.
     */
    void setStyle(AdCallback callback);

    void destroy();
}
