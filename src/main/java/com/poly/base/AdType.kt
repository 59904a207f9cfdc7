/*
 * Represents ad formats as singleton objects, each with a format name, and converts between them
 * and the integer codes stored for each placement. parseAdType and toTypeCode use the same code
 * pairs, so a new format needs its object plus an entry in both when tables.
 */
package com.poly.base

import com.quadatro.ads.AdSize

abstract class AdType(
    var adType: String,
    var adSize: AdSize? = null
) {
    companion object {
        // Maps the numeric ad type stored for a placement to its AdType
        fun parseAdType(placementId: String?): AdType {
            return when (InConfigDbStore.getAdTypeByPlacementId(placementId)) {
                5 -> BannerType
                3 -> InterstitialType
                6 -> RewardedType
                1 -> SplashType
                2 -> InfeedType
                9 -> NativeType
                else -> UnknownType
            }
        }

        /**
         * Null or UnknownType gives -1, which matches no parseAdType branch and so maps back to
         * UnknownType.
         */
        fun toTypeCode(t: AdType?): Int {
            return when (t) {
                BannerType -> 5
                InterstitialType -> 3
                RewardedType -> 6
                SplashType -> 1
                InfeedType -> 2
                NativeType -> 9
                else -> -1
            }
        }
    }

    object BannerType : AdType("banner")

    object InterstitialType : AdType("interstitial")

    object RewardedType : AdType("rewarded")

    object SplashType : AdType("splash")

    object InfeedType : AdType("infeed")

    object NativeType : AdType("native")

    object UnknownType : AdType("unknown")
}
