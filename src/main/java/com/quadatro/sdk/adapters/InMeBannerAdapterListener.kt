/*
 * Adds banner expand and collapse events to the base adapter callbacks.
 */
package com.quadatro.sdk.adapters

interface InMeBannerAdapterListener : InMeBaseAdapterListener {
    fun onAdExpanded()
    fun onAdCollapsed()
}
