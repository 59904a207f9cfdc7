/*
 * Extends LoadedAd with the container and listener a SplashView needs, and creates and shows that
 * view at most once.
 */
package com.valdanor.amiibo.splash;

import android.view.ViewGroup;

import app.advert.LoadedAd;

/**
 * the class has some data for SplashView
 */
public class SplashAdData extends LoadedAd {
    private ViewGroup container;
    private SplashAdListener listener;

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setListenerAndContainer(SplashAdListener listener, ViewGroup container) {
        this.listener = listener;
        this.container = container;
    }

    private boolean showed = false;

    /**
     * Does nothing until a container is set. The showed flag makes later calls no-ops even with a
     * new container, and the listener is still null if it was never set.
     */
    public void show() {
        if (!showed && container != null) {
            new SplashView(container.getContext(), listener, this).show(container);
            showed = true;
        }
    }
}
