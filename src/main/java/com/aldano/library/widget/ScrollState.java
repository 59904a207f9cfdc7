package com.aldano.library.widget;

/** The scroll state a ScrollableView reports to its ScrollViewCallbacks. */
public enum ScrollState {
    STOP, UP, DOWN
}
