/*
 * Defines integer codes for native ad layout kinds, with zero reserved for an unknown kind.
 */
package com.quadatro.ads

/**
 * The codes are plain const Ints rather than an enum, so nothing limits a variable to these
 * values.
 */
object InMeNativeAdPatternType {
    /**
     * 未知类型
     *
     */
    const val NATIVE_UNKNOWN = 0

    /**
     * 视频
     */
    const val NATIVE_VIDEO_AD = 1

    /**
     * 大图
     */
    const val NATIVE_BIG_IMAGE_AD = 2

    /**
     * 成组广告
     */
    const val NATIVE_GROUP_IMAGE_AD = 3

    /**
     * 单小图
     */
    const val NATIVE_SMALL_IMAGE_AD = 4
}
