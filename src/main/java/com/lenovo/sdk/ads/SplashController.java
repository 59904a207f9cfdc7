/*
 * Lifecycle contract for a splash ad: load, start, pause, resume, validity, cleanup and
 * download-confirmation listener.
 */
package com.lenovo.sdk.ads;

public interface SplashController
{
    void start();

    void load(AdCallback callback);

    void clearViews();

    void destroy();

    void pause();

    void resume();

    boolean isValid();

    void setDownloadConfirmListener(AdListener2 listener);
}
