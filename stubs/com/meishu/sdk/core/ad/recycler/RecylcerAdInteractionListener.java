// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdExposure();

    void onAdRenderFailed();

    void onAdClicked();

    void onAdClosed();
}
