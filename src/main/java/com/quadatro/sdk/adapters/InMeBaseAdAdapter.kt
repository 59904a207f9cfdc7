/*
 * Contract every ad-format adapter implements: load with a configuration and a typed listener.
 * Bidding hooks default to no-ops, the price defaults to 0, and destroy clears the listener.
 */
package com.quadatro.sdk.adapters

interface InMeBaseAdAdapter<T : InMeBaseAdapterListener> {
    fun load(adapterConfig: AdapterAdConfiguration, listener: T)
    fun notifyWinLoss(reason: Int, winPrice: Int? = null) {
    }

    fun notifyWinPrice(winPrice: Int, losePrice: Int) {
    }

    fun destroy() {
        setAdapterListener(null)
    }

    fun getAdPrice(): Int = 0
    fun getAdapterListener(): T?
    fun setAdapterListener(listener: T?)
}
