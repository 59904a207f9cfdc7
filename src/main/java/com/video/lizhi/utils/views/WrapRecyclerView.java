/*
 * Subclasses the library's WrapRecyclerView under this package with the same three constructors.
 * Both overrides only call super, so scrolling behaves exactly as in the parent class.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class WrapRecyclerView extends com.aldano.library.widget.recycle.WrapRecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }


    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        super.addOnScrollListener(listener);
    }

    /**
     * RecyclerView calls this on each scroll-state change (idle, dragging, settling).
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
