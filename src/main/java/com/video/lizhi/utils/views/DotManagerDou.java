package com.video.lizhi.utils.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.aldano.library.util.DensityUtil;

/**
 * A row of page dots under the store banner; the dot of the current page is wide and white, the
 * others small and grey.
 */
public class DotManagerDou extends LinearLayout {

    public DotManagerDou(Context context) {
        this(context, null);
    }

    public DotManagerDou(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotsView(Context context, int count) {
        removeAllViews();
        int margin = DensityUtil.dip2px(context, 3);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5));
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
    }

    public void setDotPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DensityUtil.dip2px(getContext(), 3));
            shape.setColor(i == position ? Color.WHITE : Color.parseColor("#80999999"));
            dot.setBackground(shape);
            dot.getLayoutParams().width = DensityUtil.dip2px(getContext(), i == position ? 12 : 5);
            dot.requestLayout();
        }
    }
}
