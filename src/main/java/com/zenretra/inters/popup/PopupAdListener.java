/*
 * Callbacks through which the popup ad dialog reports ad events and closing.
 */
package com.zenretra.inters.popup;

public interface PopupAdListener {
    void onAdReady();

    void onError(String s);

    void onAdClicked();

    void onAdExposed();

    void onClose();
}
