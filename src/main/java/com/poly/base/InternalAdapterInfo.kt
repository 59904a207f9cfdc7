/*
 * A mutable data class recording one ad adapter's state, identifiers, latencies, error, pricing
 * and experiment fields. Only adType must be passed. String ids default to empty, and most other
 * fields default to null, zero or false.
 */
package com.poly.base

import com.quadatro.ads.InMeAdRequestStatus

/**
 * As a data class, equality and copy cover every constructor field listed here.
 */
data class InternalAdapterInfo(
    var adType: Int?,
    var channelName: String? = "",
    var adnName: String? = "",
    var placementId: String? = "",
    var adapterState: String? = null,
    var errorCode: InMeAdRequestStatus? = null,
    var networkLatency: Long? = null,
    var loadLatency: Long? = null,
    var renderLatency: Long? = null,
    var auctionLatency: Long? = null,
    var requestId: String? = "",
    var errorString: String? = null,
    var isHbAd: Boolean = false,
    var price: Int = 0,
    var rs: Double = 0.0,
    var winPrice: Int = 0,
    var originPrice: Int = 0,
    var bidPt: Int = 0,
    var thirdPartyPlacementId: String? = null, //第三方广告位id
    var placementGroupId: String? = null,
    var placementGroupName: String? = null,
    var experimentId: Int? = null,
    var experimentTag: String? = null
)
