/*
 * Runnable that resets a DefaultAdInstance's adState to 0 and then reports a show failure. It uses
 * the given listener when there is one, and otherwise the instance's own notifyShowFailed.
 */
package com.poly.base;

public class ShowFailedTask implements Runnable{
    public final DefaultAdInstance owner;
    public final AdInstance.AdListener listener;

    public ShowFailedTask(DefaultAdInstance adInstance,  AdInstance.AdListener adListener){
        this.owner = adInstance;
        this.listener = adListener;
    }

    @Override
    public void run() {
        this.owner.adState = 0;
        if (this.listener == null) {
            this.owner.notifyShowFailed();
            return;
        }
        this.listener.onAdShowFailed();
    }
}
