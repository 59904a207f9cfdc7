/*
 * Base for in-feed adapters that keeps the listener in a field subclasses access directly as a
 * Java field, and leaves rendering into the given AdViewConfiguration to subclasses.
 */
package com.quadatro.sdk.adapters

abstract class InMeBaseInFeedAdapter : InMeBaseAdAdapter<InMeInFeedAdapterListener> {
    @JvmField
    protected var adapterListener: InMeInFeedAdapterListener? = null

    override fun getAdapterListener(): InMeInFeedAdapterListener? = adapterListener

    override fun setAdapterListener(listener: InMeInFeedAdapterListener?) {
        this.adapterListener = listener
    }

    abstract fun showInFeedAdView(adViewConfiguration: AdViewConfiguration)
}
