/*
 * Collects publisher display inputs for one ad unit; only adUnit takes part in equals, hashCode
 * and copy, so copy leaves the other fields null.
 */
package com.poly.base

import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdViewConfiguration

data class PubSettings(var adUnit: String) {
    var adSize: AdSize? = null
    var container: ViewGroup? = null
    var adViewConfiguration: InMeAdViewConfiguration? = null
    var primaryViews: List<View>? = null
    var secondaryViews: List<View>? = null
}
