/*
 * Callbacks an adapter fires across the load and show lifecycle; load failures carry an adapter
 * status code.
 */
package com.quadatro.sdk.adapters

import com.quadatro.ads.InMeAdRequestStatus

interface InMeBaseAdapterListener {
    fun onLoadSuccess()
    fun onLoadFailed(errorCode: InMeAdRequestStatus.AdapterAdRequestStatus)
    fun onAdDisplayed()
    fun onAdDisplayFailed()
    fun onAdImpression()
    fun onAdClicked()
    fun onAdDismissed()
}
