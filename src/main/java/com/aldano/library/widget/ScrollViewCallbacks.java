/*
 * Listener for a scrollable view's down touches, scroll state changes and vertical scroll
 * positions.
 */
package com.aldano.library.widget;

public interface ScrollViewCallbacks {
    public void onDownMotionEvent();

    public void onScrollStateChanged(ScrollState scrollState);

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
}
