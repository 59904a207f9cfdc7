/*
 * ScrollView that reports each change of its vertical scroll offset to a single optional listener,
 * set with setOnScrollListener.
 */
package com.video.lizhi.wearch.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private OnScrollListener scrollListener;
    public MyScrollView(Context context) {
        super(context);
    }



    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, and only the new top offset t is passed on; the horizontal
        // and old offsets are dropped. If no listener is set, scrolling works unchanged.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener!=null){
            scrollListener.onScroll(t);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static interface OnScrollListener{
       public void onScroll(int t);
   }
}
