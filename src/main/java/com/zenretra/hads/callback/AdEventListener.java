/*
 * Callback contract for an ad's show, close, failure, dismiss, complete and click events.
 */
package com.zenretra.hads.callback;

public interface AdEventListener {
    void onAdShow();

    void onAdClose();

    void onAdFailed(String reason);

    void onAdDismiss();

    void onAdComplete();

    void onAdClick();

}
