/*
 * Callback told when a native ad is shown or clicked.
 */
package com.zenretra.hads.nativead;

public interface AdActionListener {
    void onAdShown();

    void onAdClicked();
}
