/*
 * Runs SplashAdSource's view setup in a fixed order: it removes small images from the container,
 * adds the logo, then shows the bottom hot area and the shake area.
 */
package com.lenovo.sdk.ads;

class InitRunnable implements Runnable {
    final SplashAdSource owner;

    InitRunnable(SplashAdSource owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.removeSmallImages(this.owner.container);
        this.owner.addLogo();
        this.owner.showBottomHotArea();
        this.owner.showShakeArea();
    }
}
