/*
 * A RelativeLayout subclass whose three constructors each call the matching RelativeLayout
 * constructor and then the shared init hook, so layout behaviour is inherited unchanged.
 */
package com.torvalia.ptgapi.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentageRelativeLayout extends RelativeLayout {

    public PercentageRelativeLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Sizing is left entirely to RelativeLayout, so children follow the normal relative layout
     * rules.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }
}
