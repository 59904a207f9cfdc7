package com.lenovo.sdk.ads;

/**
 * Sets up the splash view in order: container, logo, bottom hot area, then shake area.
 */
class InitRunnable implements Runnable {
    final SplashView2 owner;

    InitRunnable(SplashView2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SplashView2.access$11900(this.owner, this.owner.container);
        this.owner.addLogo();
        this.owner.showBottomHotArea();
        this.owner.showShakeArea();
    }
}
