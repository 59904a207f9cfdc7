// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.MsPlaceholder;

import java.util.Collections;

/** Loads a feed ad later on the main looper: a placeholder for a position id, no-fill without one. */
public class RecyclerMixAdLoader {
    private final MsAdSlot slot;
    private final RecyclerAdEventListener listener;

    public RecyclerMixAdLoader(Context context, MsAdSlot slot, RecyclerAdEventListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        MsPlaceholder.post(() -> {
            if (TextUtils.isEmpty(slot.getPid())) {
                listener.onAdError(MsPlaceholder.NO_FILL);
            } else {
                listener.onAdReady(Collections.singletonList(new RecyclerAdData()));
            }
        });
    }
}
