/*
 * When run, sends the host's listener a type 71 event with error 5006, or does nothing if the
 * listener is null.
 */
package com.lenovo.sdk.ads;

class RequestLimitNotifier implements Runnable {
    final AdSlotView host;

    RequestLimitNotifier(AdSlotView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.listener != null) {
            host.listener.setCallback(new AdEvent().setType(71).setError(
                    new SdkError(5006, "触及最大请求上限")));
        }
    }
}
