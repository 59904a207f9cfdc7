/*
 * Detaches the previous ad view from the banner after the slide-from-left transition ends; Android
 * also calls onAnimationEnd after a cancel.
 */
package com.poly.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quadatro.ads.InMeBanner

class SlideLeftRemoveListener(val banner: InMeBanner,val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            banner.removeView(view)
        }

}
