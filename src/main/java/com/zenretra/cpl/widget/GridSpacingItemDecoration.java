/*
 * Gives each item in a three-column RecyclerView grid a 10-pixel gap on every side, with the
 * column picked from the adapter position modulo 3. All three columns end up with the same offsets
 * because both fields hold 10.
 */
package com.zenretra.cpl.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的 网格item间距
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;     // item内间距
    private final int edgeSpacing; // item边缘间距

    public GridSpacingItemDecoration() {
        this.spacing = 10;
        this.edgeSpacing = 10;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = spacing;
        outRect.bottom = spacing;
        // If the view has no adapter position (-1), Java's remainder is -1, so no branch matches
        // and left and right stay at zero from the super call.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.left = edgeSpacing;
            outRect.right = spacing;
        } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
            outRect.left = edgeSpacing;
            outRect.right = edgeSpacing;
        } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
            outRect.left = edgeSpacing;
            outRect.right = spacing;
        }
    }
}
