package com.quadatro.sdk.adapters

/**
 * The events of a infeed adapter: those of every adapter, nothing more.
 */
interface InMeInFeedAdapterListener : InMeBaseAdapterListener
