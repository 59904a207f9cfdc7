/*
 * Holds the settings passed to a network adapter. The context, network name, ad size and platform
 * info are fixed at construction. The bidding flag, waterfall request mode, concurrent request
 * count (default 1), per-group timeout (default 1500), and placement and request ids stay mutable.
 */
package com.quadatro.sdk.adapters

import android.content.Context
import com.quadatro.ads.AdSize
import com.quadatro.configs.bean.TripartitePlatform

open class AdapterSdkConfiguration(
    mContext: Context,
    mTPName: String?,
    mAdSize: AdSize? = null,
    adInfo: TripartitePlatform,
    isHbAd: Boolean = false,
    waterfallRequestMode: Int? = 0,
    waterfallConcurrentNum: Int? = 1,// 并发请求数
    waterfallGroupTimeOut: Int? = 1500, // 单组超时时长
    placementId: String? = "",
    requestId: String? = "",
) {
    val mContext: Context = mContext
    val mTPName: String? = mTPName
    val mAdSize: AdSize? = mAdSize
    val adInfo: TripartitePlatform = adInfo
    var isHbAd: Boolean = isHbAd
    var waterfallRequestMode: Int? = waterfallRequestMode
    var waterfallConcurrentNum: Int? = waterfallConcurrentNum
    var waterfallGroupTimeOut: Int? = waterfallGroupTimeOut
    var placementId: String? = placementId
    var requestId: String? = requestId
}
