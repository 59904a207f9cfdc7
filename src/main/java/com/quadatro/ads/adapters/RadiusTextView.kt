/*
 * A TextView styled as a rounded, semi-transparent badge with a gray outline and white text, used
 * to show a skip countdown. Every constructor chains into the three-argument one, which applies
 * the style and sets a starting count. getFrameLayout wraps the view in a full-width transparent
 * container at the end edge, and updateText rewrites the label from a remaining time in
 * milliseconds.
 */
package com.quadatro.ads.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Locale

/**
 * 圆角文本
 */
class RadiusTextView : TextView {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val redCol = Color.parseColor("#40000000")
        val gd = GradientDrawable()
        gd.setColor(redCol)
        gd.cornerRadius = 20f
        gd.setStroke(1, Color.GRAY)
        background = gd
        setTextColor(Color.WHITE)
        setPadding(20, 10, 20, 10)
        // Starts the label at 5 seconds, so a count is visible before the first update.
        updateText(5000)
    }

    fun getFrameLayout(): ViewGroup {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins, padding and corner radius are raw pixel values, so their on-screen size changes
        // with screen density.
        layoutParams.setMargins(40, 40, 40, 40)
        layoutParams.gravity = Gravity.END
        val containView = FrameLayout(context)
        containView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        containView.setBackgroundColor(Color.TRANSPARENT)
        // addView throws if this view already has a parent, so call this at most once per view.
        containView.addView(this, layoutParams)
        return containView
    }

    fun updateText(millisUntilFinished: Long) {
        var localCode = Locale.getDefault().country
        // The Chinese label is used only when the default locale's country code contains "CN".
        var isZh = localCode.contains("CN")
        if (isZh) {
            // Integer division truncates, so 4999 ms shows 4 and 5000 ms shows 5.
            text = " 跳过 ${millisUntilFinished / 1000} "
        } else {
            text = " Skip ${millisUntilFinished / 1000} "
        }
    }
}
