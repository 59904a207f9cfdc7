/*
 * Per-load configuration that takes the same settings as AdapterSdkConfiguration, with adInfo
 * placed before tpName, and passes all of them unchanged to that parent constructor;
 * InMeBaseAdAdapter.load receives it.
 */
package com.quadatro.sdk.adapters

import android.content.Context
import com.quadatro.ads.AdSize
import com.quadatro.configs.bean.TripartitePlatform

class AdapterAdConfiguration(
    context: Context,
    adInfo: TripartitePlatform,
    tpName: String?,
    adSize: AdSize? = null,
    isHbAd: Boolean = false,
    waterfallRequestMode: Int? = 0,
    waterfallConcurrentNum: Int? = 1,// 并发请求数
    waterfallGroupTimeOut: Int? = 1500,// 单组超时时长
    placementId: String? = "",
    requestId: String? = "",
) :
    AdapterSdkConfiguration(
        context,
        tpName,
        adSize,
        adInfo,
        isHbAd,
        waterfallRequestMode,
        waterfallConcurrentNum,
        waterfallGroupTimeOut,
        placementId,
        requestId,
    )
