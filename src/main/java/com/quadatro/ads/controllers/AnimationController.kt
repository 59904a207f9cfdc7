/*
 * Builds ObjectAnimator instances for a view from a fixed set of effect names. Each case animates
 * exactly one property, either X translation, alpha or X scale, between two fixed values. The
 * animators are returned unstarted, so the caller decides when to start them and holds them.
 */
package com.quadatro.ads.controllers

import android.animation.ObjectAnimator
import android.view.View
import android.view.View.ALPHA
import android.view.View.SCALE_X
import android.view.View.TRANSLATION_X

internal object AnimationController {

    enum class AnimationType {
        SLIDE_FROM_LEFT_FADE_IN,
        SLIDE_FROM_LEFT_FADE_OUT,
        SLIDE_FROM_RIGHT_FADE_IN,
        SLIDE_FROM_RIGHT_FADE_OUT,
        FADE_IN,
        FADE_OUT,
        SHRINK_FROM_MIDDLE,
        GROW_FROM_MIDDLE,
        FADE_OUT_INSTANTLY
    }

    /**
     * Every type runs for 500 ms except FADE_OUT_INSTANTLY, whose 0 ms duration moves alpha from 1
     * to 0 at once.
     */
    fun createAnimator(
        view: View,
        animationType: AnimationType
    ): ObjectAnimator = when (animationType) {
        // Offsets are pixels relative to the laid-out position: the view starts 300 px to the left
        // and ends in place, and the OUT variants run the opposite way.
        AnimationType.SLIDE_FROM_LEFT_FADE_IN -> ObjectAnimator.ofFloat(
            view,
            TRANSLATION_X,
            -300f,
            0f
        ).apply { duration = 500 }
        AnimationType.SLIDE_FROM_LEFT_FADE_OUT -> ObjectAnimator.ofFloat(
            view,
            TRANSLATION_X,
            0f,
            -300f
        ).apply { duration = 500 }
        AnimationType.SLIDE_FROM_RIGHT_FADE_IN -> ObjectAnimator.ofFloat(
            view,
            TRANSLATION_X,
            300f,
            0f
        ).apply { duration = 500 }
        AnimationType.SLIDE_FROM_RIGHT_FADE_OUT -> ObjectAnimator.ofFloat(
            view,
            TRANSLATION_X,
            0f,
            300f
        ).apply { duration = 500 }
        // Alpha goes from fully transparent at 0 to fully opaque at 1.
        AnimationType.FADE_IN -> ObjectAnimator.ofFloat(view, ALPHA, 0f, 1f).apply { duration = 500 }
        AnimationType.FADE_OUT -> ObjectAnimator.ofFloat(view, ALPHA, 1f, 0f).apply { duration = 500 }
        // Scales only horizontally about the view's pivot, which defaults to its centre, so the
        // view collapses to a vertical line.
        AnimationType.SHRINK_FROM_MIDDLE -> ObjectAnimator.ofFloat(
            view,
            SCALE_X,
            1f,
            0f
        ).apply { duration = 500 }
        AnimationType.GROW_FROM_MIDDLE -> ObjectAnimator.ofFloat(
            view,
            SCALE_X,
            0f,
            1f
        ).apply { duration = 500 }
        AnimationType.FADE_OUT_INSTANTLY -> ObjectAnimator.ofFloat(
            view,
            ALPHA,
            1f,
            0f
        ).apply { duration = 0 }
    }
}
