/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false it neither
 * intercepts nor consumes touches, so the pages cannot be dragged and children still receive the
 * events.
 */
package com.video.lizhi.doustore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    public boolean scrollEnabled = true;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled == false) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled == false) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Stores the given value as scrollEnabled, so passing false stops swiping and passing true
     * restores it.
     */
    public void setNoScroll(boolean noScroll) {
        this.scrollEnabled = noScroll;
    }
}
