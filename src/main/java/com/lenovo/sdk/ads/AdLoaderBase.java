package com.lenovo.sdk.ads;

import android.content.Context;

/**
 * A slot loader that tries the slot's ad sources one after another.
 */
public class AdLoaderBase {

    /**
     * Counts a load in which no source of the slot filled.
     */
    public void onLoadFailed(Context context, String posId) {
        StatisticsManager.getInstance().report(context, posId, "f");
    }
}
