/*
 * Delivers an event of type 71 carrying SdkError 5006 to the owner's listener, and does nothing
 * when no listener is set.
 */
package com.lenovo.sdk.ads;

class RequestLimitRunnable implements Runnable {
    final SplashAdSource owner;

    RequestLimitRunnable(SplashAdSource owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.setCallback(new AdEvent().setType(71).setError(new SdkError(5006, "触及最大请求上限")));
        }
    }
}
