/*
 * Scrolling-view behavior that reports the dependency's negated screen y to a callback each time
 * the dependency changes, then leaves the actual layout to the base behavior. With no callback
 * set, it only defers to the base behavior.
 */
package com.video.lizhi.utils.views;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class MyBehavior extends AppBarLayout.ScrollingViewBehavior
{
    MyScollCallBack mMyScollCallBack;

    /*
        构造
     */
    public MyBehavior(MyScollCallBack mMyScollCallBack){
        this.mMyScollCallBack = mMyScollCallBack;
    }

    @Override
    public boolean onDependentViewChanged( CoordinatorLayout parent, View child, View dependency )
    {
        if(mMyScollCallBack==null){

        }else {
            int[] location = new int[2];
            dependency.getLocationInWindow(location);
            // The screen coordinates overwrite the window coordinates in the same array, so
            // location[1] is the y on screen.
            dependency.getLocationOnScreen(location);
            // A dependency whose top is at -120 on screen reports 120, so the reported value grows
            // as the app bar moves up.
            mMyScollCallBack.ScollCallY(location[1]*-1);
        }

        return super.onDependentViewChanged( parent, child, dependency );
    }
    public interface MyScollCallBack{
        void ScollCallY(int y);
    }
    
}
