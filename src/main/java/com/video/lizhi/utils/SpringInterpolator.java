/*
 * Interpolator that rises past 1 and settles back as a decaying sine wave; factor sets the period
 * of the oscillation.
 */
package com.video.lizhi.utils;

import android.view.animation.Interpolator;

/**
 * 弹簧效果
 */
public class SpringInterpolator implements Interpolator {

    private float factor;//弹簧系数

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2), which gives 0; at input 1 the 2^-10 decay leaves
        // about 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
