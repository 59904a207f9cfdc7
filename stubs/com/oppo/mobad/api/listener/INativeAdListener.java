// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.listener;

import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

/** a(ads): loaded; a(error): failed; a(error, ad): one ad failed. */
public interface INativeAdListener {
    void a(List<INativeAdData> ads);

    void a(NativeAdError error);

    void a(NativeAdError error, INativeAdData ad);
}
