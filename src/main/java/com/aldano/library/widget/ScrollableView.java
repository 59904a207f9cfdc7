/*
 * Common operations on a scrollable view: reading its vertical offset, adding and removing
 * ScrollViewCallbacks listeners, handing touch interception to a ViewGroup, and scrolling to a y
 * position or the top.
 */
package com.aldano.library.widget;

import android.view.ViewGroup;

/**
 * An interface for scrollable component.
 */
public interface ScrollableView {

    public int getCurrentScrollY();

    public void addScrollViewCallbacks(ScrollViewCallbacks listener);

    public void removeScrollViewCallbacks(ScrollViewCallbacks listener);

    @Deprecated
    public void removeCallback(ScrollViewCallbacks listener);

    public void setTouchInterceptionView(ViewGroup view);

    public void scrollVerticallyTo(int y);

    public void scrollToTop();
}
