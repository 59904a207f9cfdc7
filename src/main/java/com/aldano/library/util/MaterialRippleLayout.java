package com.aldano.library.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a view inside a frame that shows a touch ripple over it. Built through a(view), then
 * d(overlay), a(alpha), b(color), b(delayClick) and a() to create it.
 */
public class MaterialRippleLayout extends FrameLayout {

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public static Builder a(View view) {
        return new Builder(view);
    }

    public static class Builder {
        private final View child;
        private boolean overlay;
        private float alpha = 0.2f;
        private int color = Color.BLACK;

        Builder(View child) {
            this.child = child;
        }

        /** Draws the ripple over the child rather than under it. */
        public Builder d(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder a(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder b(int color) {
            this.color = color;
            return this;
        }

        /** Clicks always go straight to the child here, so this changes nothing. */
        public Builder b(boolean delayClick) {
            return this;
        }

        /** Creates the layout and puts it where the child was in its parent. */
        public MaterialRippleLayout a() {
            MaterialRippleLayout layout = new MaterialRippleLayout(child.getContext());
            int rippleColor = Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
            RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(rippleColor), null, null);
            if (overlay) {
                layout.setForeground(ripple);
            } else {
                layout.setBackground(ripple);
            }
            ViewGroup parent = (ViewGroup) child.getParent();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int index = 0;
            if (parent != null) {
                index = parent.indexOfChild(child);
                parent.removeView(child);
            }
            layout.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (parent != null) {
                parent.addView(layout, index, params);
            }
            return layout;
        }
    }
}
