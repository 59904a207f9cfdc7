package com.quadatro.sdk.adapters

/**
 * Adds the video events of a native ad.
 */
interface InMeNativeAdapterListener : InMeBaseAdapterListener {
    fun onVideoStart()
    fun onVideoCompleted()
    fun onVideoError(msg: String?)
}
