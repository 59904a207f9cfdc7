/*
 * Passes a very large AT_MOST height to the GridView measure whatever the parent asks, so the grid
 * grows to show all its rows instead of a scrollable window.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InnerGridView extends GridView
{
    @Override
    protected void onMeasure( int p1, int p2 )
    {
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, whose top two bits
        // hold the mode.
        super.onMeasure( p1, MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST ) );
    }
    public InnerGridView(Context context)
    {
        super( context );
    }

    public InnerGridView(Context context, AttributeSet attrs)
    {
        super( context, attrs );
    }

    public InnerGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super( context, attrs, defStyle );
    }
}
