package com.lenovo.sdk.ads;

/**
 * Closes the install prompt after its time on screen.
 */
class DialogDismissRunnable implements Runnable {
    final WebAd owner;

    DialogDismissRunnable(WebAd owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
