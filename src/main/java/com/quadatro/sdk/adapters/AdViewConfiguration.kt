/*
 * Bundles the context and optional parent view used by in-feed ad display.
 */
package com.quadatro.sdk.adapters

import android.content.Context
import android.view.ViewGroup

data class AdViewConfiguration(val context: Context, val parentView: ViewGroup?)
