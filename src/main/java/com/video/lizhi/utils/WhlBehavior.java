/*
 * Extends the AppBarLayout behavior so that a nested scroll stop arriving while a fling is
 * starting never reaches the default stop handling. A fling sets isFlinging, and the next
 * non-touch pre-scroll clears it. onStopNestedScroll calls the parent only while the flag is
 * clear.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 惯性滑动期间不结束嵌套滚动的 AppBarLayout 行为
 */
public class WhlBehavior extends AppBarLayout.Behavior {

    public WhlBehavior() {
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in a layout attribute.
     */
    public WhlBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isFlinging = false;

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        isFlinging = true;
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Cleared only after the parent has handled the pre-scroll. Until some non-touch
        // pre-scroll arrives, the flag stays set and every stop is swallowed.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            isFlinging = false;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        if (!isFlinging) {//惯性滑动中不结束嵌套滚动
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }


}
