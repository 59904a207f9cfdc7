/*
 * Holds reason codes for bidding losses; only a bid-failure code is defined.
 */
package com.quadatro.sdk.adapters

object BiddingFailedReason {
    const val REASON_BID_FAILED = 1
}
