package com.aldano.library.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame holding one WrapRecyclerView that fills it and bounces at its ends (over-scroll glow). */
public class ReboundRecyclerView extends FrameLayout {

    private final WrapRecyclerView recyclerView;

    public ReboundRecyclerView(Context context) {
        this(context, null);
    }

    public ReboundRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new WrapRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_ALWAYS);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WrapRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
