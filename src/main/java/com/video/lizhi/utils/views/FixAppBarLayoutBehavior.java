/*
 * Keeps an app bar from being pushed past its ends by non-touch nested scrolling. Both
 * nested-scroll callbacks first let the base behavior move the bar, then pass the vertical delta
 * and scroll type to one shared check. That check reads the bar's current offset and stops the
 * scrolling child's non-touch scroll once the bar is fully expanded and still being pulled down,
 * or fully collapsed and still being pushed up.
 */
package com.video.lizhi.utils.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior
{
    public FixAppBarLayoutBehavior() {
        super();
    }
    
    public FixAppBarLayoutBehavior(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout appBarLayout, final View view, final int n, final int n2, final int[] array, final int n3) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, view, n, n2, array, n3);
        // n2 is the vertical delta offered before the child scrolls; the check runs after super so
        // the offset already includes this step.
        this.stopNestedScrollIfNeeded(n2, appBarLayout, view, n3);
    }
    
    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout appBarLayout, final View view, final int n, final int n2, final int n3, final int n4, final int n5) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, view, n, n2, n3, n4, n5);
        // n4 is the vertical delta the child left unconsumed, checked with the offset after the
        // base behavior has applied it.
        this.stopNestedScrollIfNeeded(n4, appBarLayout, view, n5);
    }
    
    @SuppressLint("RestrictedApi")
    private void stopNestedScrollIfNeeded(final int n, final AppBarLayout appBarLayout, final View view, final int n2) {
        // Type 1 is the non-touch scroll type, so finger drags are never stopped here.
        if (n2 == 1) {
            final int topAndBottomOffset = this.getTopAndBottomOffset();
            // Offset 0 is fully expanded and -getTotalScrollRange() is fully collapsed; with a
            // range of 300, an offset of -300 and a delta of 12, the upward scroll is stopped.
            if ((n < 0 && topAndBottomOffset == 0) || (n > 0 && topAndBottomOffset == -appBarLayout.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(view, 1);
            }
        }
    }
}
