// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.listener;

import com.shu.priory.config.AdError;

public interface IFLYBaseAdListener<T> {
    void onAdLoaded(T ad);

    void onAdFailed(AdError error);

    void onConfirm();

    void onCancel();

    void onDownloading();
}
