/*
 * Base for interstitial adapters that keeps the listener in a subclass-visible Java field and
 * requires subclasses to report readiness and to show the ad.
 */
package com.quadatro.sdk.adapters

abstract class InMeBaseInterstitialAdapter : InMeBaseAdAdapter<InMeInterstitialAdapterListener> {
    @JvmField
    protected var adapterListener: InMeInterstitialAdapterListener? = null

    abstract fun isReady(): Boolean

    abstract fun show()

    override fun getAdapterListener(): InMeInterstitialAdapterListener? = adapterListener

    override fun setAdapterListener(listener: InMeInterstitialAdapterListener?) {
        this.adapterListener = listener
    }
}
