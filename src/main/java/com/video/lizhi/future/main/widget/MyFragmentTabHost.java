/*
 * Tab host that sorts each tab selection before passing it to the base class. A tap on another tab
 * reports onTabChanged, and a repeat tap on the current tab reports onTabReselected. A repeat
 * within 500 ms of the previous repeat reports onTabDoubleClick instead. An IllegalStateException
 * from the base attach or tab switch is caught and dropped.
 */
package com.video.lizhi.future.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

public class MyFragmentTabHost extends FragmentTabHost {

    private TabClickListener tabClickListener;

    /**
     * Static, so the timestamp is shared by every instance, and only repeat taps on the current
     * tab update it.
     */
    private static long lastClickTime;

    /**
     * 点击监听接口
     */
    public interface TabClickListener {
        void onTabChanged(int position);
        void onTabReselected(int position);
        void onTabDoubleClick(int position);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void setCurrentTab(int index) {
        int currentTab = getCurrentTab();
        if (index == currentTab) {
            long currentTimeMillis = System.currentTimeMillis();
            long diff = currentTimeMillis-lastClickTime;
            // Example: repeat taps at 1000 ms and 1300 ms give a diff of 300, a double click. A
            // diff of 0 or of 500 or more counts as a reselect.
            if(0<diff&&diff<500) {
                if (tabClickListener != null) tabClickListener.onTabDoubleClick(index);
            }else {
                if (tabClickListener != null) tabClickListener.onTabReselected(index);
            }
            lastClickTime = currentTimeMillis;
        } else {
            if (tabClickListener != null) tabClickListener.onTabChanged(index);
        }
        try {
            // Listeners are told before the base class switches tabs.
            super.setCurrentTab(index);
        } catch (IllegalStateException e) {
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

}
