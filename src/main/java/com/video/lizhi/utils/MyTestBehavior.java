package com.video.lizhi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class MyTestBehavior extends CoordinatorLayout.Behavior<View> {

    private boolean isFlinging = false;
    private float deltaY;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first callback with a zero delta records the starting gap between the list's top and
        // this view's bottom; alpha is scaled against that gap afterwards.
        if (deltaY == 0) {
            deltaY = (dependency.getY() - child.getHeight());
        }
        float y = dependency.getY() - child.getHeight();
        if (y < 0) {
            y = 0;
        }
        // Alpha reaches 1 when the list top meets the view's bottom; e.g. start gap 200, current
        // gap 50 gives 0.75.
        float alpha = deltaY == 0 ? 1 : 1 - (y / deltaY);
        child.setAlpha(alpha);
        return true;
    }



    public MyTestBehavior() {
    }

    public MyTestBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
