/*
 * Runnable that renders its AdHolder with the container's context, and does nothing when the
 * container is null.
 */
package com.lenovo.sdk.ads;

class RenderTask implements Runnable {
    final AdHolder owner;

    RenderTask(AdHolder owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The container is read at run time, so the value current when the task runs is used.
        if (this.owner.container != null) {
            this.owner.render(this.owner.container.getContext());
        }
    }
}
