package com.zenretra.ad.task;

import com.zenretra.hads.model.AdData2;

/**
 * onLoaded receives the rendered native ad data. onFailed carries the error text.
 */
public interface AdCallback {
    void onLoaded(AdData2 ad);

    void onFailed(String message);
}
