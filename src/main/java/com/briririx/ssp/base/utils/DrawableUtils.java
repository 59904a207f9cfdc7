package com.briririx.ssp.base.utils;

import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A background of the normal colour that takes the pressed colour while it is pressed.
     */
    public static StateListDrawable createSelector(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * The touch area of a drawn label: the label grown by the corner radius on every side, kept
     * inside the view.
     */
    public static RectF getArea(View view, RectF area, int cornerRadius) {
        return new RectF(Math.max(0, area.left - cornerRadius), Math.max(0, area.top - cornerRadius),
                Math.min(view.getMeasuredWidth(), area.right + cornerRadius),
                Math.min(view.getMeasuredHeight(), area.bottom + cornerRadius));
    }

    /**
     * The fade-in of an ad being shown.
     */
    public static Animation getDisplayAnim() {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(500);
        return animation;
    }
}
