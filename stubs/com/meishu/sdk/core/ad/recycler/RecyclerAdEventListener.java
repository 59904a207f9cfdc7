// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad.recycler;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.List;

public interface RecyclerAdEventListener {
    void onAdReady(List<RecyclerAdData> ads);

    void onAdError(AdErrorInfo error);
}
