/*
 * Base for banner adapters that keeps the listener in a field subclasses, including Java ones,
 * access directly, and leaves the possibly null banner view to subclasses.
 */
package com.quadatro.sdk.adapters

import android.view.View

abstract class InMeBaseBannerAdapter : InMeBaseAdAdapter<InMeBannerAdapterListener> {
    @JvmField
    protected var adapterListener: InMeBannerAdapterListener? = null

    override fun getAdapterListener(): InMeBannerAdapterListener? = adapterListener

    override fun setAdapterListener(listener: InMeBannerAdapterListener?) {
        this.adapterListener = listener
    }

    abstract fun getBannerView(): View?
}
