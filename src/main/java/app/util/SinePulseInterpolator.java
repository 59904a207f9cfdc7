/*
 * Maps animation progress onto a sine wave: inputs in [0, 1) give 0.5 + 0.5·sin((3·input −
 * 0.75)·4.1888), so 0.125 gives 0, 0.375 gives 1 and 0.25 gives 0.5; any other input gives 0.
 */
package app.util;

import android.animation.TimeInterpolator;

public class SinePulseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float scaled = input * 3.0f;
        float fallback = 0.0f;
        return (0.0f > scaled || scaled >= 1.5f) ? (1.5f > scaled || scaled >= 3.0f) ? fallback : (float) ((Math.sin((double) ((scaled - 0.75f) * 4.1888f)) * 0.5d) + 0.5d) : (float) ((Math.sin((double) ((scaled - 0.75f) * 4.1888f)) * 0.5d) + 0.5d);
    }
}
