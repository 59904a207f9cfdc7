/*
 * Runnable that calls refresh on its AdHolder each time it runs.
 */
package com.lenovo.sdk.ads;

class OwnerRefreshTask implements Runnable {
    final AdHolder owner;

    OwnerRefreshTask(AdHolder owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.refresh();
    }
}
