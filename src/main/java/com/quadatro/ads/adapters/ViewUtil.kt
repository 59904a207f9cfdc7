package com.quadatro.ads.adapters

import android.content.Context

/**
 * Screen sizes and dp conversion for laying out the ads.
 */
object ViewUtil {

    fun dip2px(context: Context?, dp: Float): Int = (dp * context!!.resources.displayMetrics.density + 0.5f).toInt()

    fun dip2px(context: Context?, dp: Int): Int = dip2px(context, dp.toFloat())

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
