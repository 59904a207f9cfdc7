package com.quadatro.sdk.adapters

/**
 * The events of a splash adapter: those of every adapter, nothing more.
 */
interface InMeSplashAdapterListener : InMeBaseAdapterListener
