/*
 * Receives the outcome of a native ad load: either the loaded AdData or a failure message.
 */
package com.zenretra.ad.task;

import com.zenretra.hads.model.AdData;

public interface AdCallback {
    void onLoaded(AdData ad);

    void onFailed(String message);
}
