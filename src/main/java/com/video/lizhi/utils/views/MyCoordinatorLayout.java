/*
 * Sends nested pre-scroll deltas and its own scroll changes to one ScrollViewListener. It also
 * tracks the last vertical offset and whether that offset has reached a fixed header threshold.
 * That tracking only happens while a listener is set.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.DeviceUtil;

public class MyCoordinatorLayout extends CoordinatorLayout
{
    /**
     * Last vertical offset from onScrollChanged.
     */
    int y=0;
    Context context;
    public MyCoordinatorLayout(Context context)
    {
        super( context );

    }

    @Override
    public void onNestedPreScroll( View target, int dx, int dy, int[] consumed )
    {
        super.onNestedPreScroll( target, dx, dy, consumed );
        if (scrollViewListener != null)
        {
            // The same dx and dy are passed as both the current and the old values, so here the
            // listener receives deltas, while onScrollChanged gives it positions.
            scrollViewListener.onScrollChanged(dx,dy,dx,dy);
        }
    }

    /**
     * The threshold is 271dp minus (35dp plus the status bar height), worked out once at
     * construction; at density 3 with a 72px status bar, it is 813 - (105 + 72) = 636.
     */
    int HeadHeiht=DeviceUtil.dipToPixel(271,AppUtils.getApplication())-(DeviceUtil.dipToPixel(35,AppUtils.getApplication())+ AppUtils.getStatusBarHeight(AppUtils.getApplication())) ;

    boolean isScroll=false;
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null)
        {
            scrollViewListener.onScrollChanged(l,t,oldl,oldt);
            y = t;
            // isScroll turns true 10px before the threshold is reached.
            if(y >= HeadHeiht-10){
                isScroll = true;
            }else {
                isScroll = false;
            }
        }
    }
    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }
    /**
     * ScrollView滚动监听接口
     */
    public interface ScrollViewListener {

        void onScrollChanged(int x, int y, int oldx, int oldy);

    }
    public MyCoordinatorLayout(Context context, AttributeSet attrs)
    {
        super( context, attrs );
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super( context, attrs, defStyleAttr );
    }
}
