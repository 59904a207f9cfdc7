/*
 * Converts the default display's size between pixels and density-independent pixels, reading the
 * metrics fresh on every call.
 */
package com.poly.base

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

object ScreenMetrics {

    fun getScreenSize(): ScreenSize {
        // Without an app context it returns a 0x0 size with density 2, so the conversions still
        // work, e.g. dpToPx(10) gives 20.
        val context = AppContextHolder.context() ?: return ScreenSize(0, 0, 2f)
        val displayMetrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        val density = displayMetrics.density
        // For example 1080 px at density 2.75 gives 392.7, rounded to 393 dp.
        val widthDp = (displayMetrics.widthPixels / density).roundToInt()
        val heightDp = (displayMetrics.heightPixels / density).roundToInt()
        return ScreenSize(widthDp, heightDp, density)
    }

    fun pxToDp(px: Int): Int {
        val density = getScreenSize().density
        return (px / density).roundToInt()
    }

    fun dpToPx(dp: Int): Int {
        val density = getScreenSize().density
        return (dp * density).roundToInt()
    }
}
